/*
 * Holds profile data a user submitted, with roughly the fields of DocRes minus counts and follow
 * state, plus pushId; getGender is its only logic.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.validation.IdCardUtils;

import java.io.Serializable;

/**
 * 用户申请的博士资料
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDoc implements Serializable{
    public String id;
    public String docName;//姓名
    public String docGender;
    public String docAvatar;//头像
    public String docTitle;// 职称
    public String docDegree;
    public String docType;//	类型：FULLTIME：全职；PARTTIME，兼职
    public String docResume;
    public String docWords;
    public String docWordsMedia;
    public String docSkill;//医生擅长
    public String docScoure;//	科室排名
    public String docQrcode;
    public String docStatus;//	状态
    public String hosId;
    public String hosName;//	所属机构
    public String deptId;//	科室id
    public String deptName;//	科室

    public String pushId;// 关联的id


    public String getGender(){
        String s="未知";
        // For a null or empty docGender, the result comes from IdCardUtils.getGender called with
        // that same value, not from the default label above.
        if (TextUtils.isEmpty(docGender)){
            return IdCardUtils.getGender(docGender);
        }else {
            // Any non-empty code other than "M" or "F" keeps the unknown label.
            if ("M".equals(docGender)){
                s="男";
            }
            if ("F".equals(docGender)){
                s="女";
            }
        }

        return s;
    }
}
