package mdistance.net.req.examine.check;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 检查报告详情
 */

public class CheckDetailReq extends MBaseReq {

    /**
     * All ExamineApi calls share one path, so this default decides which query runs.
     */
    public String service = "smarthos.yygh.apiQueryInspectionService.selectExamInfo";//服务名称
    public String hosid;//医院id
    /**
     * Separate from hosid. CheckDetailTask.setQuery always sets it to null.
     */
    public String hosId;
    public String orgid;//机构id
    public String idcard;//身份证号
    public String medcardno;//受检人病历卡号
    public String assayno;//检查号
}
