package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 超时提醒：情况正常
 */
public class NormalSituationReq extends MBaseReq {

    /**
     * Answers a timeout alert for the order id.
     */
    public String service = "smarthos.nurse.appointment.normal";
    public String id;//订单id
}
