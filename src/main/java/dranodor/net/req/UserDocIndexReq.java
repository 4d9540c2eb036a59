/*
 * Request carrying only its service name, for the doctor index data.
 */
package dranodor.net.req;

import modulebase.net.req.MBaseReq;

public class UserDocIndexReq extends MBaseReq{

    public String service = "smarthos.user.doc.index";
}
