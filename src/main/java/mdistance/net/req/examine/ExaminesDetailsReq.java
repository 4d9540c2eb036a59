package mdistance.net.req.examine;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 检验详情
 */

public class ExaminesDetailsReq extends MBaseReq {
    /**
     * Unlike ExaminesReq, this has no date range or card type.
     */
    public String service;//服务名称
    public String hosid;//医院id
    public String orgid;//机构id
    public String idcard;//身份证号
    public String medcardno;//受检人病历卡号
}
