package modulebase.ui.dialog.base;

import android.content.Context;
import android.content.DialogInterface;
import android.app.Dialog;
import android.view.View;

/**
 * 对话框基类：点击回调 DialogBackListener，取消时回调 onDialogCancel
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    protected DialogBackListener listener;

    public BaseDialog(Context context) {
        super(context);
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel();
            }
        });
    }

    public void setListener(DialogBackListener listener) {
        this.listener = listener;
    }

    public void setDialogListener(DialogBackListener listener) {
        this.listener = listener;
    }

    public void setOnDialogBackListener(DialogBackListener listener) {
        this.listener = listener;
    }

    /**
     * 对话框被取消（返回键、点外面）
     */
    protected void onDialogCancel() {

    }

    @Override
    public void onClick(View v) {

    }

    public interface DialogBackListener {
        void onDialogBack(int what, int position, String... text);
    }
}
