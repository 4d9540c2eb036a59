/*
 * Carries one test result line read from JSON, ignoring unknown properties, with getters that make
 * the unit and reference range ready to show.
 */
package mdistance.net.res.examine.emr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Emr3VGpBrjyjgcx implements Serializable {


    /**
     * 病人ID,检索号
     */
    public String accessPatId;


    public String applicationName;
    public String inspectionPersonnel;

    /**
     * 报告单编号
     */
    public String sheetId;
    public String aId;
    public String sheetName;
    public String sheetTime;

    //检验项目名称
    public String itemName;

    public String status;

    //标本
    public String sample;
    /**
     * 检验结果
     */
    public String value;

    /**
     * 参考范围
     */
    public String valueRange;
    public String valueMax;
    public String valueMin;
    /**
     * 检验结果单位
     */
    public String unit;

    public String indicator;
    public String type;
    /**
     * 审核人
     */
    public String verifyDocName;

    public String getUnit() {
        // A null unit becomes empty text.
        return unit == null ? "" : unit;
    }

    public String getValueRange() {
        // A null range gives empty text; any other value, even an empty string, gets the reference
        // value label put in front of it.
        if (valueRange == null) {
            return "";
        }
        return "参考值 " + valueRange;
    }
}
