/*
 * First step of changing the bound phone. The saved phone from PrefsHelper is shown fixed in the
 * phone field. The user then requests and enters a code, which is checked through the captcha
 * view's verifyCode. On a successful verify, the entered code and the captcha's code id are passed
 * to MAccountPhoneBindingNewActivity as arg0 and arg1, and this screen closes.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;
import android.view.View;

import com.library.baseui.validation.HtmlUtils;
import modulebase.ui.view.captcha.CaptchaView;

import maccount.ResourceIds.ViewIds;
import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;

/**
 * 手机绑定 1
 */
public class MAccountPhoneBindingOldActivity extends MAccountPhoneBindingActivity {
    /**
     * Set on each click of next and read after verification succeeds, so the next screen receives
     * the code that was actually verified.
     */
    private String code;

    @Override
    protected void init() {
        phoneView.setTypeInput(1);
        codeView.setTypeInput(3);
        phoneView  .setEditTextFixation(PrefsHelper.get(PrefsHelper. KEY_PHONE));
    }

    @Override
    protected CaptchaView.OnRequestCodeListener gerRequestCode() {
        return new OldRequestCodeListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        if(id==ViewIds.next_tv){
            String phone = phoneView.getEditText();
            code = codeView.getEditText();

            boolean isSubmit=true;

            if (!HtmlUtils.matchesFormat(phone)) {
                phoneView.setErrorMsg(1);
                isSubmit=false;
            }
            if(TextUtils.isEmpty(code)){
                codeView.setErrorMsg(3);
                isSubmit=false;
            }

            if(!isSubmit)return;
            // This dialog is dismissed in onVerifyResult whether or not verification succeeds.
            dialogShow();
            codeView.getVerificationCodeView().verifyCode(code);
        }
    }

    class OldRequestCodeListener implements CaptchaView.OnRequestCodeListener {
        @Override
        public void onRequestCode(CaptchaView view) {
            String phone = phoneView.getEditText();

            if (!HtmlUtils.matchesFormat(phone)) {
                phoneView.setErrorMsg(1);
                return;
            }
            // Uses request type 2. The typed phone is used only for the format check above and is
            // not passed to requestCode.
            codeView.getVerificationCodeView().requestCode("", 2);
        }

        @Override
        public void onCodeError(int error) {
        }

        @Override
        public void onVerifyResult(boolean success, Object data) {
            dialogDismiss();
            if (!success)return;
            // Extras go out as arg0 = code and arg1 = captcha id, matching what the new-number
            // screen reads.
            ActivityRouter.open(MAccountPhoneBindingNewActivity.class,code, codeView.getVerificationCodeView().getCodeCid());
            finish();
        }
    }
}
