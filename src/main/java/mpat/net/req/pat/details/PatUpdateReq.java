/*
 * Request body that modifies a follow relation's patient display name and VIP status.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

public class PatUpdateReq extends MBaseReq {
    public String service = "smarthos.follow.docpat.modify";
    public String followDocpatId;
    public String patDisplayname;
    public String vipStatus;
}
