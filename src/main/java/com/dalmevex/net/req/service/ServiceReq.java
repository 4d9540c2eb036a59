/*
 * Paged request listing the nurse services ordered for the nurse given by docId.
 */
package com.dalmevex.net.req.service;

import modulebase.net.req.MBasePageReq;

/**
 * 获取用户预约的护士服务内容
 */
public class ServiceReq extends MBasePageReq {

    public String service = "smarthos.nurse.doc.serve.list";
    public String docId;//用户下单护士id
}
