/*
 * Request for the details of one nurse service appointment, given by id.
 */
package com.dalmevex.net.req.service;

import modulebase.net.req.MBaseReq;

/**
 * 获取护士服务预约详情
 */
public class ServeDetailsReq extends MBaseReq {

    public String service = "smarthos.nurse.serve.details";
    /**
     * 服务id
     */
    public String id;
}
