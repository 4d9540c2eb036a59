/*
 * Message box item read from JSON: ids, type, body, title, read state, JSON payload, read and
 * creation times, user type and avatar. Unknown properties are ignored.
 */
package dranodor.net.res;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMessagebox implements Serializable {

    /**
     * 消息编码
     */
    public String messageId;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 消息类型
     */
    public String msgType;
    /**
     * 消息详情
     */
    public String messageBody;
    /**
     * 标题
     */
    public String messageTitle;
    /**
     * 是否阅读
     */
    public Boolean isread;
    /**
     * 消息体转JSON
     */
    public String messageJson;
    /**
     * 阅读时间
     */
    public Date readTime;
    /**
     * 创建时间
     */
    public Date createTime;
    /**
     * 用户类型
     */
    public String userType;
    /**
     * 用户头像
     */
    public String userAvatar;

    /**
     * Returns TEXT when msgType is null or empty, so callers always get a non-empty type; the
     * field itself is left unchanged.
     */
    public String getMsgType() {
        if (TextUtils.isEmpty(msgType))
            return "TEXT";
        else
            return msgType;
    }
}
