/*
 * Request for the consult praise service, carrying consult id, illness name and disagreement
 * reason.
 */
package dranodor.net.req.consult;

import modulebase.net.req.MBaseReq;

public class ConsultDetailsReq extends MBaseReq {

    public String service="smarthos.consult.praise";

    public String consultId;
    public String illnessName;
    public String disagreeReason;
}
