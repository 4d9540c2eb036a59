/*
 * Holds a link between a docId and a patId, parsed by Jackson, with display name, VIP flag and
 * expiry, and the last message id and time. Its getters turn a missing name into "" and a missing
 * flag into false, and write the default back into the field.
 */
package mpat.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable
{
    public String patDisplayname;

    public Date vipExpireTime;
    public Boolean vipStatus;

    public String docId;
    public String id;
    public String patId;

    public String getPatDisplayname()
    {
        // Null becomes "" and is stored, so later reads of the public field also see the empty
        // string.
        if (patDisplayname == null) patDisplayname = "";
        return patDisplayname;
    }


    public String lastMsgId;
    public Date lastMsgTime;

    public boolean getVipStatus()
    {
        if (vipStatus == null)
        {
            // Storing false keeps the boxed field non-null after the first read.
            vipStatus = false;
            return false;
        } else
        {
            return vipStatus;
        }
    }

    public void setPatDisplayname(String patDisplayname)
    {
        if (patDisplayname == null)
        {
            patDisplayname = "";
        }
        this.patDisplayname = patDisplayname;
    }

    public void setVipStatus(boolean vipStatus)
    {
        this.vipStatus = vipStatus;
    }
}
