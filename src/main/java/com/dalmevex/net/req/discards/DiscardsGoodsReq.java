package com.dalmevex.net.req.discards;


import modulebase.net.req.MBaseReq;

/**
 * 订单的耗材（可处置的废弃物）
 */
public class DiscardsGoodsReq extends MBaseReq {

    /**
     * id is the order whose consumables may be disposed of.
     */
    public String service = "smarthos.nurse.appointment.wastedisposal.goods";
    public String id;//订单id
}
