package com.dalmevex.net.req.discards;


import modulebase.net.req.MBasePageReq;

/**
 * 废弃物处置地址
 */
public class DiscardsAddressReq extends MBasePageReq {

    /**
     * The paging fields come from MBasePageReq; this class only names the server method.
     */
    public String service = "smarthos.nurse.wastedisposal.address.list";
}
