package brirolin.ui.win.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import brirolin.ResourceIds;
import modulebase.common.ToastUtil;
import modulebase.ui.hardware.SoftInputHelper;

public class CancelReasonDialog extends Dialog implements View.OnClickListener {
    private EditText contentEt;
    private CancelReasonListener listener;

    public CancelReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(context, ResourceIds.layout.cancel_layout, null);
        contentEt = view.findViewById(ResourceIds.id.content_et);
        getWindow().setBackgroundDrawable(context.getResources().
                getDrawable(ResourceIds.drawable.bg_round_ff_btn));
        getWindow().setContentView(view);
        findViewById(ResourceIds.id.refuse_tv).setOnClickListener(this);
        findViewById(ResourceIds.id.cancel_tv).setOnClickListener(this);
        contentEt.hasFocus();
        contentEt.requestFocus();
    }

    public void setListener(CancelReasonListener listeners) {
        listener = listeners;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.id.refuse_tv && TextUtils.isEmpty(contentEt.getText().toString())) {
            ToastUtil.showToast("请输入理由");
            return;
        }
        if (v.getId() == ResourceIds.id.refuse_tv && listener != null) {
            SoftInputHelper.hideKeyboard(contentEt);
            listener.onTextSelect(contentEt.getText().toString());
        }
        if (v.getId() == ResourceIds.id.cancel_tv && listener != null) {
            SoftInputHelper.hideKeyboard(contentEt);
            listener.onCancel();
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);
    }

    public interface CancelReasonListener {
        void onTextSelect(String text);

        void onCancel();
    }
}
