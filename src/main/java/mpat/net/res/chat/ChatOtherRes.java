/*
 * Patient-side details returned with a chat message list.
 */
package mpat.net.res.chat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatPrivate;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatOtherRes implements Serializable {


    public int unReadCount;
    public Pat userPat;
    public FollowDocpat followDocpat;
    public PatPrivate userPatPrivate;

    /**
     * Returns an empty string instead of failing when no private data came back.
     */
    @JsonIgnore
    public String getIdcard() {
        return userPatPrivate!=null?userPatPrivate.patIdcard:"";
    }

    /**
     * Prefers the display name on the follow relation and falls back to the patient's own name
     * when that name is null or empty.
     */
    public String getName() {
        String name = followDocpat.getPatDisplayname();
        if (TextUtils.isEmpty(name)){
            name = userPat.patName;
        }
        return name;
    }
}
