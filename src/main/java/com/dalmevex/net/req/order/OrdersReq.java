package com.dalmevex.net.req.order;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.req.MBasePageReq;

/**
 * 订单列表（按状态）
 */
public class OrdersReq extends MBasePageReq {

    /**
     * An empty statusList is sent as an empty list, never null.
     */
    public String service = "smarthos.nurse.appointment.list";
    public List<String> statusList = new ArrayList<>();
}
