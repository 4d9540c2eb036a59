/*
 * Request body for entering a video consult, adding service, consult id and id to MBaseReq.
 */
package mvideo.net.req.video;

import modulebase.net.req.MBaseReq;

public class EnterVideoReq extends MBaseReq {
    public String service;
    public String consultId;
    public String id;
}
