package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 耗材目录搜索
 */
public class ConsumablesReq extends MBaseReq {

    public String service = "smarthos.nurse.consumable.list";
    /**
     * keywords filters the consumable catalogue that is searched.
     */
    public String keywords;
}
