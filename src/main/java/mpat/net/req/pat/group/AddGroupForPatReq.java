/*
 * Moves one patient into the groups given in the groupIds string.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

public class AddGroupForPatReq extends MBaseReq {
    public String service = "smarthos.doc.pat.group.relation.move";
    public String patId;
    public String groupIds;
}
