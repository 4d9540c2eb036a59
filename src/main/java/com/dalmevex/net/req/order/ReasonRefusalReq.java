package com.dalmevex.net.req.order;

import java.util.Date;
import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 评估拒绝 / 拒绝申请
 */
public class ReasonRefusalReq extends MBaseReq {

    /**
     * Carries either refuseReason or the assessment fields, depending on the setter used.
     */
    public String service = "smarthos.nurse.appointment.refuse";
    public String id;//订单id
    public String refuseReason;//拒绝原因
    public String assessConclusion;//评估结论
    public List<String> attaIdList;
    public Date assessStartTime;
    public Date assessEndTime;
}
