/*
 * Holds one item row of a lab or exam report as read from JSON. Unknown JSON keys are ignored, and
 * every value is kept as text, even the numeric result.
 */
package dranodor.net.res.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckDetailResult implements Serializable {
    public String expName;   //检验or检查项目
    public String expResult; //结果描述
    public String expUnit;   //单位
    public String expCode;
    public String expIndex;  //参考范围
    public String expResultNum; //结果值
    public String consult;      //建议
    public String diplayOrder;
}
