package modulebase.ui.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import modulebase.R;
import modulebase.common.ActivityRouter;
import modulebase.net.res.app.AppRes;
import modulebase.ui.activity.MBaseAppUpdateActivity;
import modulebase.ui.dialog.base.BaseDialog;

/**
 * 版本更新
 * 1：已是最新版本；2：有新版本，确定后去下载
 */
public class UpdateDialog extends BaseDialog {
    private TextView infoTv, msgTv, confirmTv;
    private int mode;
    private AppRes app;

    public UpdateDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
        setContentView(R.layout.update_version_dialog);
        infoTv = (TextView) findViewById(R.id.version_info_tv);
        msgTv = (TextView) findViewById(R.id.version_msg_tv);
        confirmTv = (TextView) findViewById(R.id.version_confirm_tv);
        confirmTv.setOnClickListener(this);
    }

    public void setData(int mode, AppRes app, String versionInfo) {
        this.mode = mode;
        this.app = app;
        // Mode 2 without app data falls back to the up-to-date text.
        if (mode == 2 && app != null) {
            infoTv.setText("发现新版本：" + app.appVersion);
            msgTv.setText(app.releaseNotes);
            msgTv.setVisibility(View.VISIBLE);
            confirmTv.setText("立即更新");
        } else {
            infoTv.setText("当前已是最新版本：" + versionInfo);
            msgTv.setVisibility(View.GONE);
            confirmTv.setText("确定");
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses first. The download page opens only in mode 2 with data, receiving url,
        // version and notes in that order.
        dismiss();
        if (mode == 2 && app != null) {
            ActivityRouter.startActivity(MBaseAppUpdateActivity.class, app.appUrl, app.appVersion, app.releaseNotes);
        }
    }
}
