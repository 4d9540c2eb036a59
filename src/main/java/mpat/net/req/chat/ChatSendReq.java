/*
 * Message send body; it targets followId or followIdList and sets no service name.
 */
package mpat.net.req.chat;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class ChatSendReq extends MBaseReq {
    public String msgContent;
    public String msgType;

    public String duration;

    public String followId;
    public List<String> followIdList;
}
