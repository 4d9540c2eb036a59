/*
 * Models one plus appointment record as Jackson reads it from the server, skipping unknown JSON
 * fields. Besides plain data it offers getSex, which derives a display gender from the ID card
 * number first and the M/F code second.
 */
package mplus.net.res.plus;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.validation.IdCardUtils;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppointmentOutpatient implements Serializable{
    /** 编号 */
    public String id;
    /** 就诊人id */
    public String patId;
    /** 姓名 */
    public String compatName;
    /** 性别 M 男 F 女 */
    public String compatGender;
    /** 年龄 */
    public Integer compatAge;
    /** 身份证号 */
    public String compatIdcard;
    /** 手机号码 */
    public String compatMobile;
    /** 状态 */
    public String numStatus;
    /** 医生id */
    public String docId;
    /** 排班时间 */
    public Date arrangeTime;
    /** 上午/下午 */
    public String arrangeAmpm;
    /** 挂号拒绝原因 */
    public String refuseReason;
    /** 备注 */
    public String remark;
    /** 病历描述 */
    public String description;
    /**
     * JsonIgnore stops Jackson from treating this getter as a sex property during serialization.
     */
    @JsonIgnore
    public String getSex(){
        String result = "未知";
        // An ID card number wins over compatGender. With compatIdcard empty and compatGender "F"
        // the result is 女; with both empty, or any code other than M or F, it stays 未知.
        if(!TextUtils.isEmpty(compatIdcard))
            result = IdCardUtils.getGender(compatIdcard);
        else if("M".equals(compatGender))
            result = "男";
        else if("F".equals(compatGender))
            result = "女";

        return result;
    }

    /**
     * A boxed Boolean, so it stays null when the server omits it.
     */
    public Boolean hasAtta;
}
