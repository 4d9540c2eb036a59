/*
 * Request body asking for the current app version for a given bundleId.
 */
package modulebase.net.req.app;

import modulebase.net.req.MBaseReq;

public class AppUpdateReq extends MBaseReq {
    public String service = "smarthos.system.appversion.current";
    public String bundleId;
}
