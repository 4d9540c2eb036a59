/*
 * Links a patient to a visit record at an outside hospital. ConsultsRes reads compatRecord from
 * the first such record.
 */
package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCommonPatRecord implements Serializable {
    public String compatId;
    public String patId;
    //就诊记录号
    public String compatRecord;
    //就诊医院id （外部）
    public String bookHosId;
    //就诊医院名称 （外部）
    public String bookHosName;
}
