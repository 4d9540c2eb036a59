package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 评估详情
 */
public class AsserDetailsReq extends MBaseReq {

    /**
     * id is the order whose assessment is fetched.
     */
    public String service = "smarthos.nurse.appointment.assess.details";
    public String id;//订单id
}
