/*
 * Fetches the latest chat summary through ChatApi with a request created in initRequest. The
 * callback returns 500 on success and 501 on failure, and hands on the response body's list field
 * as the parsed result.
 */
package mpat.net.task.chat;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.LastChatReq;
import mpat.net.res.chat.FollowMessageVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LastChatTask extends BaseApiTask {

    private LastChatReq request;

    public LastChatTask(RequestListener httpClient) {
        super(httpClient);
    }

    @Override
    protected void execute(Retrofit client, String tag) {
        Call<MBaseResultObject<FollowMessageVo>> c = client.create(ChatApi.class).fetchLastChat(buildSignedParams(),
                request);
        c.enqueue(new PlainResultCallback<MBaseResultObject<FollowMessageVo>>(this, request) {
            @Override
            public int onSuccess(int errorCode) {
                return 500;
            }

            @Override
            public int onFailure(int errorCode, String msg) {
                return super.onFailure(501, msg);
            }

            @Override
            public Object parseResponse(Response<MBaseResultObject<FollowMessageVo>> response) {
                return response.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new LastChatReq();
        setRequest(request);
    }
}
