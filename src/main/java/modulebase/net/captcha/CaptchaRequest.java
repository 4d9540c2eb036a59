/*
 * Builds and sends captcha requests through the BaseApiTask flow. initRequest creates or reuses a
 * CodeRestReq and registers it. A setter then fills it either for sending a code to a mobile
 * number or for checking an entered code. execute posts it through CaptchaApi. The request object
 * is reused, so any field a setter does not touch keeps its earlier value.
 */
package modulebase.net.captcha;

import com.netlib.http.setup.RequestListener;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.req.code.CodeRestReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CaptchaRequest extends BaseApiTask {
    public CaptchaRequest(RequestListener taskQueue) {
        super(taskQueue);
    }

    public CodeRestReq request50;

    /**
     * request50 must already exist, for example after initRequest or checkCaptcha. captchaType
     * must not be null, and any value other than "1", "2" or "3" leaves service as it was. The
     * flag goes into isTokenNull, which CodeRestReq.setToken reads: the token is kept only when
     * the flag is true.
     */
    private void fillParams(String mobileNum, boolean type, String captchaType) {
        request50.isTokenNull = type;
        request50.mobile = mobileNum;
        if (captchaType.equals("1")) request50.service = "smarthos.captcha.doc.password.reset";//获取验证码 重置密码 type 1
        if (captchaType.equals("2")) request50.service = "smarthos.captcha.doc.mobile.modify";//原手机号验证 type 2 //验证码 原手机号码
        if (captchaType.equals("3")) request50.service = "smarthos.captcha.doc.mobile.modify";//新手机号码验证 type 3
    }

    public void setCaptchaParams(String mobileNum, String captchaType) {
        fillParams(mobileNum, false, captchaType);
    }


    public void setCaptchaParamsWithToken(String mobileNum, boolean type, String captchaType) {
        fillParams(mobileNum, type, captchaType);
    }

    @Override
    protected void execute(Retrofit retrofit, String callbackTag) {
        CaptchaApi api = retrofit.create(CaptchaApi.class);
        final Call<MBaseResultObject<CaptchaVo>> call = api.sendCaptcha(buildSignedParams(), request50);
        call.enqueue(new TaggedResultCallback<MBaseResultObject<CaptchaVo>>(this, call, request50, callbackTag) {
            @Override
            public int getFailCode(int errCode) {
                return 600;
            }

            @Override
            public int getBizFailCode(int bizCode, String bizMsg) {
                if ("-2".equals(bizMsg))
                    return 602;
                else return 601;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<CaptchaVo>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        if (request50 == null) {
            request50 = new CodeRestReq();
        }
        setRequest(request50);
    }

    public void checkCaptcha(String captcha, String cid) {
        if (request50 == null) {
            request50 = new CodeRestReq();
        }
        // Clearing mobile keeps a number from an earlier send out of the check; isTokenNull false
        // also drops the token.
        request50.mobile=null;
        request50.service = "smarthos.captcha.check";
        request50.isTokenNull = false;
        request50.cid = cid;
        request50.captcha = captcha;

    }
}
