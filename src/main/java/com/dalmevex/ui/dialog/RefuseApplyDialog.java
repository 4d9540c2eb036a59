/*
 * Asks for the reason for refusing an order in a dialog with a text field, a refuse button and a
 * cancel button. The view is built in the constructor, so the buttons are wired before the first
 * show. Tapping refuse with an empty field only shows a toast and keeps the dialog open. Refuse
 * with text, or cancel, hides the keyboard, reports to the listener if one is set, and dismisses.
 * Each show widens the window to 90% of the display width.
 */
package com.dalmevex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.dalmevex.resource.DrawableIds;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.StyleIds;
import com.dalmevex.resource.ViewIds;

import modulebase.common.ToastUtil;
import modulebase.ui.hardware.SoftInputHelper;

/**拒单理由弹框
 */
public class RefuseApplyDialog extends Dialog implements View.OnClickListener {
    private EditText contentEdit;

    public RefuseApplyDialog(Context context) {
        super(context, StyleIds.TextDialog);
        initView(context);
    }

    private void initView(Context context) {
        // The back key and outside touches do nothing, so the dialog closes only through its
        // buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        View view = View.inflate(context, LayoutIds.mnurse_dialog_refuse_apply, null);

        contentEdit=(EditText)view.findViewById(ViewIds.content_et);

        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(DrawableIds.bg_round_ff_btn);
        getWindow().setBackgroundDrawable(drawable);
        // The view becomes the window content here, which lets findViewById on the dialog find the
        // buttons while still in the constructor.
        getWindow().setContentView(view);

        findViewById(ViewIds.refuse_tv).setOnClickListener(this);
        findViewById(ViewIds.cancel_tv).setOnClickListener(this);

        boolean hasFocus = contentEdit.hasFocus();
        // Focus moves to the text field so typing can start at once.
        contentEdit.requestFocus();
    }

    private RefuseApplyListener listener;

    public void setListener(RefuseApplyListener refuseApplyListener) {
        listener = refuseApplyListener;
    }

    public interface RefuseApplyListener {
        void onTextSelect(String input);
        void onCancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Empty text returns before any listener call or dismiss. Text of only spaces passes,
        // since isEmpty checks length alone.
        if (v.getId() == ViewIds.refuse_tv && TextUtils.isEmpty(contentEdit.getText().toString())){
            ToastUtil.showToast("请输入理由");
            return;
        }
        if (v.getId() == ViewIds.refuse_tv && listener != null) {
            SoftInputHelper.hideKeyboard(contentEdit);
            listener.onTextSelect(contentEdit.getText().toString());
        }
        if (v.getId() == ViewIds.cancel_tv && listener != null) {
            SoftInputHelper.hideKeyboard(contentEdit);
            listener.onCancel();
        }
        // Reached for both buttons, even when no listener is set.
        this.dismiss();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Display dis = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // A 1080-pixel-wide display, for example, gives 972, applied after super.show() on each
        // call.
        attrs.width = (int) (dis.getWidth() * 0.9);
        window.setAttributes(attrs);

    }
}
