/*
 * Paged request for the comment list service, selecting comments by commenteeId.
 */
package dranodor.net.req.evaluate;

import modulebase.net.req.MBasePageReq;

public class EvaluateReq extends MBasePageReq {
    /**被评价人id*/
    public String commenteeId;

    public String service = "smarthos.system.comment.list.page";
}
