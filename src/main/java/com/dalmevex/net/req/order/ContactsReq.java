package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 联系患者
 */
public class ContactsReq extends MBaseReq {

    /**
     * id is the order whose patient is contacted.
     */
    public String service = "smarthos.nurse.appointment.contacts";
    public String id;//订单id
}
