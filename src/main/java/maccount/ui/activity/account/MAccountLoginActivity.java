/*
 * Login screen with phone and password fields. Each edit re-runs the field checks to set the login
 * button's selected state, and a tap checks again before sending the request through LoginManager
 * with the encrypted password and the push client id. Results arrive in OnBack, where code 0x400
 * turns the response into the logged-in user, saves the phone and opens the main activity. While
 * the soft keyboard shows, the scroll view is padded by its height.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.validation.HtmlUtils;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import maccount.net.manager.account.LoginManager;
import maccount.net.res.user.UserInfo;
import maccount.ui.activity.pwd.MAccountPwdForgetActivity;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.hardware.SoftInputHelper;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import modulebase.common.ActivityRouter;
import modulebase.common.AppInfo;
import modulebase.common.EncryptUtil;
import modulebase.common.PrefsHelper;

public class MAccountLoginActivity extends MBaseNormalBar {
    ScrollView sv;
    AccountEditLayout loginPhoneView, loginPwdView;
    TextView loginTv;
    /**
     * Both fields report their edits through this one listener.
     */
    private BaseCompatActivity.TextChangeListener textChangeListener = new BaseCompatActivity.TextChangeListener();

    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_maccount_login);
        setBarColor();
        setBarTvText(1, "登录");
        initsView();
    }

    private void initsView() {
        sv = (ScrollView) findViewById(ViewIds.sv);
        loginPhoneView = (AccountEditLayout) findViewById(ViewIds.login_phone_view);
        loginPwdView = (AccountEditLayout) findViewById(ViewIds.login_pwd_view);
        loginTv = (TextView) findViewById(ViewIds.login_tv);

        findViewById(ViewIds.login_forget_pwd_tv).setOnClickListener(this);
        loginTv.setOnClickListener(this);

        loginPhoneView.setTypeInput(1);
        loginPwdView.setTypeInput(2);

        // Prefills the phone saved by the last successful login, which OnBack stores under the
        // same key.
        String phone = PrefsHelper.get(PrefsHelper.LOGIN_PHONE);
        loginPhoneView.setEditText(phone);
        loginPhoneView.setOnTextChangeListener(textChangeListener);
        PrefsHelper.get(PrefsHelper.LOGIN_PWD);
        loginPwdView.setOnTextChangeListener(textChangeListener);

        // Runs the button check once so it matches the prefilled phone before any typing; for
        // example, a saved phone with an empty password leaves the button unselected.
        onTextChanged("", 0, 0, 0);
        SoftInputHelper softInputHelper = new SoftInputHelper();
        softInputHelper.attach(this);
        softInputHelper.setKeyboardListener(new KeyboardListener());

        // Created here, and onClick creates it again if it is null, so a request never runs
        // without a manager.
        loginManager = new LoginManager(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.login_forget_pwd_tv) {
            // This screen passes "1" to the forgot-password flow, while the account settings
            // screen passes "2".
            ActivityRouter.startActivity(MAccountPwdForgetActivity.class, "1");
        }
        if (v.getId() == ViewIds.login_tv) {
            if (loginManager == null)
                loginManager = new LoginManager(this);

            String phone = loginPhoneView.getEditText();
            String pwd = loginPwdView.getEditText();
            boolean isValid = true;
            // Both checks run before the return, so each invalid field shows its own error at
            // once. The password needs at least six characters, so "12345" fails.
            if (!HtmlUtils.matchesFormat(phone)) {
                isValid = false;
                loginPhoneView.setErrorMsg(1);
            }
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                isValid = false;
                loginPwdView.setErrorMsg(2);
            }
            if (!isValid) {
                return;
            }
            String clientid = PushManager.getInstance().getClientid(this);
            // setData receives only the encrypted password. doRequest gets a key made of the
            // phone, password and client id joined by hyphens.
            String newPWD = EncryptUtil.encrypt(pwd);
            loginManager.setData(phone, newPWD, clientid);
            loginManager.doRequest(phone + "-" + pwd + "-" + clientid);

            // The dialog opens after the request starts, and OnBack closes it whatever code comes
            // back.
            dialogShow();

        }

    }

    @Override
    public void OnBack(int what, Object object, String msg, String other) {
        dialogDismiss();
        switch (what) {
            case 0x400: {
                // Assumes the 0x400 result is a UserInfo with a non-null doc. The doc is marked
                // logged in and gets the private phone and ID card before the application stores
                // it as the user.
                UserInfo userInfo = (UserInfo) object;
                Doc doc = userInfo.doc;
                doc.isLogin = true;
                userInfo.setDocPrivate();
                // Saves the phone as typed so initsView can restore it on the next visit.
                PrefsHelper.put(PrefsHelper.LOGIN_PHONE, (Object) loginPhoneView.getEditText());
                application.setUser(doc);
                application.onLogin();
                ActivityRouter.startActivity(application.getActivityClass("MainActivity"));
                finish();
                break;
            }
            case 0x401:
                dialogDismiss();
                break;

        }
        // Clears other before the base handler sees the result.
        other = "";
        super.OnBack(what, object, msg, other);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = loginPhoneView.getEditText();
        String pwd = loginPwdView.getEditText();

        // Uses the same rules as onClick: the phone must pass matchesFormat, and the password must
        // not be empty and must have six or more characters.
        boolean isPwdValid = !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
        boolean isPhoneValid = HtmlUtils.matchesFormat(phone);

        if (isPwdValid && isPhoneValid) {
            loginTv.setSelected(true);
        } else {
            loginTv.setSelected(false);
        }
    }

    /**
     * Bottom padding equal to the keyboard height lets the scroll view reach content behind the
     * keyboard. It then scrolls to 150dp, and the padding is reset to zero when the keyboard
     * hides.
     */
    class KeyboardListener implements SoftInputHelper.KeyboardListener {
        @Override
        public void onKeyboardChanged(boolean isVisible, int softKeyboardHeight) {
            if (isVisible) {
                sv.setPadding(0, 0, 0, softKeyboardHeight);
                int offY = (int) AppInfo.getInstance().dpToPx(150);
                sv.scrollTo(0, offY);
            } else {
                sv.setPadding(0, 0, 0, 0);
            }
        }
    }

}
