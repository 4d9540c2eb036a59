package maccount.net.manager.user;

import com.netlib.http.setup.RequestListener;

import maccount.net.api.AccountApi;
import maccount.net.req.user.PhoneBindingReq;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 修改绑定手机号：成功 30101，第4个参数是新手机号
 */
public class PhoneBindingManager extends BaseApiTask {
    public static final int BINDING_SUCCEED = 30101;
    private PhoneBindingReq req;

    public PhoneBindingManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new PhoneBindingReq();
        setRequest(req);
    }

    /**
     * Only fills the request; sendCode sends it. Captcha and id are needed for both the old and
     * the new number.
     */
    public void bindPhone(String oldCid, String oldCaptcha, String newCid, String newCaptcha, String newPhone) {
        req.oldCid = oldCid;
        req.oldCaptcha = oldCaptcha;
        req.newCid = newCid;
        req.newCaptcha = newCaptcha;
        req.newMobile = newPhone;
    }

    /**
     * 发送请求，phone 作为回调的标记
     */
    public void sendCode(String phone) {
        // phone becomes the callback tag, not request data; newMobile comes from bindPhone.
        send(phone);
    }

    @Override
    protected void execute(Retrofit retrofit, String tag) {
        Call<MBaseResult> call = retrofit.create(AccountApi.class).phoneBinding(buildSignedParams(), req);
        call.enqueue(new TaggedResultCallback<MBaseResult>(this, call, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return BINDING_SUCCEED;
            }
        });
    }
}
