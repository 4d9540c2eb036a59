/*
 * Follow link entry parsed from JSON, with doctor and patient ids, display name, VIP flag and
 * time, latest message text and time, and an enable flag; it holds no logic.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatResult implements Serializable
{
    public Date createTime;
    public String docId;
    public String id;
    public String patDisplayname;
    public Date vipTime;

    public boolean vipStatus;
    public String compatId;
    public String patId;

    public String lateMsg;
    public Date lateMsgTime;
    public Boolean enable;
}
