/*
 * Declares the three Retrofit chat calls for sending a message, fetching a page of messages and
 * fetching the latest message. All three POST to the same relative path "./", so each request body
 * tells the server which operation is wanted, and headers come from the caller.
 */
package mpat.net.task.chat;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.ChatListReq;
import mpat.net.req.chat.ChatSendReq;
import mpat.net.req.chat.LastChatReq;
import mpat.net.res.chat.ChatRes;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ChatApi {

    @POST("./")
    Call<MBaseResultObject<FollowMessage>> sendChatMessage(@HeaderMap Map<String, String> headers, @Body ChatSendReq bean);

    @POST("./")
    Call<ChatRes> fetchChatList(@HeaderMap Map<String, String> headers, @Body ChatListReq chatListReq);

    @POST("./")
    Call<MBaseResultObject<FollowMessageVo>> fetchLastChat(@HeaderMap Map<String, String> headers, @Body LastChatReq bean);
}
