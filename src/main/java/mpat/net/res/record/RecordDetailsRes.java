/*
 * Holds one medical record's text, attachment flag and times, parsed from JSON with unknown
 * properties ignored.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordDetailsRes implements Serializable {
    public String id ;
    public String patId ;
    public String medContent ;
    public String hasAtta;
    public Date medicalTime;
    public Date createTime;
    public Date getMedicalTime() {
        // Falls back to createTime and writes it into the field, so later direct reads of
        // medicalTime see it too; if both are null the result is null.
        if(medicalTime==null){
            medicalTime=createTime;
        }
        return medicalTime;
    }
}
