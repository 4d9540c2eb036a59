/*
 * Sends a chat message either to one follow id or to a list of them. The caller first picks the
 * target with sendToFollow or sendMassMessage, which set the service name and the ids, then calls
 * sendMessage to fill in the content and start the request. The callback reports 103 on success
 * and 104 on failure, and passes on the sent message object from the response.
 */
package mpat.net.task.chat;

import java.util.List;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.ChatSendReq;
import mpat.net.res.chat.FollowMessage;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatSendTask extends BaseApiTask {

    private ChatSendReq request;

    public ChatSendTask(RequestListener httpClient) {
        super(httpClient);
    }

    /**
     * Only followId is set here; a followIdList from an earlier mass send on this same request
     * stays in place.
     */
    public void sendToFollow(String followId) {
        request.service = "smarthos.follow.message.add";
        request.followId = followId;
    }

    public void sendMassMessage(List<String> followIds) {
        request.service = "smarthos.follow.message.mass.add";
        request.followIdList = followIds;
    }

    /**
     * Call this after choosing a target, since it starts the request at once; merId is passed to
     * send.
     */
    public void sendMessage(String type, String message, String merId, String duration) {
        request.msgContent = message;
        request.msgType = type;
        request.duration = duration;
        send(merId);
    }

    @Override
    protected void execute(Retrofit client, String tag) {
        Call<MBaseResultObject<FollowMessage>> c = client.create(ChatApi.class).sendChatMessage(buildSignedParams(),
                request);
        c.enqueue(new PlainResultCallback<MBaseResultObject<FollowMessage>>(this, request, tag) {
            @Override
            public int onSuccess(int errorCode) {
                return super.onSuccess(103);
            }

            @Override
            public int onFailure(int errorCode, String msg) {
                return super.onFailure(104, msg);
            }

            @Override
            public Object parseResponse(Response<MBaseResultObject<FollowMessage>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ChatSendReq();
        setRequest(request);
    }
}
