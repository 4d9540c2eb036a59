/*
 * Holds one follow-up chat message as received from the server, plus display helpers. msgContent
 * holds plain text, the single entry getUrls returns for pictures and audio, or JSON. getArticle,
 * getConsultMsg and getExamine parse that JSON on first use and cache the beans in JsonIgnore
 * fields. getLastChatContent turns the message into a one-line preview, and getDuration formats
 * the duration for display.
 */
package mpat.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.netlib.utils.JsonUtil;
import com.library.baseui.validation.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import mpat.ui.bean.ChatArticleBean;
import mpat.ui.bean.ChatConsultBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessage implements Serializable{
    public Date createTime;
    public String followDocpatId;
    public Boolean msgReadStatus;
    public Date msgReadTime;
    public String msgReciverId;
    public String msgReciverType;
    public String msgSenderId;
    public String msgSenderType;
    public String msgType;
    public String msgViewType;
    public String sendId;
    public int sendType;
    public String msgContent;//聊天内容
    public String msgLevel;
    public String duration;//单位：毫秒
    public String localityPath;//本地路径
    public boolean is7NError;//是否七牛云传输失败

    /**
     * Parsed views of msgContent, built on first access and reused afterwards; they are not
     * rebuilt if msgContent later changes, and Jackson neither reads nor writes them.
     */
    @JsonIgnore
    private ChatArticleBean chatArticle;
    @JsonIgnore
    private ChatExamine chatExamine;
    @JsonIgnore
    ChatConsultBean consultBean;

    public void setChatExamine(ChatExamine chatExamine) {
        this.chatExamine = chatExamine;
    }
    /**
     * Never returns null: when parsing yields nothing, an empty ChatArticleBean is cached and
     * returned instead.
     */
    public ChatArticleBean getArticle() {
        if (chatArticle == null) {
            chatArticle = (ChatArticleBean) JsonUtil.fromJson(msgContent, ChatArticleBean.class);
        }
        if (chatArticle == null) {
            chatArticle = new ChatArticleBean();
        }
        return chatArticle;
    }

    /**
     * Unlike getArticle, this can return null; a null parse result is not cached, so parsing runs
     * again on the next call.
     */
    @JsonIgnore
    public ChatConsultBean getConsultMsg() {
        if (consultBean == null) {
            consultBean = (ChatConsultBean) JsonUtil.fromJson(msgContent, ChatConsultBean.class);
        }
        return consultBean;
    }

    /**
     * Converts milliseconds to whole seconds, writes minutes with ′ and remaining seconds with ″,
     * then appends one full-width space for each threshold passed among 10, 30, 60 and 120
     * seconds. Example: "95000" is 95 seconds, which gives "1′35″" plus three spaces; "60000"
     * gives "1′" plus two spaces; under one second gives an empty string.
     */
    public String getDuration() {
        // 时长
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String space = "";
        String strTime = "";

        int time = (int) (NumberParser.parseLong(duration, 0) / 1000);

        if (time > 10) {
            space = space + "\u3000";
        }
        if (time > 30) {
            space = space + "\u3000";
        }
        if (time > 60) {
            space = space + "\u3000";
        }
        if (time > 120) {
            space = space + "\u3000";
        }
        int min = time / 60;
        if (min > 0) {
            strTime = min + "′";

        }
        int sec = time % 60;
        if (sec > 0) {
            strTime = strTime + sec + "″";
        }

        return strTime + space;
    }

    /**
     * May return null; a value given to setChatExamine is returned without parsing.
     */
    public ChatExamine getExamine() {
        if (chatExamine == null) {
            chatExamine = (ChatExamine) JsonUtil.fromJson(msgContent, ChatExamine.class);
        }
        return chatExamine;
    }

    /**
     * 获取聊天内容的字符串形式
     */
    @JsonIgnore
    public String getLastChatContent() {
        // A null msgType is replaced in the field itself, because switching on a null String
        // throws NullPointerException; such a message then falls to the default branch.
        if (msgType == null) {
            msgType = "";
        }
        switch (msgType) {
            case "TEXT":
                return msgContent;

            case "ARTICLE":
                return "[文章]";

            case "PIC":
                return "[图片]";

            case "AUDIO":
                return "[语音]";


            case "INSPECT":
                return "[检验]";


            case "CHECK":
                return "[检查]";

            // CONSULT shows the video label only when the parsed content has consultType VIDEO; a
            // failed parse gives the plain consult label.
            case "CONSULT":
                ChatConsultBean info = getConsultMsg();
                if (info != null && "VIDEO".equals(info.consultType)) {
                    return "[视频咨询]";
                } else {
                    return "[咨询]";

                }
            // Unknown types show the raw content, and a null msgContent is stored back as an empty
            // string.
            default:
                if (msgContent == null) {
                    msgContent = "";
                }
                return msgContent;
        }
    }

    public String getMsgType() {
        return msgType;
    }
    /**
     * Returns null for every type except PIC and AUDIO, which get a one-element list holding
     * msgContent.
     */
    @JsonIgnore
    public ArrayList<String> getUrls() {
        ArrayList<String> urls = null;
        if ("PIC".equals(msgType) || "AUDIO".equals(msgType)) {
            urls = new ArrayList<>();
            urls.add(msgContent);
        }
        return urls;
    }

    @JsonIgnore
    public boolean isMeSender() {
        return "DOC".equals(this.msgSenderType);
    }



}
