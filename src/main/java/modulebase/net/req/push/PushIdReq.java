/*
 * Request that sends a device id under a fixed service name.
 */
package modulebase.net.req.push;

import modulebase.net.req.MBaseReq;

/**
 * 绑定推送设备id
 */

public class PushIdReq extends MBaseReq {

    public String service = "smarthos.user.tokenstore.deviceid.modify";

    public String deviceId;

}
