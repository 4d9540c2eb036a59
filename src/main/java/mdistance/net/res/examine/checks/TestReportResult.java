package mdistance.net.res.examine.checks;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 功能: 检查报告（selectCheckList 的一条）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestReportResult implements Serializable {
    public String inspectno;//申请单号
    public String inspectitemno;//检查项目编号
    public String inspectitemname;//检查项目
    public String name;//姓名
    public String sex;//性别
    public String age;//年龄
    public String sjdocname;//送检医生姓名
    public String sjdate;//送检日期
    public String checkdocname;//审核医生姓名
    public String inspectdate;//检查时间
    public String inspectresult;//检查结果
    public String inspectdes;//检查所见
    public String inspecttype;//检查类别

    @JsonIgnore
    public String getGender() {
        return ReportTexts.gender(sex);
    }

    public String getSjdate() {
        // An empty date shows 暂无 rather than empty text.
        return TextUtils.isEmpty(sjdate) ? "暂无" : sjdate;
    }

    /**
     * 病理报告：结果为肉眼所见 / 病理诊断
     */
    @JsonIgnore
    public boolean isBingli() {
        // Either field containing 病理 marks a pathology report; a null field never matches.
        return (inspecttype != null && inspecttype.contains("病理"))
                || (inspectitemname != null && inspectitemname.contains("病理"));
    }

    /**
     * JsonIgnore keeps derived values out of Jackson output.
     */
    @JsonIgnore
    public String getTitle() {
        return isBingli() ? "病理报告" : "检查报告";
    }
}
