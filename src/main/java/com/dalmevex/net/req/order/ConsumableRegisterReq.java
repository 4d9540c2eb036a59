package com.dalmevex.net.req.order;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 登记使用的耗材
 */
public class ConsumableRegisterReq extends MBaseReq {

    public String service = "smarthos.nurse.appointment.consumable.register";
    public String id;//订单id
    /**
     * Starts empty and never null; the caller adds one entry per consumable.
     */
    public List<Consumable> consumables = new ArrayList<>();
}
