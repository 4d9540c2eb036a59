/*
 * First step of resetting or changing the password by SMS code. The arg0 extra, kept in type,
 * picks the bar title and how the phone field is filled. Types "1" and "3" prefill an editable
 * field from the saved phone. Types "2" and "4" fix the field to the logged-in user's phone when a
 * user exists. After the code verifies, type, code, captcha id and phone go to
 * MAccountPwdForgetRestActivity. For type "4", leaving with back also opens the login screen.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.validation.HtmlUtils;
import modulebase.ui.view.captcha.CaptchaView;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;

public class MAccountPwdForgetActivity extends MBaseNormalBar {

    private String type;
    AccountEditLayout phoneView;
    AccountEditLayout codeView;
    TextView nextTv;

    private BaseCompatActivity.TextChangeListener textChangeListener = new BaseCompatActivity.TextChangeListener();
    /**
     * phone and code are stored on each next click and forwarded after verification. onTextChanged
     * uses local variables with the same names, not these fields.
     */
    String phone;
    String code;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so the screen is already finishing when the login screen opens.
        if("4".equals(type)){
            ActivityRouter.open(MAccountLoginActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.next_tv) {
            phone = phoneView.getEditText();
            code = codeView.getEditText();

            // Both checks run before returning, so both fields can show their errors together.
            boolean isSubmit = true;

            if (!HtmlUtils.matchesFormat(phone)) {
                phoneView.setErrorMsg(1);
                isSubmit = false;
            }
            if (TextUtils.isEmpty(code)) {
                codeView.setErrorMsg(3);
                isSubmit = false;
            }

            if (!isSubmit) return;
            dialogShow();
            codeView.getVerificationCodeView().verifyCode(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the reset screen; its password field is hidden just below.
        setContentView(LayoutIds.activity_phone_binding);


        setBarColor();
        setBarBack();
        phoneView = (AccountEditLayout) findViewById(ViewIds.phone_view);
        codeView = (AccountEditLayout) findViewById(ViewIds.code_view);
        nextTv = (TextView) findViewById(ViewIds.next_tv);
        nextTv.setOnClickListener(this);


        type = getStringExtra("arg0");
        findViewById(ViewIds.pwd_view).setVisibility(View.GONE);

        phoneView.setTypeInput(1);
        codeView.setTypeInput(3);

        phoneView.setOnTextChangeListener(textChangeListener);
        codeView.setOnTextChangeListener(textChangeListener);
        codeView.getVerificationCodeView().setOnRequestCode(new PwdForgetRequestCodeListener());

        // A type outside "1" to "4" matches no branch, leaving the title unset and the phone field
        // unfilled.
        if("1".equals(type)){
            setBarTvText(1, "忘记密码");
            phoneView.setEditText(PrefsHelper.get(PrefsHelper. KEY_PHONE));
        }
        if("2".equals(type) || "4".equals(type)){
            setBarTvText(1, "修改密码");
            Doc doc = application.getUser();
            // Without a logged-in user, the phone field is left as it is.
            if (doc != null) {
                phoneView.setEditTextFixation(doc.getDocPhone());
            }
        }
        if("3".equals(type)){
            setBarTvText(1, "忘记密码");
            phoneView.setEditText(PrefsHelper.get(PrefsHelper. KEY_PHONE));
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = phoneView.getEditText();
        String code = codeView.getEditText();

        nextTv.setSelected(HtmlUtils.matchesFormat(phone) && !TextUtils.isEmpty(code));
    }



    class PwdForgetRequestCodeListener implements CaptchaView.OnRequestCodeListener {
        @Override
        public void onRequestCode(CaptchaView view) {
            String phone = phoneView.getEditText();

            if (!HtmlUtils.matchesFormat(phone)) {
                phoneView.setErrorMsg(1);
                return;
            }
            // Request type 1, sent to the typed phone.
            codeView.getVerificationCodeView().requestCode(phone, 1);
        }

        @Override
        public void onCodeError(int error) {
        }

        @Override
        public void onVerifyResult(boolean success, Object data) {
            // Dismisses the dialog shown in onClick, on both success and failure.
            dialogDismiss();
            if (!success)return;
            // Extras are passed as arg0 to arg3 in this order. The reset screen reads arg1 and
            // arg2 as code and captcha id, and arg3 as the phone.
            ActivityRouter.open(MAccountPwdForgetRestActivity.class, type, code, codeView.getVerificationCodeView().getCodeCid(), phone);
            finish();
        }
    }

}
