/*
 * Holds the private part of an account read from JSON: a silence flag with its start and end
 * times, ID card number, type and image URLs, licence URL and mobile.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPrivate implements Serializable {
    public boolean isSilentUsed;
    public Date silentEndtime;
    public Date silentStarttime;
    public String docIdcard;
    public String docIdcardAUrl;
    public String docIdcardBUrl;
    public String docIdcardType;
    public String docLicenceUrl;
    public String docMobile;
    public String id;
}
