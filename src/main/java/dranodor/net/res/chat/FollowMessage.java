/*
 * One chat message between a doctor and a user, mapped by Jackson. msgType decides how msgContent
 * is read: as plain text, as a URL list for pictures and audio, or as JSON. That JSON is parsed
 * lazily into a ChatExamine, ArticleBean or ConsultBean, and each result is cached in a field
 * after its first parse. getLastChatContent turns a message into a one-line preview for a
 * conversation list.
 */
package dranodor.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.netlib.utils.JsonUtil;
import com.library.baseui.validation.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import modulebase.data.ArticleBean;

import dranodor.net.res.consult1.ConsultBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessage implements Serializable {
    public String sendId;
    public int sendType;
    public String msgType;// "消息类型（TEXT文本；PIC图片；ARTICLE文章；AUDIO语音；INSPECT检验;CHECK检查;CONSULT医生等级、价格;）",
    public String msgLevel;
    public String msgContent;// 消息内容
    public String duration;// "语音的时长",
    public Boolean msgReadStatus;// 是否已读
    public Date msgReadTime;// 已读时间
    public Date createTime;// 消息发送时间
    public String followDocpatId;// 　消息关注ID
    public String msgSenderId;// 发送人ID
    public String msgSenderType;// "发送人类型（DOC：医生；USER ：用户）
    public String msgReciverId;// 接受人ID
    public String msgReciverType;// 接受人类型（DOC：医生；USER ：用户)

    public boolean is7NError;// 七牛上传是否失败

    public String msgViewType;

    public String localityPath;// "当前语音的本地地址"

    private ArticleBean chatArticle;// 文章


    private ChatExamine chatExamine;// 检查、检验

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }


    public String getMsgType() {
        return msgType;
    }

    /**
     * Returns true only when the sender type is exactly DOC, so null or USER gives false.
     */
    public boolean getMsgSenderType() {
        return "DOC".equals(msgSenderType);
    }

    /**
     * PIC图片、AUDIO语音
     */
    public ArrayList<String> getUrls() {
        // Returns null rather than an empty list for other message types; for PIC and AUDIO the
        // list holds msgContent as its only element.
        ArrayList<String> strings = null;
        if (("PIC".equals(msgType)) || ("AUDIO".equals(msgType))) {
            strings = new ArrayList<>();
            strings.add(msgContent);
        }
        return strings;
    }

    public String getDuration() {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String msgTimes = "";
        // duration is in milliseconds and is truncated to whole seconds. E.g. "75500" gives 75 s,
        // which is 1 minute and 15 seconds and shows as 1′15″. "60000" shows as 1′ alone, and any
        // value under 1000 gives an empty string.
        int times = NumberParser.parseInt(duration, 0) / 1000;
        int minutes = times / 60;
        if (minutes > 0) {
            msgTimes = minutes + "′";
        }
        int seconds = times % 60;
        if (seconds > 0) {
            msgTimes += (seconds + "″");
        }
        return msgTimes;
    }


    public ChatExamine getExamine() {
        // Parses msgContent only on first access and caches the result; a value set through
        // setChatExamine skips the parse, and a null parse result is retried on the next call.
        if (chatExamine == null) {
            chatExamine = (ChatExamine) JsonUtil.fromJson(msgContent, ChatExamine.class);
        }
        return chatExamine;
    }


    public ArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = (ArticleBean) JsonUtil.fromJson(msgContent, ArticleBean.class);
        }
        // Unlike getExamine, this never returns null: if the parse yields null, an empty
        // ArticleBean is cached and returned.
        if (chatArticle == null) {
            chatArticle = new ArticleBean();
        }
        return chatArticle;
    }


    /**
     * Cache for getConsultMsg, which parses msgContent once and reuses the result; it is kept out
     * of JSON.
     */
    @JsonIgnore
    ConsultBean consultBean;


    @JsonIgnore
    public ConsultBean getConsultMsg() {
        if (consultBean == null) {
            consultBean = (ConsultBean) JsonUtil.fromJson(msgContent, ConsultBean.class);
        }
        return consultBean;
    }


    public String getLastChatContent() {
        // A null msgType is replaced with an empty string, because switching on a null String
        // throws; it then reaches the default branch.
        if (msgType == null) {
            msgType = "";
        }
        switch (msgType) {
            case "TEXT":
                return msgContent;
            case "CHECK":
                return "[检查]";
            case "PIC":
                return "[图片]";
            case "INSPECT":
                return "[检验]";
            case "AUDIO":
                return "[语音]";
            case "CONSULT":
                return "[咨询]";
            case "ARTICLE":
                return "[文章]";
            // The TEXT case returns msgContent as is, null included, while unknown types have a
            // null content replaced by an empty string.
            default:
                if (msgContent == null) {
                    msgContent = "";
                }
                return msgContent;
        }
    }

}
