/*
 * Same fields as ConsultReplyHistoryReq but without paging; service is not set here.
 */
package dranodor.net.req.consult;

import modulebase.net.req.MBaseReq;

public class ConsultReplyReq extends MBaseReq {
    public String service;
    public String consultId;
    public String replyContent;
    public String replyContentType;
    public String duration;
}
