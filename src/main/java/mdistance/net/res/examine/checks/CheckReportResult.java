package mdistance.net.res.examine.checks;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 功能: 检验报告（selectExamList 的一条）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckReportResult implements Serializable {
    public String assayno;//检验编号
    public String assayitemno;//检验项目编号
    public String assayitemname;//检验项目名称
    public String assayname;//诊断
    public String name;//姓名
    public String sex;//性别
    public String age;//年龄
    public String deptname;//科室
    public String sjdocname;//送检医生
    public String inspectdocname;//检验医生
    public String checkdocname;//审核医生
    public String collectiondate;//采集日期
    public String checkdate;//检验日期
    //查询详情用（页面写入）
    public String idcard;
    public String medcardno;
    public String hosId;

    /**
     * Null becomes empty text so it can be shown as is.
     */
    public String getDeptname() {
        return deptname == null ? "" : deptname;
    }

    /**
     * JsonIgnore keeps this derived value out of Jackson output.
     */
    @JsonIgnore
    public String getGender() {
        return ReportTexts.gender(sex);
    }

    public String getCheckdocname() {
        return checkdocname == null ? "" : checkdocname;
    }

    /**
     * Dates treat null and empty alike and return empty text.
     */
    public String getCollectiondate() {
        return TextUtils.isEmpty(collectiondate) ? "" : collectiondate;
    }

    public String getCheckdate() {
        return TextUtils.isEmpty(checkdate) ? "" : checkdate;
    }
}
