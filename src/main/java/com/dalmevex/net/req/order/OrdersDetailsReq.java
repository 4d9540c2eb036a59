package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 订单详情
 */
public class OrdersDetailsReq extends MBaseReq {

    /**
     * id is the order whose details are fetched.
     */
    public String service = "smarthos.nurse.appointment.details";
    public String id;//订单id
}
