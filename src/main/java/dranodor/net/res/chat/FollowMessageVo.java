/*
 * Conversation list entry that combines the patient, the latest message, the unread count and the
 * follow relation. getFollowDocpat and getFollowMessage create empty objects on demand, so the VIP
 * accessors and getName never meet a null follow relation. The patient getters read userPat
 * directly.
 */
package dranodor.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.Pat;
import dranodor.net.res.doc.FollowDocpat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessageVo implements Serializable {

    public Pat userPat;// 用户
    public FollowMessage followMessage;// 信息
    /**
     * Unlike ChatOtherRes, where the unread count is an int, it is held here as a String.
     */
    public String unReadCount;// 未读信息数
    public FollowDocpat followDocpat;


    public boolean isVip() {
        return getFollowDocpat().getVipStatus();
    }



    protected void setIsVip(boolean isvip) {
        getFollowDocpat().setVipStatus(isvip);
    }

    protected String getPatName() {
        // These patient getters dereference userPat without a check, so they throw
        // NullPointerException when the JSON lacked userPat.
        return userPat.patName;
    }

    protected String getPatGender() {
        return userPat.patGender;
    }

    public String getPatId() {
        return userPat.id;
    }


    public String getPatAvatar() {
        return userPat.patAvatar;
    }


    public FollowDocpat getFollowDocpat() {
        if (followDocpat == null) {
            followDocpat = new FollowDocpat();
        }
        return followDocpat;
    }

    public FollowMessage getFollowMessage() {
        // A missing message is replaced by a new one with msgType set to an empty string, so code
        // that switches on msgType does not meet null.
        if (followMessage == null) {
            followMessage = new FollowMessage();
            followMessage.msgType = "";
        }
        return followMessage;
    }

    public String getName() {
        String name = getFollowDocpat().getPatDisplayname();
        if (TextUtils.isEmpty(name)) {
            name = userPat.patName;
        }
        return name;
    }
}
