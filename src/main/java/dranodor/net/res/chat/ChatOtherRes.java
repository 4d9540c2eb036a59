/*
 * Details of the chat counterpart: the patient, their unread message count and the follow
 * relation.
 */
package dranodor.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.Pat;
import dranodor.net.res.doc.FollowDocpat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatOtherRes implements Serializable {

    public Pat userPat;
    public int unReadCount;// 未读信息数
    public FollowDocpat followDocpat;// 关注医生


    /**
     * Prefers the display name set on the follow relation and falls back to the patient's own
     * name; followDocpat and userPat must both be non-null, or this throws NullPointerException.
     */
    public String getName() {
        String name = followDocpat.getPatDisplayname();
        if (TextUtils.isEmpty(name)) {
            name = userPat.patName;
        }
        return name;
    }


}
