package com.dalmevex.net.req.order;


import modulebase.net.req.MBaseReq;

/**
 * 拒绝理由列表
 */
public class RefuseApplyReq extends MBaseReq {

    /**
     * dicName picks which dictionary list the server returns.
     */
    public String service = "smarthos.system.dictionary.list";
    public String dicName = "护理拒绝理由";
}
