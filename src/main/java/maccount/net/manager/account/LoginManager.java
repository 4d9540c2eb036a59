package maccount.net.manager.account;

import android.text.TextUtils;

import com.app.net.req.LoginBeanReq;
import com.netlib.http.setup.RequestListener;

import maccount.net.api.AccountApi;
import maccount.net.res.user.UserInfo;

import modulebase.net.core.AppConfig;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 登录：成功 0x400（UserInfo，token 已保存），失败 0x401
 */
public class LoginManager extends BaseApiTask {
    public static final int LOGIN_SUCCEED = 0x400;
    public static final int LOGIN_FAILED = 0x401;
    private LoginBeanReq req;

    public LoginManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new LoginBeanReq();
        setRequest(req);
    }

    /**
     * @param pwd 已加密的密码
     */
    public void setData(String phone, String pwd, String clientId) {
        req.userMobile = phone;
        req.userPassword = pwd;
        req.clientId = clientId;
    }

    /**
     * tag is carried to execute and handed to the callback with the result.
     */
    public void doRequest(String tag) {
        send(tag);
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        // req goes out as last set by setData. Fields never set are sent as null.
        Call<MBaseResultObject<UserInfo>> call = retrofit.create(AccountApi.class).login(buildSignedParams(), req);
        call.enqueue(new TaggedResultCallback<MBaseResultObject<UserInfo>>(this, call, req, tag) {
            @Override
            public Object getResult(Response<MBaseResultObject<UserInfo>> response) {
                MBaseResultObject<UserInfo> body = response.body();
                // The stored token changes only when the server returns a non-empty one; otherwise
                // the previous token stays.
                if (!TextUtils.isEmpty(body.token)) {
                    AppConfig.setToken(body.token);
                }
                return body.obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // Every success maps to 0x400, whatever the code.
                return LOGIN_SUCCEED;
            }

            @Override
            public int getFailureCode(int code, String serverCode) {
                // Every failure maps to 0x401; code and serverCode are dropped.
                return LOGIN_FAILED;
            }
        });
    }
}
