package modulebase.ui.view.dialog;

import android.app.Activity;
import android.view.View;

import modulebase.R;
import modulebase.ui.dialog.base.BaseDialog;

/**
 * 功能未开通
 */
public class NotOpenedDialog extends BaseDialog {

    public NotOpenedDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.dialog_not_opened);
        // This dialog is the click listener, and a click only dismisses it.
        findViewById(R.id.opend_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
