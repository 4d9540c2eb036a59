/*
 * Paged consult reply request with content, content type and duration; service is not set here and
 * comes from the caller.
 */
package dranodor.net.req.consult;

import modulebase.net.req.MBasePageReq;

public class ConsultReplyHistoryReq extends MBasePageReq {
    public String service;
    public String consultId;
    public String replyContent;
    public String replyContentType;
    public String duration;
}
