/*
 * Request body for the patient group list; isGroupMember defaults to false.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

public class PatGroupListReq extends MBaseReq {
    public String service = "smarthos.doc.pat.group.list";
    public boolean isGroupMember;

}
