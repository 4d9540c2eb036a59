/*
 * Request body searching the patient list by display name.
 */
package mpat.net.req.pat.details;

import modulebase.net.req.MBaseReq;

public class SearchPatReq extends MBaseReq {
    public String service = "smarthos.follow.docpat.pat.list";
    public String patDisplayname;
}
