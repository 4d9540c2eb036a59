package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 停止定位
 */
public class StopLocationReq extends MBaseReq {

    /**
     * id is the order whose location tracking stops.
     */
    public String service = "smarthos.nurse.appointment.location.stop";
    public String id;//订单id
}
