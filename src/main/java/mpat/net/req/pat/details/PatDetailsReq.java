/*
 * Request body fetching one doctor-patient follow relation by followDocpatId.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

public class PatDetailsReq extends MBaseReq {
    public String service = "smarthos.follow.docpat.get";
    public String followDocpatId;
}
