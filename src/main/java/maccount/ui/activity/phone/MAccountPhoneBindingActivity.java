/*
 * Base screen for changing the bound phone number. It inflates a layout with a phone field, a code
 * field and a next button, and connects both fields to one text-change listener. It also gives the
 * code field's captcha view whatever listener gerRequestCode supplies. Subclasses fill in init and
 * gerRequestCode. onCreate calls gerRequestCode before init, and calls init only after all three
 * views have been found.
 */
package maccount.ui.activity.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.validation.HtmlUtils;
import modulebase.ui.view.captcha.CaptchaView;

import maccount.ResourceIds.LayoutIds;
import maccount.ResourceIds.ViewIds;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.errorlayout.AccountEditLayout;

/**
 * 手机绑定基类
 */
public class MAccountPhoneBindingActivity extends MBaseNormalBar {

    AccountEditLayout phoneView;
    AccountEditLayout codeView;
    TextView nextTv;
    private BaseCompatActivity.TextChangeListener textChangeListener = new BaseCompatActivity.TextChangeListener();

    protected void init() {
    }

    protected CaptchaView.OnRequestCodeListener gerRequestCode() {
        // The default supplies no listener. Both subclasses here override it with their own inner
        // listener.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_maccount_phone_binding);
        setBarColor();
        setBarBack();
        setBarTvText(1, "修改绑定手机号");

        phoneView = (AccountEditLayout) findViewById(ViewIds.phone_view);
        codeView = (AccountEditLayout) findViewById(ViewIds.code_view);
        nextTv = (TextView) findViewById(ViewIds.next_tv);

        phoneView.setOnTextChangeListener(textChangeListener);
        codeView.setOnTextChangeListener(textChangeListener);
        codeView.getVerificationCodeView().setOnRequestCode(gerRequestCode());

        nextTv.setOnClickListener(this);

        // Runs last, so subclasses can safely reconfigure phoneView, codeView and nextTv here.
        init();
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = phoneView.getEditText();
        String code = codeView.getEditText();

        // The button is marked selected only when the phone passes HtmlUtils.matchesFormat and the
        // code is non-empty. This is only a visual state: the subclasses check both fields again
        // in onClick.
        nextTv.setSelected(HtmlUtils.matchesFormat(phone) && !TextUtils.isEmpty(code));
    }

    @Override
    protected void option() {
        finish();
    }
}
