/*
 * One physical-exam result item with its value, unit, state and reference range bounds, read from
 * JSON ignoring unknown properties.
 */
package mdistance.net.res.examine;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 功能: 体检业务体-体检结果详细信息
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class JIANYANJGXX {

    public String assayitemcode;//检验编码
    public String assayitemname;//	检验名称
    public String itemname;//	化验子项名称
    public String medicalexamresult;//体检结果
    public String refrange;//	体检参考值

    public String refrangeDown;
    public String refrangeUp;
    public String assayno;//检验编号
    public String result;
    public String resultstate; //结果状态
    public String unit;//	测量单位

    public String getRefrange() {
        if (refrange == null)
            refrange = "";
        return refrange;
    }

    /**
     * Builds the whole range text despite the name: both bounds give "down~up", only a lower bound
     * gives it alone, only an upper bound gives it alone, and neither gives "". For example,
     * refrangeDown "3.5" and refrangeUp "5.5" give "3.5~5.5".
     */
    public String getRefrangeDown() {
        String range = "";
        if (!TextUtils.isEmpty(refrangeDown))
            range = refrangeDown;
        if (!TextUtils.isEmpty(refrangeUp) && !TextUtils.isEmpty(range))
            range = range + "~" + refrangeUp;
        if (!TextUtils.isEmpty(refrangeUp) && TextUtils.isEmpty(range))
            range = refrangeUp;
        return range;
    }
}
