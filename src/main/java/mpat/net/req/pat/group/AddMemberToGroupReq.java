/*
 * Adds patients to one group; no service name is set here.
 */
package mpat.net.req.pat.group;

import modulebase.net.req.MBaseReq;

public class AddMemberToGroupReq extends MBaseReq {
    public String groupId;
    public String patIds;

}
