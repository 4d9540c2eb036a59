/*
 * Holds one 就诊记录 entry parsed from JSON, with the record text, the users who added and last
 * changed it, its timestamps and its SysAttachment list. Unknown JSON properties are ignored, so
 * extra server fields do not break parsing.
 */
package mpat.net.res.pat.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import modulebase.data.SysAttachment;

/**
 * 就诊记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMedicalHistroyResult implements Serializable {

    public String medId;
    public String medContent;
    public String patId;
    public String addUserId;
    public String addUserType;
    public String modUserId;
    public String modUserType;
    public String createName;
    public Date createTime;
    public Boolean hasAtta;
    public Boolean enable;
    public List<SysAttachment> sysAttachmentList;
    public Date modifyTime;
    public Date medicalTime;
}
