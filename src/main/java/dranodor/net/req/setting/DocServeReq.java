/*
 * Request for the doctor serve list service, selected by doctor id.
 */
package dranodor.net.req.setting;

import modulebase.net.req.MBaseReq;

public class DocServeReq extends MBaseReq {
    public String service = "smarthos.user.doc.serve.list";


    /**医生id*/
    public String docId;

}
