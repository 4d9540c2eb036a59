package modulebase.ui.view.errorlayout;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import modulebase.ui.view.captcha.CaptchaView;

/**
 * 账户输入框：输入框（验证码类型带获取验证码按钮）+ 下方的错误提示
 */
public class AccountEditLayout extends LinearLayout {

    private EditText editText;
    private CaptchaView codeView;
    private TextView errorTv;

    public AccountEditLayout(Context context) {
        this(context, null);
    }

    public AccountEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Zero width with weight 1 lets the input fill the row beside the code button.
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        codeView = new CaptchaView(context);
        codeView.setVisibility(GONE);
        row.addView(codeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorTv = new TextView(context);
        errorTv.setTextColor(0xffff4859);
        errorTv.setVisibility(GONE);
        addView(errorTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //重新输入时去掉错误提示
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change hides the error, including text set from code.
                errorTv.setVisibility(GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * @param type 1 手机号 2 密码 3 验证码
     */
    public void setTypeInput(int type) {
        // Other types get an empty hint.
        String hint = "";
        switch (type) {
            case 1:
                hint = "请输入手机号码";
                break;
            case 2:
                hint = "请输入密码";
                break;
            case 3:
                hint = "请输入验证码";
                break;
        }
        setInputTypeAndHint(type, hint);
    }

    public void setInputTypeAndHint(int type, String hint) {
        // Unknown types keep the current input type, but the code button is still hidden.
        switch (type) {
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
                // The password variation needs TYPE_CLASS_TEXT for the input to be masked.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        // The captcha button is shown only for type 3.
        codeView.setVisibility(type == 3 ? VISIBLE : GONE);
        editText.setHint(hint);
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    /**
     * 固定的内容（不可修改）
     */
    public void setEditTextFixation(String text) {
        // Disabled so the user cannot edit it. setText still fires the watcher and hides the
        // error.
        editText.setText(text);
        editText.setEnabled(false);
    }

    public String getEditText() {
        // Leading and trailing spaces are removed.
        return editText.getText().toString().trim();
    }

    public void setOnTextChangeListener(BaseCompatActivity.TextChangeListener listener) {
        // Added next to the error-hiding watcher, which stays in place.
        editText.addTextChangedListener(listener);
    }

    /**
     * @param type 1 手机号 2 密码 3 验证码
     */
    public void setErrorMsg(int type) {
        // Unknown types show an empty but visible error line.
        String msg = "";
        switch (type) {
            case 1:
                msg = "请输入正确的手机号码";
                break;
            case 2:
                msg = "请输入6-20位密码";
                break;
            case 3:
                msg = "请输入验证码";
                break;
        }
        setErrorMsg(msg);
    }

    public void setErrorMsg(String msg) {
        errorTv.setText(msg);
        errorTv.setVisibility(VISIBLE);
    }

    public CaptchaView getVerificationCodeView() {
        return codeView;
    }
}
