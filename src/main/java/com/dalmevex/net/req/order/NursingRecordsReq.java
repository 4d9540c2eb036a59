package com.dalmevex.net.req.order;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 护理记录
 */
public class NursingRecordsReq extends MBaseReq {

    /**
     * Summary, remark and attachment ids go along with the order id.
     */
    public String service = "smarthos.nurse.appointment.record";
    public String id;//订单id
    public String recordServeSummarize;//服务小结
    public String recordRemark;//备注
    public List<String> attaIds;
}
