package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 服务完成
 */
public class OrderFinishReq extends MBaseReq {

    /**
     * id is the order being marked as finished.
     */
    public String service = "smarthos.nurse.appointment.finish";
    public String id;//订单id
}
