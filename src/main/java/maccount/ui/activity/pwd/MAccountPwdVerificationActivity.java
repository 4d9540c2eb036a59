/*
 * Asks for the login password before opening the income screen. option checks the input and sends
 * it through PwdVerifyManager. On action 300 in OnBack, the activity class registered as
 * "DocIncomeActivity" is opened and this screen closes. The forgot-password link opens
 * MAccountPwdForgetActivity with type "3".
 */
package maccount.ui.activity.pwd;

import android.os.Bundle;
import android.text.TextUtils;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import maccount.net.manager.user.PwdVerifyManager;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;

/**
 * 进入我的收入前的密码验证
 */
public class MAccountPwdVerificationActivity extends MBaseNormalBar {

    AccountEditLayout pwdView;
    private PwdVerifyManager manager;
    @Override
    protected void onClick(int id) {
        if(id==ViewIds.login_forget_pwd_tv){
            // Type "3" makes the forgot screen use the forgot-password title and prefill the saved
            // phone.
            ActivityRouter.open(MAccountPwdForgetActivity.class,"3");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pwd_verification);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的收入");
        setBarTvText(2, "下一步");

        pwdView=(AccountEditLayout)findViewById(ViewIds.pwd_view);
        findViewById(ViewIds.login_forget_pwd_tv).setOnClickListener(this);

        pwdView.setInputTypeAndHint(2, "请输入您的登录密码");

        manager=new PwdVerifyManager(this);
    }


    @Override
    protected void option() {
        String pwd =pwdView.getEditText();
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.showToast("请输入密码");
            return;
        }

        // Only a minimum length of 6 is checked, as on the reset screen.
        if(pwd.length()<6){
            ToastUtil.showToast("请输入6-20位密码");
            return;
        }
        manager.verify(pwd);
        // The dialog stays up until OnBack, which dismisses it for every action.
        dialogShow();
        manager.request();
    }

    @Override
    public void OnBack(int action, Object from, String info, String srt) {
        dialogDismiss();
        switch (action){
            case 300:
                ActivityRouter.open(application.getActivityClass("DocIncomeActivity"));
                finish();
                break;
        }
        super.OnBack(action, from, info, srt);
    }
}
