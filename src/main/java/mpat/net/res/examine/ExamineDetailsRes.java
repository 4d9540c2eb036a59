/*
 * Jackson-filled holder for one examination's details, adding doctor name, compatRecord, symptom
 * and remark to the patient and inspection fields. Unknown JSON properties are dropped, and absent
 * values stay null.
 */
package mpat.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamineDetailsRes implements Serializable
{
    public String commpatIdcard;
    public String commpatName;
    public String commpatPhone;
    public String compatRecord;
    public Date createTime;
    public String diagnosis;
    public String docId;
    public String docName;
    public String id;
    public String sampleType;
    public String remark;
    public String symptom;

    public String inspectionTypeName;
    public String inspectionItemName;

    public String type;
}
