/*
 * Request that sends the nurse's reply to a service appointment, naming the appointment detail by
 * id and the booking by consultId.
 */
package com.dalmevex.net.req.service;

import modulebase.net.req.MBaseReq;

/**
 * 护士回复服务预约
 */
public class NurseSendServiceReq extends MBaseReq {

    public String service = "smarthos.nurse.send.serve";
    /**
     * 护士预约详情id
     */
    public String id;
    /**
     * 预约id
     */
    public String consultId;
}
