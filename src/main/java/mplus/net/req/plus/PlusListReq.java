/*
 * Body of the list query: the service name plus numStatus, written by PlusListTask.setNumStatus.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号的请求
 */
public class PlusListReq extends MBaseReq {
    public String service = "smarthos.appointment.list";
    public String numStatus;
}
