package com.dalmevex.net.req.index;


import modulebase.net.req.MBaseReq;

/**
 * 一键报警
 */
public class PoliceReq extends MBaseReq {

    public String service = "smarthos.nurse.appointment.police";
    public String id;//订单id
    /**
     * Coordinates are sent as strings, exactly as the caller formats them.
     */
    public String longitude;
    public String latitude;
    public String location;//当前位置
}
