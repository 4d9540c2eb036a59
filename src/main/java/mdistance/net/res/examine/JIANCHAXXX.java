/*
 * Holds one report entry from an examination, a lab test or a physical exam, read from JSON with
 * unknown properties ignored. Several getters turn null text into an empty string and store it
 * back. getNo, getProjectName and getProjectTime each return the first filled field in the order
 * examination, lab, physical exam, so one list can show any kind of entry.
 */
package mdistance.net.res.examine;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 功能: 检查返回的结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JIANCHAXXX implements Serializable {
    public String medcardno;//	病历卡号
    public String inspectitemname;//	检查项目
    public String inspectno;//申请单号
    public String age;//	年龄
    public String checkdate;//	检查日期
    public String checkdocid;//检查医生id
    public String checkdocname;//	检查医生姓名
    public String inspectdes;//	检查所见
    public String inspectdate;//	检查时间
    public String inspectitemno;//	检查项目编号
    public String name;//	姓名
    public String sex;//	性别
    public String sjdate;//送检日期
    public String sjdeptid;//	送检科室编号
    public String sjdeptname;//	送检科室姓名
    public String sjdocid;//	送检医生编号
    public String sjdocname;//	送检医生姓名
    public String inspecttate;//检查结果
    public String inspectresult;//检查结果
    //检验提供的id
    public String assayno;
    public String assaydate;//检验时间
    public String assayitemname;//检验项目名称
    public String medicalexamdate;//体检时间
    public String medicalexamtypename;//体检项目类型名称

    /**
     * Not mapped from JSON; getProjectName fills it on demand.
     */
    @JsonIgnore
    public String projectName;
    @JsonIgnore
    public String projectTime;

    /**
     * Stores "" in place of null, so later direct reads of the field also see a non-null value.
     */
    public String getAge() {
        if (age == null)
            age = "";
        return age;
    }

    public String getCheckdocname() {
        if (checkdocname == null)
            checkdocname = "";
        return checkdocname;
    }

    public String getName() {
        if (name == null)
            name = "";
        return name;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so an empty inspectno falls through to
     * assayno.
     */
    public String getNo() {
        if (!TextUtils.isEmpty(inspectno))
            return inspectno;
        if (!TextUtils.isEmpty(assayno))
            return assayno;
        return "";
    }

    /**
     * The first filled name is cached, and later calls return it even if the source fields change.
     * For example, a null inspectitemname with assayitemname "Blood" gives "Blood". If all three
     * sources are empty, the result can still be null or "".
     */
    @JsonIgnore
    public String getProjectName() {
        if (TextUtils.isEmpty(projectName))
            projectName = inspectitemname;
        if (TextUtils.isEmpty(projectName))
            projectName = assayitemname;
        if (TextUtils.isEmpty(projectName))
            projectName = medicalexamtypename;
        return projectName;
    }

    /**
     * Same order and caching as the name: inspectdate, then assaydate, then medicalexamdate; the
     * result can be null or "" when all three are empty.
     */
    @JsonIgnore
    public String getProjectTime() {
        if (TextUtils.isEmpty(projectTime))
            projectTime = inspectdate;
        if (TextUtils.isEmpty(projectTime))
            projectTime = assaydate;
        if (TextUtils.isEmpty(projectTime))
            projectTime = medicalexamdate;
        return projectTime;
    }


    public String getSex() {
        if (sex == null)
            sex = "";
        return sex;
    }


    public String getSjdocname() {
        if (sjdocname == null)
            sjdocname = "";
        return sjdocname;
    }
}
