/*
 * Private doctor details read from JSON: silent period times and flag, identity document number,
 * document type and photo urls, licence url and mobile number. Unknown JSON properties are
 * ignored, and the class is Serializable.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPrivate implements Serializable {

    public String id;
    /**静默异常开始时间*/
    public Date silentStarttime;
    /**静默异常结束时间*/
    public Date silentEndtime;
    /**
     * Primitive, so an absent value reads as false.
     */
    public boolean isSilentUsed;
    /**证件号*/
    public String docIdcard;
    /**证件类型*/
    public String docIdcardType;
    /**身份证正面照地址*/
    public String docIdcardAUrl;
    /**身份证反面照地址*/
    public String docIdcardBUrl;
    /**医生执照*/
    public String docLicenceUrl;
    public String docMobile;


}
