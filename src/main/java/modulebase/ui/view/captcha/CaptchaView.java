package modulebase.ui.view.captcha;

import android.content.Context;
import android.text.TextUtils;

import modulebase.net.captcha.CaptchaRequest;
import modulebase.net.res.code.CaptchaVo;
import modulebase.common.PrefsHelper;
import modulebase.common.ToastUtil;

public class CaptchaView extends com.library.baseui.view.text.CountdownTextView {

    private CaptchaRequest api;
    private CaptchaView.CaptchaCallback callback = new CaptchaView.CaptchaCallback();
    private CaptchaVo codeVo;

    public CaptchaView(Context context) {
        super(context);
    }

    /**
     * 获取验证码
     */
    public void sendCaptcha(String phone) {
        sendCaptcha("", phone, 0);
    }


    /**
     * 获取验证码
     */
    public void sendCaptcha(String token, int state) {
        sendCaptcha(token, "", state);
    }

    /**
     * 获取验证码
     *
     * @param state 请求类型 0~3
     */
    public void sendCaptcha(String token, String phone, int state) {

        if (api == null) {
            api = new CaptchaRequest(callback);
        }

        switch (state) {
            case 0:
                api.checkCaptcha(phone, getCodeCid());
                api.doRequest("2");
                return;
            case 1:
                api.setCaptchaParams(token, "1");
                api.doRequest("1");
                break;
            case 2:
                api.setCaptchaParamsWithToken("", true, "2");
                api.doRequest("1");
                break;
            case 3:
                api.setCaptchaParamsWithToken(token, true, "3");
                api.doRequest("1");
                break;
            default:
                break;
        }

        startCountdown();

    }

    class CaptchaCallback implements com.network.request.callback.ResultListener {

        @Override
        public void OnBack(int tag, Object result, String errorCode, String msg) {

            String message = msg;
            switch (tag) {
                case 600:
                    if ("1".equals(msg)) {
                        codeVo = (CaptchaVo) result;
                        PrefsHelper.put(PrefsHelper.CAPTCHA_CID, (Object) codeVo.cid);
                        message = "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001";
                    } else if ("2".equals(msg)) {
                        codeListener.onCheckResult(true, msg);
                        message = "";
                    }
                    break;
                case 601:
                case 602:
                    if ("2".equals(msg)) {
                        message = "";
                        codeListener.onCheckResult(false, message);
                    } else {
                        codeListener.onSendFailed(tag);
                        stopCountdown();
                        message = "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25";
                    }
                default:
                    break;
            }
            if (!TextUtils.isEmpty(errorCode)) {
                message = errorCode;
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(message);
            }
        }
    }

    public String getCodeCid() {
        if (codeVo == null) {
            codeVo = new CaptchaVo();
            String cid = PrefsHelper.getString(PrefsHelper.CAPTCHA_CID);
            codeVo.cid = cid;
        }
        return codeVo.cid;
    }
}
