package com.dalmevex.net.req.discards;


import modulebase.net.req.MBaseReq;

/**
 * 废弃物处置记录
 */
public class DiscardsReq extends MBaseReq {

    /**
     * id is the order whose disposal records are listed.
     */
    public String service = "smarthos.nurse.appointment.wastedisposal.list";
    public String id;//订单id
}
