/*
 * Chat page response that extends MBaseResult with the list of messages and the counterpart's
 * details in obj.
 */
package dranodor.net.res.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.MBaseResult;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRes extends MBaseResult implements Serializable {

    public List<FollowMessage> list;// 消息列表

    public ChatOtherRes obj;//　聊天人详情


}
