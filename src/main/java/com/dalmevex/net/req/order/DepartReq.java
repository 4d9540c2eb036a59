package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 准备出发
 */
public class DepartReq extends MBaseReq {

    /**
     * id is the order the nurse is setting out for.
     */
    public String service = "smarthos.nurse.appointment.depart";
    public String id;//订单id
}
