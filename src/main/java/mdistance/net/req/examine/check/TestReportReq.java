package mdistance.net.req.examine.check;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 检验报告
 */

public class TestReportReq extends MBaseReq {

    /**
     * All ExamineApi calls share one path, so this default selects the query run.
     */
    public String service = "smarthos.yygh.apiQueryInspectionService.selectCheckList";//服务名称
    public String hosid;//医院id
    public String orgid;//机构id
    public String bdate;//开始时间 YYYYMMDD
    public String edate;//结束时间，YYYYMMDD
    public String idcard;//身份证号
    public String medcardno;//受检人病历卡号
}
