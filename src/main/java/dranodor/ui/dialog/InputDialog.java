/*
 * A dialog with one editor, limited to two decimal places, whose cancel and confirm buttons report
 * to an InputListener. Title, text and hint are stored by setters; show binds them after
 * super.show and then opens the soft keyboard 200 ms later from a Timer task. Cancel notifies and
 * dismisses, while confirm only hands the trimmed input to onConfirm and leaves dismissing to the
 * caller. dismiss clears the editor, so each show starts from the stored text.
 */
package dranodor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.validation.NumberParser;

import java.util.Timer;
import java.util.TimerTask;

import modulebase.ui.dialog.base.BaseDialog;

import dranodor.AppResources;

public class InputDialog extends BaseDialog {

    private TextView titleTv;
    private EditText editText;
    private TextView confirmTv, cancelTv;
    InputMethodManager inputMethodManager;
    InputListener listener;

    private String title, text,hint;

    public InputDialog(Context context) {
        super(context, AppResources.StyleIds.WaitingDialog);
    }

    /**
     * Hiding works only once the input manager has been fetched, which happens the first time the
     * keyboard is shown. Showing fetches it lazily inside the delayed task.
     */
    private void setKeyboardVisible(final boolean isShow) {
        if (editText == null) {
            return;
        }
        if (!isShow && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (!isShow) {
            return;
        }
        Timer timer = new Timer();

        TimerTask timerTask = new TimerTask() {

            public void run() {
                if (inputMethodManager == null)
                    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
            }

        };

        //弹出软键盘
        timer.schedule(timerTask, 200);
    }

    private void bindText() {
        titleTv.setText(title);
        // The exact prompt string is treated as a hint rather than as content. setHint stores its
        // argument in both hint and text, so this prompt passed to setHint shows as grey hint
        // text; any other text goes into the editor.
        if ("请输入价格".equals(text)) {
            editText.setHint(text);
        } else {
            editText.setText(text);
        }
        if (!TextUtils.isEmpty(text)&&!text.equals("请输入价格")) {
            // Moves the cursor to the end of the prefilled text; for "12.5" the selection is at 4.
            editText.setSelection(text.length());
        }
    }

    @Override
    protected void onDialogCancel() {
        // Requires a listener, since it is called without a null check when the dialog is
        // cancelled.
        listener.onCancel();
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setTitleAndHint(String title,String hint) {
        this.title = title;
        this.hint = hint;
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public void setHint(String title) {
        this.hint = title;
        this.text = title;
    }

    public void setText(String text) {
        this.text=text;
    }

    @Override
    public void dismiss() {
        // Clearing before super.dismiss means a reopened dialog shows only what bindText puts back
        // from the stored text.
        editText.setText("");
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The two button checks are independent ifs; cancel notifies before dismissing.
        if (v.getId() == AppResources.ViewIds.dialog_cancel_tv) {
            listener.onCancel();
            dismiss();
        }
        if (v.getId() == AppResources.ViewIds.dialog_povitive_tv) {
            String input = editText.getText().toString().trim();
            double number = NumberParser.parseDouble(input, -1.0);

            // The text is replaced by the parsed number only when it is empty and the parse gave
            // zero or more. Otherwise the trimmed text, such as "3.50", is passed as typed.
            if (TextUtils.isEmpty(input) && number >= 0) {
                input = String.valueOf(number);
            }
            // The dialog stays open after confirm.
            listener.onConfirm(input);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.dialog_imput_edite);
        titleTv = findViewById(AppResources.ViewIds.dialog_title_tv);
        editText = findViewById(AppResources.ViewIds.displayName_ed);
        cancelTv = findViewById(AppResources.ViewIds.dialog_cancel_tv);
        confirmTv = findViewById(AppResources.ViewIds.dialog_povitive_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // This runs after every edit. With "12.345", pos is 2 and 6 - 2 - 1 = 3 digits
                // follow the dot, so the character at index 5 is deleted, leaving "12.34".
                int pos = text.indexOf(".");
                //不存小数点或小数点在起始位置
                if (pos <= 0) {
                    return;
                }
                //小数点后超过2位之后的字符
                if (text.length() - pos - 1 > 2) {
                    editable.delete(pos + 3, pos + 4);
                }
            }
        });
        setTitleAndHint(title,hint);
    }

    @Override
    public void show() {
        super.show();
        bindText();
        setKeyboardVisible(true);
    }

    public interface InputListener {
        void onCancel();

        void onConfirm(String title);
    }
}
