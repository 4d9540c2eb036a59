/*
 * A shared base screen that shows toasts for request results, notices login changes, and gives
 * subclasses empty hooks to override. Each onResume compares the application's current user, and
 * that user's login time, with the isLogin flag and loginTime stored here, then calls onLoginNew
 * or onLoginExit when they differ. onLoginOut clears the user and token itself and then calls
 * onLoginExit. File scans go through one lazily created MediaScanner, and ScanListener forwards
 * its callbacks to overridable methods. The application field is set in contentView, so onResume,
 * OnBack and onLoginOut rely on that call having run first.
 */
package modulebase.ui.activity;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.netlib.http.setup.RequestListener;
import com.library.baseui.activity.BaseCompatBarActivity;
import com.library.baseui.util.media.MediaManager;

import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.utils.common.MediaScanner;
import modulebase.common.PermissionManager;
import modulebase.common.ToastUtil;
import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.dialog.base.BaseDialog;
import modulebase.ui.view.dialog.NotOpenedDialog;
import modulebase.ui.view.dialog.ShareDialog;
import modulebase.ui.win.popup.BasePopupWindow;
import resource.R;

public class MBaseActivity extends BaseCompatBarActivity implements RequestListener, BaseDialog.DialogBackListener, BasePopupWindow.OnPopupBackListener {
    private NotOpenedDialog dialogNotOpened;
    private MediaScanner mediaScanner;
    private ShareDialog dialog;
    /**
     * Login time of the user seen at the last login change; onResume uses it to spot a different
     * login that happened with no logout in between.
     */
    private String loginTime;
    protected boolean isLogin;
    protected MBaseActivity activity;
    public ActivityHelper application;

    /**
     * toastMsg wins over errorMsg: ("err", "") shows "err", ("err", "ok") shows "ok", and two
     * empty strings show nothing.
     */
    private void showToast(String errorMsg, String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg)) {
            ToastUtil.showToast(toastMsg);
            return;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void OnBack(int what, Object object, String errorMsg, String toastMsg) {
        // For code -1302, the class the application resolves for "MainActivity" is opened with
        // argument "1" before the usual toast.
        if (what == -1302) {
            ActivityRouter.open(application.findClass("MainActivity"), new String[]{"1"});

        }
        showToast(errorMsg, toastMsg);
    }


    @Override
    public void onDialogBack(int what, int position, String... text) {

    }

    @Override
    public void onPopupBack(int what, int position, Object typeId) {

    }

    @Override
    protected void contentView(RelativeLayout layout) {
        super.contentView(layout);
        activity = this;
        // The cast assumes the Application object is an ActivityHelper, and it fails with
        // ClassCastException otherwise.
        application = (ActivityHelper) getApplication();
        LogUtil.log("- - - -", getClass().getName());
    }

    protected void setLayoutRefresh(SwipeRefreshLayout layoutRefresh) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The shared PermissionManager gets the result after the framework has handled it.
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        MediaManager.getInstance().release();
        MediaManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Doc user = application.getUser();
        // The cases are: flag set and no user means logout; no user means nothing; flag clear with
        // a user means login; both present means compare login times. For example, stored "10" and
        // current "11" calls onLoginNew, while an empty current login time changes nothing.
        if (isLogin && user == null) {//主动退出
            isLogin = false;
            onLoginExit();
            return;
        }
        if (user == null)
            return;
        if (!isLogin && user != null) {//主动登录
            isLogin = true;
            this.loginTime = user.loginTime;
            onLoginNew();
            return;
        }
        String loginTime = user.loginTime;
        if (!TextUtils.isEmpty(loginTime) && !loginTime.equals(this.loginTime)) {
            isLogin = true;
            this.loginTime = loginTime;
            onLoginNew();
        }
    }

    //--------------------登录登出---------------------
    protected void onLoginNew() {

    }

    protected void onLoginExit() {

    }

    /**
     * State is cleared before onLoginExit runs, so the subclass sees the logged-out state, and the
     * next onResume finds isLogin false with no user and does not call onLoginExit again.
     */
    protected void onLoginOut() {
        isLogin = false;
        application.setUser(null);
        AppConfig.setToken(null);
        onLoginExit();
    }

    //---------------------文件扫描-----------------------
    protected void onScanFile(String... path) {
        // The scanner and its listener are built once, on the first scan, and reused for every
        // later scan.
        if (mediaScanner == null) {
            mediaScanner = new MediaScanner(this);
            ScanListener listener = new ScanListener();
            mediaScanner.setListener(listener);
        }
        mediaScanner.scan(path);
    }

    protected void onScanPathFinish() {

    }

    protected void onScanPathCompleted(String path, Uri uri, int pathSize) {

    }

    class ScanListener implements MediaScanner.ScanCallback {

        @Override
        public void onScanPathFinish() {
            MBaseActivity.this.onScanPathFinish();

        }

        @Override
        public void onScanPathCompleted(String path, Uri uri, int pathSize) {
            MBaseActivity.this.onScanPathCompleted(path, uri, pathSize);
        }
    }

    protected void onScanStop() {
        // Stopping before any scan has started is a no-op.
        if (mediaScanner==null)
            return;
        mediaScanner.stop();
    }

    /**
     * Ties a SwipeRefreshLayout pull gesture to doRequest, so a refresh reruns the activity's
     * request.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            doRequest();
        }
    }

    protected void loadingSucceed(boolean isEmpty, boolean isRfresh) {
        // Supplies the default empty-state image and text to the base overload.
        loadingSucceed(isEmpty, R.drawable.loagding_empty, "什么都没有发现", isRfresh);
    }

    @Override
    protected int[] getLoadingImg() {
        // Three images handed to the base class's loading view, in this order.
        return new int[]{
                R.drawable.loading_fixation,
                R.drawable.loading_tailor,
                R.drawable.loading_failure
        };
    }

    protected void dialogShow() {
        // The dialog is created once and kept; a call while it is already showing returns without
        // showing it again.
        if (dialog == null)
            dialog = new ShareDialog(this);
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    protected void dialogDismiss() {
        // Dismissing before the dialog was ever shown does nothing.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 功能未开通
     */
    public void functionNotOpened() {
        // The dialog is created on first use and reused on each later call.
        if (dialogNotOpened == null)
            dialogNotOpened = new NotOpenedDialog(this);
        dialogNotOpened.show();

    }
}
