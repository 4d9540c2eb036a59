package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 历史报告
 */

public class ExaminesReq extends MBaseReq {
    public String service;//服务名称
    public String hosid;//医院id
    public String orgid;//机构id
    /**
     * Both dates are yyyyMMdd strings, so callers format them before setting.
     */
    public String bdate;//开始时间 YYYYMMDD
    public String edate;//结束时间，YYYYMMDD
    public String idcard;//身份证号
    public String medcardno;//受检人病历卡号
    public String medcardsource;//卡的类型
}
