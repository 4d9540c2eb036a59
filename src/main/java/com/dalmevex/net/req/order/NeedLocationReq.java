package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 是否还有需要定位的订单
 */
public class NeedLocationReq extends MBaseReq {

    /**
     * There are no fields apart from service; the server checks the signed-in nurse.
     */
    public String service = "smarthos.nurse.appointment.needlocation";
}
