/*
 * Data holder that Jackson fills from JSON for one examination sheet: patient contact fields,
 * creator, diagnosis, sample type and inspection item and type names. Properties not declared here
 * are ignored rather than failing the parse, and no field is checked or defaulted.
 */
package mpat.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamineBillingRes implements Serializable
{
    public String commpatIdcard;
    public String commpatName;
    public String commpatPhone;

    public String consultId;
    public Date createTime;
    public String creatorId;
    public String creatorType;
    public String diagnosis;
    public String docId;
    public String followId;
    public String id;
    public String sampleType;

    public String inspectionItemName;
    public String inspectionTypeName;
    public String sheetModule;
    public String type;
}
