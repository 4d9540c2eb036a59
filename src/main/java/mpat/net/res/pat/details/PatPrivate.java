/*
 * Private patient data parsed from JSON: mobile, ID type and number, and birthday. PatDetails
 * reads the mobile for its phone accessor and the ID number for its age fallback.
 */
package mpat.net.res.pat.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者私密信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatPrivate implements Serializable
{
    public String patMobile;
    public String patIdcardType;
    public String patIdcard;
    public String patBirthday;
}
