package maccount.net.manager.user;

import android.text.TextUtils;

import com.netlib.http.setup.RequestListener;

import maccount.net.api.AccountApi;
import maccount.net.req.user.PwdResetReq;

import modulebase.common.EncryptUtil;
import modulebase.net.core.AppConfig;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 用短信验证码重置密码：成功 300
 */
public class PwdResetManager extends BaseApiTask {
    private PwdResetReq req;

    public PwdResetManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new PwdResetReq();
        setRequest(req);
    }

    /**
     * @param pwd 新密码（明文，这里和登录一样加密）
     */
    public void resetPassword(String pwd, String captcha, String cid) {
        // Encrypted here, while LoginManager.setData expects an already encrypted password.
        req.docPassword = EncryptUtil.encrypt(pwd);
        req.captcha = captcha;
        req.cid = cid;
    }

    public void request() {
        refresh();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        Call<MBaseResult> call = retrofit.create(AccountApi.class).pwdReset(buildSignedParams(), req);
        call.enqueue(new TaggedResultCallback<MBaseResult>(this, call, req, tag) {
            @Override
            public Object getResult(Response<MBaseResult> response) {
                //验证码已证明身份：保存返回的登录token（忘记密码时随后获取用户信息）
                MBaseResult body = response.body();
                if (!TextUtils.isEmpty(body.token)) {
                    AppConfig.setToken(body.token);
                }
                // Returns the whole body, since this call has no obj.
                return body;
            }
        });
    }
}
