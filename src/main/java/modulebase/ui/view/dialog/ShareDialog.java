package modulebase.ui.view.dialog;

import android.app.Activity;

import modulebase.R;
import modulebase.ui.dialog.base.BaseDialog;

/**
 * 等待（加载中）对话框
 */
public class ShareDialog extends BaseDialog {

    public ShareDialog(Activity activity) {
        super(activity, R.style.WaitingDialog);
        setContentView(R.layout.mbase_dialog_waiting);
        // Touching outside does not close it. It must be dismissed from code.
        setCanceledOnTouchOutside(false);
    }
}
