/*
 * Body of the accept call: service picks the server operation, and PlusAgreeTask.fillAgreeFields
 * fills the other four fields.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号同意
 */
public class PlusAgreeReq extends MBaseReq {
    public String service = "smarthos.appointment.agree.modify";
    public String ampm;
    public String arrangeTime;
    public String id;
    public String remark;
}
