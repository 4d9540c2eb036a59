/*
 * A dialog that asks for a single value, showing a title and a level label, and returns the
 * trimmed text to a NumberListener. Its views are inflated and bound in the constructor, so
 * setData can be called before show. Confirm rejects empty input with a toast; otherwise it hides
 * the keyboard, dismisses and reports the input with type 0. Cancel hides the keyboard, dismisses
 * and notifies. The back key and outside touches do not close it.
 */
package dranodor.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.validation.NumberParser;

import modulebase.ui.dialog.base.BaseDialog;
import modulebase.ui.hardware.SoftInputHelper;
import modulebase.common.ToastUtil;

import dranodor.AppResources;

public class NumberDialog extends BaseDialog implements TextWatcher {

    private TextView titleTv;
    private EditText inputEt;
    private TextView confirmTv, cancelTv,levelTv;
    NumberListener listener;

    public NumberDialog(Context context) {
        super(context);
        // Building here rather than in onCreate is what makes setData and the listener wiring
        // usable before the first show.
        initView(context);
    }

    private void initView(final Context context) {
        // Closing is possible only through the two buttons, so onCancel comes from the cancel
        // button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawable(context.getResources().getDrawable(AppResources.DrawableIds.bg_round_f1_btn));
        View view = View.inflate(context,AppResources.LayoutIds.dialog_number, null);
        window.setContentView(view);
        titleTv = view.findViewById(AppResources.ViewIds.dialog_title_tv);
        inputEt = view.findViewById(AppResources.ViewIds.displayName_ed);
        cancelTv = view.findViewById(AppResources.ViewIds.dialog_cancel_tv);
        confirmTv = view.findViewById(AppResources.ViewIds.dialog_povitive_tv);
        levelTv=view.findViewById(AppResources.ViewIds.level_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        // Focus is requested up front so the editor receives typing as soon as the dialog appears.
        inputEt.requestFocus();
        // The watcher callbacks are empty, so typed text is not filtered.
        inputEt.addTextChangedListener(this);
    }

    @Override
    protected void onDialogCancel() {
        listener.onCancel();
    }

    /**
     * An empty title makes the whole call a no-op, leaving the previous content and level. A null
     * content becomes empty, and for "15" the cursor is placed at 2.
     */
    public void setData(String title,String content,String level){
        if (TextUtils.isEmpty(title)){
            return;
        }
        titleTv.setText(title);
        if (TextUtils.isEmpty(content)){
            content="";
        }
        inputEt.setText(content);
        if (!TextUtils.isEmpty(content)) {
            inputEt.setSelection(content.length());
        }
        levelTv.setText(level);
    }

    public void setListener(NumberListener listener) {
        this.listener=listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void dismiss() {
        // Clearing here means the next show displays whatever setData wrote last, not the previous
        // input.
        inputEt.setText("");
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int vId=v.getId();
        if (vId == AppResources.ViewIds.dialog_cancel_tv) {
            SoftInputHelper.hideKeyboard(inputEt);
            dismiss();
            listener.onCancel();
        }
        if (vId== AppResources.ViewIds.dialog_povitive_tv) {
            String input = inputEt.getText().toString().trim();
            // The input is parsed with -1 as the fallback; the text is replaced by the number only
            // when it is empty and the parse gave zero or more.
            int number=NumberParser.parseInt(input,-1);
            if (TextUtils.isEmpty(input)&&number>-1){
                input=String.valueOf(number);
            }
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showToast("请输入");
                return;
            }
            SoftInputHelper.hideKeyboard(inputEt);
            dismiss();
            // This dialog always reports type 0, after it has already been dismissed.
            listener.onConfirm(input,0);
        }
    }

    public interface NumberListener {
        void onCancel();

        void onConfirm(String input,int type);
    }
}
