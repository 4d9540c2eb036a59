package maccount.net.manager.user;

import com.netlib.http.setup.RequestListener;

import maccount.net.api.AccountApi;
import maccount.net.req.user.UserInfoReq;
import maccount.net.res.user.UserInfo;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取当前医生的信息：成功 10203（UserInfo）
 */
public class InfoGetManager extends BaseApiTask {
    public static final int INFO_SUCCEED = 10203;
    private UserInfoReq req;

    public InfoGetManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new UserInfoReq();
        setRequest(req);
    }

    public void request() {
        refresh();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        // The request carries only the service name, so the body does not say which account is
        // asked for.
        Call<MBaseResultObject<UserInfo>> call = retrofit.create(AccountApi.class).userInfo(buildSignedParams(), req);
        call.enqueue(new TaggedResultCallback<MBaseResultObject<UserInfo>>(this, call, req, tag) {
            @Override
            public Object getResult(Response<MBaseResultObject<UserInfo>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // Always 10203 on success, whatever the server code.
                return INFO_SUCCEED;
            }
        });
    }
}
