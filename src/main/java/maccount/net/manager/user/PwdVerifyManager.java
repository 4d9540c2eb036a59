package maccount.net.manager.user;

import com.netlib.http.setup.RequestListener;

import maccount.net.api.AccountApi;
import maccount.net.req.user.PwdVerifyReq;

import modulebase.common.EncryptUtil;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 校验当前医生的登录密码：成功 300
 */
public class PwdVerifyManager extends BaseApiTask {
    private PwdVerifyReq req;

    public PwdVerifyManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new PwdVerifyReq();
        setRequest(req);
    }

    /**
     * @param pwd 密码（明文，这里和登录一样加密）
     */
    public void verify(String pwd) {
        // Encrypted here, so pass plain text; an encrypted value would be encrypted twice.
        req.docPassword = EncryptUtil.encrypt(pwd);
    }

    public void request() {
        refresh();
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        Call<MBaseResult> call = retrofit.create(AccountApi.class).pwdVerify(buildSignedParams(), req);
        // No code overrides, so success and failure codes come from TaggedResultCallback.
        call.enqueue(new TaggedResultCallback<MBaseResult>(this, call, req, tag));
    }
}
