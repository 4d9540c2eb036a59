/*
 * Second step of changing the bound phone. It receives the old number's code and captcha id as
 * extras, lets the user request a code for a new number, and then submits both code pairs with the
 * new number through PhoneBindingManager. Replies arrive in OnBack. Action 30101 saves srt as the
 * phone and fetches user info through InfoGetManager. Action 10203 stores the fetched user, saves
 * the typed phone, opens the success screen and closes this one. The progress dialog is dismissed
 * and shown again between the two requests, so it stays up across both.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;
import android.view.View;

import com.library.baseui.validation.HtmlUtils;
import modulebase.ui.view.captcha.CaptchaView;

import maccount.ResourceIds.ViewIds;
import maccount.net.manager.user.InfoGetManager;
import maccount.net.manager.user.PhoneBindingManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;
import modulebase.net.res.user.Doc;

/**
 * 手机绑定新手机号
 */
public class MAccountPhoneBindingNewActivity extends MAccountPhoneBindingActivity {

    private PhoneBindingManager phoneBindingManager;
    private InfoGetManager infoGetManager;
    String oldCode;
    String oldCid;

    @Override
    protected void init() {
        // arg0 is the code verified on the previous screen and arg1 is its captcha id. Both are
        // passed unchanged into bindPhone.
        oldCode=getStringExtra("arg0");
        oldCid=getStringExtra("arg1");
        phoneView.setInputTypeAndHint(1,"请输入新手机号码");
        codeView.setTypeInput(3);
        nextTv.setText("确定");
        phoneBindingManager = new PhoneBindingManager(this);
        infoGetManager=new InfoGetManager(this);
    }

    @Override
    protected CaptchaView.OnRequestCodeListener gerRequestCode() {
        return new NewRequestCodeListener();
    }

    class NewRequestCodeListener implements CaptchaView.OnRequestCodeListener {
        @Override
        public void onRequestCode(CaptchaView view) {
            String phone = phoneView.getEditText();

            // The new number is checked before any code is requested. On failure the field shows
            // error 1 and no request is sent.
            if (!HtmlUtils.matchesFormat(phone)) {
                phoneView.setErrorMsg(1);
                return;
            }
            // The code is requested for the typed new number with request type 3. The old-number
            // screen uses type 2 and the password screen uses type 1.
            codeView.getVerificationCodeView().requestCode(phone, 3);
        }

        @Override
        public void onCodeError(int error) {
        }

        @Override
        public void onVerifyResult(boolean success, Object data) {
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        if(id==ViewIds.next_tv){
            String phone = phoneView.getEditText();
            String code = codeView.getEditText();

            // Both checks run before returning, so both fields can show their errors at once.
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
            // The captcha id only exists once a code has been requested. Without it the user is
            // asked to request a code first.
            String newCid=codeView.getVerificationCodeView().getCodeCid();
            if(newCid==null){
                codeView.setErrorMsg("请先获取验证码");
                return;
            }

            // Recreated if missing, although init normally builds it.
            if(phoneBindingManager==null)phoneBindingManager = new PhoneBindingManager(this);
            phoneBindingManager.bindPhone(oldCid,oldCode,newCid,code,phone);
            phoneBindingManager.sendCode(phone);
            dialogShow();
        }
    }

    @Override
    public void OnBack(int action, Object from, String info, String srt) {
        switch (action) {
            //获取用户信息
            case 10203:
                // from is cast to UserInfo. Its doc becomes the application's current user after
                // setDocPrivate is called.
                UserInfo userInfo1 = (UserInfo) from;
                Doc user = userInfo1.doc;
                userInfo1.setDocPrivate();
                application.setUser(user);

                // The phone typed in the field is saved here, overwriting the srt value stored
                // under KEY_PHONE by the 30101 branch.
                PrefsHelper.put(PrefsHelper. KEY_PHONE,phoneView.getEditText());
                dialogDismiss();
                ActivityRouter.open(MAccountOperationSuccessActivity.class,"modify_phone");
                finish();
                break;
            //绑定新手机号
            case 30101:
                dialogDismiss();
                PrefsHelper.put(PrefsHelper. KEY_PHONE,srt);
                // Cleared after saving, so the base OnBack below receives an empty srt for this
                // action.
                srt="";
                infoGetManager.request();
                dialogShow();
                break;
        }
        // Every action, handled here or not, also reaches the base class.
        super.OnBack(action, from, info, srt);
    }
}
