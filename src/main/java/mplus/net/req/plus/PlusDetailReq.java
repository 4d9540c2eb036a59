/*
 * Body of the detail query: the service name plus the id set by PlusDetailTask.setId.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号详情请求
 */
public class PlusDetailReq extends MBaseReq {
    public String service = "smarthos.appointment.detail";
    public String id;
}
