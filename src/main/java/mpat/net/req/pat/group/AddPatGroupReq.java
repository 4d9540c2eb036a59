/*
 * Group request body with a name, one id or an id list, and no fixed service.
 */
package mpat.net.req.pat.group;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class AddPatGroupReq extends MBaseReq {
    public String groupName;
    public String groupId;
    public List<String> groupIdList;

}
