/*
 * Request fetching the notice of the doctor given by docId.
 */
package dranodor.net.req.notice;

import modulebase.net.req.MBaseReq;

public class DocNoticeReq extends MBaseReq {
    public String service = "smarthos.user.doc.notice.get";

    public String docId;

}
