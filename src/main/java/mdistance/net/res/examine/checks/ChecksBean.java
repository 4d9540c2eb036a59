package mdistance.net.res.examine.checks;

import java.io.Serializable;

/**
 * 报告查询的患者与医院
 */
public class ChecksBean implements Serializable {
    public String commpatIdcard;//身份证号
    public String medcardno;//病历卡号
    /**
     * Serializable so ActivityRouter can pass it as the bean extra.
     */
    public String hosId;//医院id
    public String hosName;//医院名称
}
