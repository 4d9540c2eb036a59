/*
 * Request for the give reply number service, sending a consult id and a count that defaults to
 * zero.
 */
package dranodor.net.req.consult;

import modulebase.net.req.MBaseReq;

public class ConsultGiveRelpyReq extends MBaseReq {

    public String service="smarthos.consult.info.doc.give.replynumber";

    public String consultId;
    public int giveReplyNumber;
}
