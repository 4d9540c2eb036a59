/*
 * Inpatient record request body; the service is set for each call and has no default.
 */
package mdistance.net.req.examine.emr;

import modulebase.net.req.MBaseReq;

/**
 * 功能: 住院报告请求参数
 */

public class HosInReq extends MBaseReq {

    public String service;
    public String idCard;//身份证号
    public String acceId;
}
