/*
 * Fetches chat messages for one follow id page by page through ChatApi. initRequest creates the
 * request and registers it with the base task, and the callback reports success as 100 and failure
 * as 101 whatever code it received. Each response updates the task's paging state from the
 * returned page.
 */
package mpat.net.task.chat;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.PagedApiTask;
import modulebase.net.core.PlainResultCallback;

import mpat.net.req.chat.ChatListReq;
import mpat.net.res.chat.ChatRes;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatListTask extends PagedApiTask {

    private ChatListReq request;

    public ChatListTask(RequestListener httpClient) {
        super(httpClient);
    }

    @Override
    protected void execute(Retrofit client, String tag) {
        Call<ChatRes> c = client.create(ChatApi.class).fetchChatList(buildSignedParams(), request);
        c.enqueue(new PlainResultCallback<ChatRes>(this, request) {
            @Override
            public int onSuccess(int errorCode) {
                return super.onSuccess(100);
            }

            @Override
            public int onFailure(int errorCode, String msg) {
                return super.onFailure(101, msg);
            }

            @Override
            public Object parseResponse(Response<ChatRes> response) {
                ChatRes res = response.body();
                // The page from this response is stored so the next request asks for the following
                // page.
                setPage(res.page);
                return res;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ChatListReq();
        setRequest(request);
    }

    /**
     * Switching to another follow id restarts paging from the first page; the request must already
     * exist from initRequest.
     */
    public void setFollowId(String followId) {
        resetPage();
        request.followId = followId;
    }
}
