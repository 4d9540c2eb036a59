package mdistance.net.res.examine.checks;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 功能: 检验报告详情的一项
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckDetailResult implements Serializable {
    public String assayitemname;//项目
    public String refrange;//参考值
    public String unit;//单位
    public String result;//结果
    public String resultstate;//结果状态 1、2 偏高 3、4 偏低

    /**
     * 偏高 "↑"，偏低 "↓"，正常 ""
     */
    public String getResultstate() {
        // 1 or 2 gives up, 3 or 4 gives down; null or any other code gives empty text. Since the
        // getter shadows the field, Jackson writes the arrow and not the raw code when
        // serializing.
        if ("1".equals(resultstate) || "2".equals(resultstate)) {
            return "↑";
        }
        if ("3".equals(resultstate) || "4".equals(resultstate)) {
            return "↓";
        }
        return "";
    }
}
