/*
 * Body of the accept-time query; it holds nothing but the service name sent to the shared
 * endpoint.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号同意的时间请求
 */
public class PlusAgreeTimeReq extends MBaseReq {
     public String service = "smarthos.appointment.arrange.time";
}
