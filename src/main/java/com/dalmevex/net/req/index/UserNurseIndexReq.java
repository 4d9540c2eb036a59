package com.dalmevex.net.req.index;


import modulebase.net.req.MBaseReq;

/**
 * 护士首页
 */
public class UserNurseIndexReq extends MBaseReq {

    /**
     * There are no other fields; the server works out the nurse from the signed session.
     */
    public String service = "smarthos.user.nurse.index";
}
