/*
 * Extends the base appointment record with the extra fields the detail and list replies carry:
 * creation and doctor read times, member flag, hospital, department and doctor details, avatars,
 * result text and attachments. It inherits getSex and the rest unchanged.
 */
package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import modulebase.data.SysAttachment;
import modulebase.net.res.user.Doc;

/**
 * Unknown fields are ignored here as well, so fields the model lacks don't stop the task replies
 * from parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentOutpatientDTO extends AppointmentOutpatient {
    /**
     * 创建时间
     */
    public Date createTime;
    /**
     * 是否会员
     */
    public Boolean vipStatus;
    /**
     * 医院名称
     */
    public String hosName;
    /**
     * 科室名称
     */
    public String deptName;
    /**
     * 医生姓名
     */
    public String docName;
    /**
     * 医生头像
     */
    public String docAvatar;
    /**
     * 医生职称
     */
    public String docTitle;
    /**
     * 医生信息
     */
    public Doc userDoc;
    /**
     * 患者头像
     */
    public String patAvatar;
    /**
     * 医生查阅时间
     */
    public Date docReadTime;
    /**
     * 结果描述
     */
    public String resultDescription;
    /**
     * 附件列表
     */
    public List<SysAttachment> attaList;
    /**
     * 附件Id列表
     */
    public List<String> attaIdsList;
}
