package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 收取耗材费用（支付码）
 */
public class CollectFeesReq extends MBaseReq {

    /**
     * id is the order that the consumable fee pay code is for.
     */
    public String service = "smarthos.nurse.appointment.consumable.paycode";
    public String id;//订单id
}
