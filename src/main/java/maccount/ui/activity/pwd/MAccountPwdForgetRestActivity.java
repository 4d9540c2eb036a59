/*
 * Second step of the password flow. It reuses the phone-binding layout, hiding the code field and
 * turning the phone and password fields into the new-password and confirm fields. The new password
 * is sent with the arg1 code and arg2 captcha id from the previous screen through PwdResetManager.
 * In OnBack, action 300 clears the cached password. For type "1" it then fetches user info; that
 * reply (action 10203) stores the user and phone and opens the success screen. Other types open a
 * success screen chosen by type and close at once.
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import maccount.net.manager.user.InfoGetManager;
import maccount.net.manager.user.PwdResetManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountOperationSuccessActivity;

import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;

/**
 * 修改密码
 */
public class MAccountPwdForgetRestActivity extends MBaseNormalBar {
    /**
     * Copied from the arg0 extra. It selects the title, the reply handling and the back behaviour.
     */
    private String type;
    AccountEditLayout pwdView;
    AccountEditLayout pwdConfirmView;
    TextView completeTv;

    private BaseCompatActivity.TextChangeListener textChangeListener = new BaseCompatActivity.TextChangeListener();
    private PwdResetManager manager;
    private InfoGetManager getUserInfoManager;
    public String phone;

    @Override
    public void OnBack(int action, Object from, String info, String srt) {
        // Dismissed before any branch runs, so the type "1" user-info request runs without the
        // dialog.
        dialogDismiss();
        switch (action){
            case 300:
                PrefsHelper.put(PrefsHelper. KEY_PWD_CACHE,"");
                if("1".equals(type)){
                    getUserInfoManager.request();
                }else {
                    // Type "3" opens no success screen here; it only closes.
                    if("2".equals(type)){
                        ActivityRouter.open(MAccountOperationSuccessActivity.class,"reset_psw");
                    }
                    if("4".equals(type)){
                        ActivityRouter.open(MAccountOperationSuccessActivity.class,"out_reset_psw");
                    }
                    // info is replaced before the base OnBack receives it below.
                    info="密码修改成功";
                    finish();
                }
                break;
            case 10203:
                UserInfo userInfo = (UserInfo) from;
                Doc user = userInfo.doc;
                userInfo.setDocPrivate();
                application.setUser(user);

                // phone is the arg3 extra passed from the code screen.
                PrefsHelper.put(PrefsHelper. KEY_PHONE,phone);
                ActivityRouter.open(MAccountOperationSuccessActivity.class,"reset_psw");
                finish();
                break;
        }
        super.OnBack(action, from, info, srt);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds. next_tv) {
            String pwd = pwdView.getEditText();
            String confirmPwd = pwdConfirmView.getEditText();

            boolean isSubmit = true;

            // The length is checked only from below. For example, "abc12" (5 characters) fails,
            // and any length from 6 up passes.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                isSubmit = false;
                pwdView.setErrorMsg("请输入6-20位密码");
            }
            if (TextUtils.isEmpty(confirmPwd)) {
                isSubmit = false;
                pwdConfirmView.setErrorMsg("请输入确认密码");
            }
            // Compared only when both earlier checks passed. So pwd is non-empty here, and a
            // mismatch message never replaces an empty-field message.
            if (isSubmit && !pwd.equals(confirmPwd)) {
                isSubmit = false;
                pwdConfirmView.setErrorMsg("2次密码输入不一致");
            }

            if (!isSubmit) return;

            // Recreated if missing, although onCreate already builds it.
            if(manager == null) manager = new PwdResetManager(this);
            // arg1 and arg2 are the verified code and its captcha id from
            // MAccountPwdForgetActivity.
            manager.resetPassword(pwd, getStringExtra("arg1"), getStringExtra("arg2"));
            manager.request();
            dialogShow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds. activity_phone_binding);
        setBarColor();
        setBarBack();

        type = getStringExtra("arg0");
        phone = getStringExtra("arg3");
        findViewById(ViewIds.code_view).setVisibility(View.GONE);
        // The layout's phone field holds the new password and its password field holds the
        // confirmation.
        pwdView = (AccountEditLayout) findViewById(ViewIds.phone_view);
        pwdConfirmView = (AccountEditLayout) findViewById(ViewIds.pwd_view);
        completeTv = (TextView) findViewById(ViewIds.next_tv);
        completeTv.setOnClickListener(this);

        pwdView.setInputTypeAndHint(2, "请设置6-20位密码");
        pwdView.setOnTextChangeListener(textChangeListener);

        pwdConfirmView.setInputTypeAndHint(2, "输入确认密码");
        pwdConfirmView.setOnTextChangeListener(textChangeListener);

        completeTv.setText("确定");

        if("1".equals(type)){
            setBarTvText(1,"忘记密码");
        }
        if("2".equals(type) || "4".equals(type)){
            setBarTvText(1, "修改密码");
        }
        if("3".equals(type)){
            setBarTvText(1,"忘记密码");
        }

        manager = new PwdResetManager(this);
        getUserInfoManager=new InfoGetManager(this);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String withdrawMoney = pwdView.getEditText();
        String confirmWithdrawMoney = pwdConfirmView.getEditText();

        // For example, "abc123" typed twice selects the button. "abc12" typed twice does not,
        // because it is shorter than 6.
        boolean before6Length = !TextUtils.isEmpty(withdrawMoney) && withdrawMoney.length() >= 6;
        boolean confirmSuitable = before6Length && withdrawMoney.equals(confirmWithdrawMoney);

        if (confirmSuitable) {
            completeTv.setSelected(true);
        } else {
            completeTv.setSelected(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // As on the code screen, type "4" also opens the login screen after going back.
        if("4".equals(type)){
            ActivityRouter.open(MAccountLoginActivity.class);
        }
    }
}
