/*
 * Downloads an app update and then opens the system package installer. Intent extras arg0, arg1
 * and arg2 carry the download URL, the version text and the message. onCreate calls onUpdate,
 * which binds DownloadServise with the URL and app name. Once the connection comes up,
 * ProgressListener updates the bar and text, and at 100 it passes the DownloadBean through
 * onDownloadComplete to onInstall. sysDownBean makes sure completion is handled once per download
 * and is cleared after the installer is launched; the binding is released in onDestroy.
 */
package modulebase.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.net.download.DownloadBean;
import com.net.download.Downloader;

import java.io.File;

import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.service.DownloadServise;
import modulebase.ui.action.MBaseNormalBar;
import resource.R;

public class MBaseAppUpdateActivity extends MBaseNormalBar {
    private DownloadConnection conn;
    /**
     * Non-null only between reaching 100 and launching the installer, so repeated 100 callbacks do
     * not start a second install.
     */
    private DownloadBean sysDownBean;
    private TextView updateProgressTv;
    private ProgressBar updatePb;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_app_update);
        setBarBack();
        setBarColor();
        setBarTvText(1, "更新下载");
        url = getStringExtra("arg0");
        String versions = getStringExtra("arg1");
        String msg = getStringExtra("arg2");
        TextView versionsTv = (TextView) findViewById(R.id.update_versions_tv);
        updatePb = (ProgressBar) findViewById(R.id.update_pb);
        TextView msgTv = (TextView) findViewById(R.id.update_msg_tv);
        updateProgressTv = (TextView) findViewById(R.id.update_progress_tv);
        findViewById(R.id.update_other_tv).setOnClickListener(this);

        versionsTv.setText("新版本：" + versions);
        msgTv.setText(msg);
        updatePb.setMax(100);
        // The bar starts at 1 of 100 before any progress arrives.
        updatePb.setProgress(1);
        onUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onClick(int v) {
        // Only update_other_tv registers this listener, so any click opens the download URL
        // through ActivityRouter.
        ActivityRouter.openUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bind in onUpdate, so the service connection does not outlive the screen.
        DownloadServise.unbind(this, conn);
        super.onDestroy();
    }

    private void onUpdate() {
        conn = new DownloadConnection();
        String appName = getString(R.string.app_name);
        DownloadServise.bind(this, conn, url, appName);
    }

    class ProgressListener implements Downloader.ProgressCallback {

        @Override
        public void onProgress(DownloadBean bean, float progress, int fileSize) {
            // The cast truncates, so 99.9 becomes 99, and the install branch fires only once
            // progress reaches a whole 100.
            int p = (int) progress;
            LogUtil.log("", "进度:" + p + " progress:" + progress);
            updatePb.setProgress(p);
            updateProgressTv.setText(p + "/100");
            if (p == 100 && sysDownBean == null) {
                onDownloadComplete(bean);
            }
        }
    }

    private void onDownloadComplete(DownloadBean downBean) {
        sysDownBean = downBean;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onInstall();
            return;
        }
        onInstall();
    }

    private void onInstall() {
        String filePath = sysDownBean.filePath;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), new File(filePath));
        } else {
            uri = Uri.parse("file://" + filePath);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        LogUtil.log("安装", uri.toString());
        startActivity(intent);
        // Cleared so that a later 100 callback can trigger a new install.
        sysDownBean = null;

    }

    class DownloadConnection implements ServiceConnection {
        private DownloadServise service;

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // On connect, the service gets this screen's progress listener, which drives the bar
            // from then on.
            service = ((DownloadServise.DownloadBinder) binder).getService();
            ProgressListener listener = new ProgressListener();
            service.setProgressListener(listener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
