/*
 * Represents one message in a consultation chat, read from JSON. Several message kinds keep a JSON
 * document in replyContent. getArticle, getExamine and getNurseData parse it on demand with
 * JsonUtil and keep the result in fields, so a later change to replyContent is not picked up once
 * parsed. getMsgType sorts the message for display, and getDuration and getReplyTime turn raw
 * fields into display values.
 */
package dranodor.net.res.consult1;

import android.text.TextUtils;

import com.netlib.utils.JsonUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.validation.NumberParser;

import java.io.Serializable;
import java.util.Date;

import modulebase.data.ArticleBean;

import dranodor.net.res.chat.ChatExamine;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultMessage implements Serializable {
    public String consultId;
    public String replierType;
    public String replierId;
    public String replyContentType;
    //视频时长
    public String duration;
    public String replyContent;
    //视频下载地址
    public String localityPath;
    //是否有附件
    public Boolean hasAtta;
    //推送，系统.
    public String msgLevel;
    public int sendType;
    public Date replyTime;
    public Date createTime;
    public String sendId;

    public boolean is7NError;//七牛获取错误

    //持久化cache数据
    private Boolean isRead;
    private ChatExamine chatExamine;

    //消息体
    private ArticleBean chatArticle;

    //护理服务卡片（NURSE 消息，内容为服务的 json）
    public String serviceId;
    public String serviceTitle;
    public String serviceName;
    public String serviceMsg;

    /**
     * Copies the four service fields out of replyContent, parsed as a ConsultMessage. Does nothing
     * if serviceId is already set, which stops it from parsing twice. Also does nothing if
     * replyContent is empty or parsing yields null.
     */
    public void getNurseData() {
        if (!TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(replyContent)) {
            return;
        }
        ConsultMessage card = (ConsultMessage) JsonUtil.fromJson(replyContent, ConsultMessage.class);
        if (card == null) {
            return;
        }
        serviceId = card.serviceId;
        serviceTitle = card.serviceTitle;
        serviceName = card.serviceName;
        serviceMsg = card.serviceMsg;
    }

    /**
     * Parses replyContent as an ArticleBean once and caches it. If parsing yields null, an empty
     * ArticleBean is cached instead, so callers never get null; getExamine does the same for
     * ChatExamine.
     */
    public ArticleBean getArticle(){
        if (chatArticle==null)
            chatArticle= (ArticleBean) JsonUtil.fromJson(replyContent,ArticleBean.class);

        if (chatArticle==null)
            chatArticle=new ArticleBean();

        return chatArticle;
    }

    public String getDuration() {
        //TODO 时间如果超过1小时将是？？
        if (TextUtils.isEmpty(duration))
            return "";
        else {
            String ms="";
            // duration is in milliseconds. For example, "125000" gives 125 s, which shows as 2′5″.
            // A zero minute or second part is left out, so "60000" gives 1′ and any value under
            // 1000 gives an empty string.
            int iDuration=NumberParser.parseInt(duration,0)/1000;
            int pmin=iDuration/60;
            if (pmin>0)
                ms=pmin+"′";

            int psec=iDuration%60;
            if (psec>0)
                ms=ms+psec+"″";

            return ms;
        }
    }

    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = (ChatExamine) JsonUtil.fromJson(replyContent, ChatExamine.class);
        }
        if(chatExamine==null) chatExamine=new ChatExamine();
        return chatExamine;
    }

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }

    /**
     * An empty type means plain TEXT. Otherwise only USER-level messages keep their own type, and
     * all others become SYS. msgLevel must be non-null whenever a type is set, or this throws
     * NullPointerException.
     */
    public String getMsgType() {
        if (TextUtils.isEmpty(replyContentType))
            return "TEXT";
        else {
            if (msgLevel.equals("USER"))
                return replyContentType;
            else
                return "SYS";
        }
    }

    /**
     * Falls back to createTime when no reply time was sent.
     */
    public Date getReplyTime() {
        return replyTime == null ? createTime : replyTime;
    }
}
