/*
 * Countdown text view that asks for and checks verification codes through a CaptchaRequest.
 * sendCaptcha picks the request parameters by state and starts the countdown for the sending
 * states. Results come back to the inner callback, which stores the returned code id in
 * preferences, reports check results or send failures to the code listener, and shows a toast.
 * getCodeCid reads the stored id back for the check request. setOnRequestCode adapts
 * OnRequestCodeListener onto the click and code listeners of this view.
 */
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
        // Uses state 0, the check path, with an empty token.
        sendCaptcha("", phone, 0);
    }


    /**
     * 获取验证码
     */
    public void sendCaptcha(String token, int state) {
        // Passes an empty phone, since states 1 to 3 only use the token.
        sendCaptcha(token, "", state);
    }

    /**
     * 获取验证码
     *
     * @param state 请求类型 0~3
     */
    public void sendCaptcha(String token, String phone, int state) {

        // The request object is created once and reused with the same callback for every later
        // call.
        if (api == null) {
            api = new CaptchaRequest(callback);
        }

        switch (state) {
            case 0:
                // State 0 sends the phone together with the stored code id. It returns before the
                // countdown, so a check does not restart the timer.
                api.checkCaptcha(phone, getCodeCid());
                api.doRequest("2");
                return;
            case 1:
                api.setCaptchaParams(token, "1");
                api.doRequest("1");
                break;
            case 2:
                // State 2 passes an empty token, so the token argument is not used on this path.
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

        // Reached by states 1 to 3, and also by any unknown state, which starts the countdown
        // without sending a request.
        startCountdown();

    }

    class CaptchaCallback implements com.netlib.http.setup.RequestListener {

        @Override
        public void OnBack(int tag, Object result, String errorCode, String msg) {

            String message = msg;
            // For tag 600, msg "1" is handled as a send reply and msg "2" as a check reply. Tags
            // 601 and 602 are handled as failures.
            switch (tag) {
                case 600:
                    if ("1".equals(msg)) {
                        codeVo = (CaptchaVo) result;
                        // Persisting the cid lets getCodeCid recover it after this view is created
                        // again.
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
                        // A failed send stops the countdown so the user can ask for a code again.
                        stopCountdown();
                        message = "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25";
                    }
                default:
                    break;
            }
            // A non-empty errorCode replaces any message chosen above and becomes the toast.
            if (!TextUtils.isEmpty(errorCode)) {
                message = errorCode;
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showToast(message);
            }
        }
    }

    //---------- 验证码输入框（AccountEditLayout）的接口 ----------
    public interface OnRequestCodeListener {
        /** 点击了获取验证码 */
        void onRequestCode(CaptchaView view);

        /** 验证码发送失败 */
        void onCodeError(int error);

        /** 验证码校验结果 */
        void onVerifyResult(boolean success, Object data);
    }

    public void setOnRequestCode(final OnRequestCodeListener listener) {
        // Clicks are only forwarded, and the listener decides when to call requestCode.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onRequestCode(CaptchaView.this);
            }
        });
        setOnCodeListener(new OnCodeListener() {
            @Override
            public void onCheckResult(boolean success, String msg) {
                listener.onVerifyResult(success, msg);
            }

            @Override
            public void onSendFailed(int code) {
                listener.onCodeError(code);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号（type 2 用登录的token，传""）
     * @param type  1 重置密码 2 原手机号 3 新手机号
     */
    public void requestCode(String phone, int type) {
        // The phone is passed as the token argument, and the type is used as the state.
        sendCaptcha(phone, type);
    }

    /**
     * 校验输入的验证码
     */
    public void verifyCode(String code) {
        // Passes the code as the phone argument of the state-0 check request.
        sendCaptcha(code);
    }

    public String getCodeCid() {
        // If no send reply has arrived yet, builds a CaptchaVo holding whatever cid preferences
        // return.
        if (codeVo == null) {
            codeVo = new CaptchaVo();
            String cid = PrefsHelper.getString(PrefsHelper.CAPTCHA_CID);
            codeVo.cid = cid;
        }
        return codeVo.cid;
    }
}
