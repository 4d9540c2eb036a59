/*
 * Paged request body listing the messages of the follow-up named by followId.
 */
package mpat.net.req.chat;

import modulebase.net.req.MBasePageReq;

public class ChatListReq extends MBasePageReq {
    public String followId;
    public String service = "smarthos.follow.message.detail.list";

}
