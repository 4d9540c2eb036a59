package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 开始服务
 */
public class StartServiceReq extends MBaseReq {

    /**
     * id is the order whose service is started.
     */
    public String service = "smarthos.nurse.appointment.start";
    public String id;//订单id
}
