/*
 * Request body for the latest-message list, carrying only its fixed service name.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBaseReq;

public class LastChatReq extends MBaseReq {
    public String service = "smarthos.follow.message.last.list";

}
