/*
 * Paged request for the message box list, filterable by read state and message type.
 */
package dranodor.net.req;

import modulebase.net.req.MBasePageReq;

public class MsgBoxReq extends MBasePageReq {

    public String service = "nethos.system.messagebox.list";

    public Boolean Isread;

    /**
     * 请求分类
     */
    public String messageType;
}
