package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 取消服务
 */
public class OrdersCancelReq extends MBaseReq {

    /**
     * id is the order whose service is cancelled.
     */
    public String service = "smarthos.nurse.appointment.cancel";
    public String id;//订单id
}
