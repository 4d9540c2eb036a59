/*
 * Body of the refuse call; PlusRefuseTask.fillRefuseFields writes id and refuseReason.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号拒绝请求
 */
public class PlusRefuseReq extends MBaseReq {
    public String service = "smarthos.appointment.refused.modify";
    public String id;
    public String refuseReason;
}
