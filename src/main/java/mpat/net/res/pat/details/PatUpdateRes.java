/*
 * Result of a patient update, holding the display name and a VIP flag kept as text.
 */
package mpat.net.res.pat.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatUpdateRes implements Serializable
{
    public String patDisplayname;
    private String vipStatus;
    public boolean getVipStatus(){
        // Only the exact text "true" gives true; null, "TRUE" or any other value gives false.
        if ("true".equals(vipStatus)){
            return true;
        }
        return false;
    }
}
