package brirolin.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import com.library.baseui.validation.NumberParser;
import brirolin.ResourceIds;
import modulebase.common.ToastUtil;
import modulebase.ui.hardware.SoftInputHelper;

public class SetPriceDialog extends Dialog implements TextWatcher, View.OnClickListener {
    PriceInputListener listener;
    private TextView titleTv;
    private EditText inputEt;
    private int inputType;
    private TextView cancelTv, positiveTv;
    private TextView levelTv;

    public SetPriceDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(context.getResources().
                getDrawable(ResourceIds.drawable.bg_round_f1_btn));
        View view = View.inflate(context, ResourceIds.layout.set_price_dialog, null);
        getWindow().setContentView(view);
        titleTv = view.findViewById(ResourceIds.id.dialog_title_tv);
        inputEt = view.findViewById(ResourceIds.id.displayName_ed);
        cancelTv = view.findViewById(ResourceIds.id.dialog_cancel_tv);
        positiveTv = view.findViewById(ResourceIds.id.dialog_povitive_tv);
        levelTv = view.findViewById(ResourceIds.id.level_tv);
        cancelTv.setOnClickListener(this);
        positiveTv.setOnClickListener(this);

        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();
        inputEt.addTextChangedListener(this);
    }

    public void showForInputType(int inputType) {
        super.show();
        this.inputType = inputType;
        if (inputType == 3) {
            inputEt.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    return numberChars;
                }

                @Override
                public int getInputType() {
                    return android.text.InputType.TYPE_CLASS_PHONE;
                }
            });
        }
        Window dialogWindow = getWindow();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);

        //界面弹出后延时打开键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    public void setContent(String title, CharSequence content, String level) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleTv.setText(title);
        inputEt.setText(TextUtils.isEmpty(content) ? "" : content);
        levelTv.setText(level);
    }

    public void setListener(PriceInputListener listeners) {
        listener = listeners;
    }

    public void setPriceChangeListener(PriceInputListener listeners) {
        setListener(listeners);
    }

    public void setMessage(String title, CharSequence content, String level) {
        setContent(title, content, level);
    }

    public void setData(String title, CharSequence content, String level) {
        setContent(title, content, level);
    }

    public void setLimit(int inputType) {
        showForInputType(inputType);
    }

    public void setType(int inputType) {
        showForInputType(inputType);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.afterPriceChanged(s, inputType);
        }
    }

    @Override
    public void dismiss() {
        inputEt.setText("");
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.id.dialog_cancel_tv) {
            SoftInputHelper.hideKeyboard(inputEt);
            dismiss();
            if (listener != null) {
                listener.onCancel(inputType);
            }
        }
        if (id == ResourceIds.id.dialog_povitive_tv) {
            String data = inputEt.getText().toString().trim();
            String tip = null;
            if (inputType == 2 && TextUtils.isEmpty(data)) {
                tip = "请输入图文咨询价格";
            } else if (inputType == 1 && TextUtils.isEmpty(data)) {
                tip = "请输入视频咨询价格";
            } else if (inputType == 3 && (TextUtils.isEmpty(data) || NumberParser.parseInt(data) < 0)) {
                tip = "请填写条数";
            } else if (inputType == 3 && NumberParser.parseInt(data) == 0) {
                tip = "赠送条数不能为0";
            }

            if (tip != null) {
                ToastUtil.showToast(tip);
                return;
            }

            if (listener != null) {
                listener.onInputText(inputEt.getText().toString().trim(), inputType);
            }
            SoftInputHelper.hideKeyboard(inputEt);
            dismiss();
        }
    }

    public interface PriceChangeListener extends PriceInputListener {
    }

    public interface PriceInputListener {
        void afterPriceChanged(Editable editable, int inputType);

        void onCancel(int inputType);

        void onInputText(String text, int inputType);
    }
}
