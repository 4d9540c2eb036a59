/*
 * One row of the follow-up conversation list, pairing the follow relation, a message, the patient
 * and a textual unread count.
 */
package mpat.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowMessageVo implements Serializable {
    public FollowDocpat followDocpat;
    public FollowMessage followMessage;

    public Pat userPat;
    public String unReadCount;

    /**
     * Substitutes an empty FollowDocpat when none was received, so isVip, setIsVip and getName can
     * call through it without a null check.
     */
    public FollowDocpat getFollowDocpat() {
        if (followDocpat == null) {
            followDocpat = new FollowDocpat();
        }
        return followDocpat;
    }
    /**
     * Creates and keeps a placeholder message with an empty msgType when none was received.
     */
    public FollowMessage getFollowMessage() {
        if (followMessage == null) {
            followMessage = new FollowMessage();
            followMessage.msgType = "";
        }
        return followMessage;
    }
    @JsonIgnore
    public boolean isVip() {
        return getFollowDocpat().getVipStatus();
    }
    @JsonIgnore
    protected void setIsVip(boolean isVip) {
        getFollowDocpat().setVipStatus(isVip);
    }
    /**
     * Unlike the follow relation, userPat is used directly, so these patient getters need it to be
     * present.
     */
    public String getPatId() {
        return userPat.id;
    }
    @JsonIgnore
    protected String getPatName() {
        return this.userPat.patName;
    }
    @JsonIgnore
    public String getPatAvatar(){
        return userPat.patAvatar;
    }
    @JsonIgnore
    public String getName() {
        String name = getFollowDocpat().getPatDisplayname();
        if (TextUtils.isEmpty(name)){
            name = userPat.patName;
        }
        return name;
    }

    @JsonIgnore
    protected String getPatGender() {
        return this.userPat.patGender;
    }

}
