/*
 * Checks for a newer app build and shows dialogs on the attached Activity. A shared instance is
 * made on the first getInstance, with no listener. Callers attach an Activity, choose a mode,
 * send, and detach when the Activity goes away. On reply, getResult compares build numbers and may
 * open the update dialog, and the success or failure hook hides the loading dialog.
 */
package modulebase.net.sys.api;

import android.app.Activity;

import com.library.baseui.validation.NumberParser;
import com.netlib.http.setup.RequestListener;

import modulebase.common.AppInfo;
import modulebase.common.ToastUtil;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;
import modulebase.ui.view.dialog.ShareDialog;
import modulebase.ui.view.dialog.UpdateDialog;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 手动检查/自动检查
 * 获取当前应用的版本号
 * 请求时的加载对话框
 * 设计为单例模式
 */
public class AppUpdateTask extends BaseApiTask
{
    private AppUpdateReq updateRequest;
    private Activity activity;
    private ShareDialog loadingDialog;
    private UpdateDialog updateDialog;

    //检查更新的方式
    private int updateMode;

    /**
     * Kept for the life of the process, together with any attached Activity, until detach clears
     * it.
     */
    private static AppUpdateTask instance;

    public static AppUpdateTask getInstance()
    {
        if (instance == null)
        {
            instance = new AppUpdateTask(null);
        }
        return instance;
    }

    public AppUpdateTask(RequestListener dispatcher)
    {
        super(dispatcher);
    }

    private void showUpdateDialog(int updateMode, AppRes model, String versionInfo)
    {
        if (this.activity == null)
            return;
        if (this.activity.isFinishing())
            return;
        if (this.updateDialog == null)
            this.updateDialog = new UpdateDialog(activity);
        this.updateDialog.setData(updateMode, model, versionInfo);
        updateDialog.show();
    }

    private void checkUpdate(AppRes updateModel)
    {
        if (updateModel == null)
            updateModel = new AppRes();
        // Falls back to 0 when the version code does not parse, so a positive latest build counts
        // as newer.
        int currentVersion = NumberParser.parseInt(AppInfo.getInstance().getVersionCode(), 0);
        String versionInfo = AppInfo.getInstance().getVersionName();
        int latestVersion = NumberParser.parseInt(updateModel.appBuildVersion);
        // Mode 1 shows a dialog only when an update exists, mode 2 also reports being current, and
        // any other mode shows nothing. With current 12 and latest 15, either mode opens kind 2
        // with the model. With current 15 and latest 15, mode 2 opens kind 1 with the version
        // name.
        switch (this.updateMode)
        {
            // 已是最新版本时不提示
            case 1:
                if (currentVersion >= latestVersion)
                    return;
                break;
            // 已是最新版本时显示当前版本信息
            case 2:
                if (currentVersion >= latestVersion)
                {
                    this.showUpdateDialog(1, null, versionInfo);
                    return;
                }
                break;
            default:
                return;
        }
        this.showUpdateDialog(2, updateModel, null);
    }

    private void dismissDialogs()
    {
        if (this.loadingDialog != null)
            this.loadingDialog.dismiss();
        if (this.updateDialog != null)
            this.updateDialog.dismiss();
    }

    private void showLoading()
    {
        if (activity == null)
            return;
        if (this.activity.isFinishing())
            return;
        if (this.loadingDialog == null)
            loadingDialog = new ShareDialog(activity);
        loadingDialog.show();
    }

    private void hideLoading()
    {
        if (this.loadingDialog == null)
            return;
        this.loadingDialog.dismiss();
    }

    public AppUpdateTask setUpdateMode(int updateMode)
    {
        this.updateMode = updateMode;
        return this;
    }

    public AppUpdateTask attach(Activity activity)
    {
        // Switching Activities first dismisses and drops the dialogs tied to the old one, so new
        // dialogs get built on the new Activity.
        if (this.activity != null && this.activity != activity)
            this.detach();
        this.activity = activity;
        return this;
    }

    @Override
    protected void execute(Retrofit retrofit, final String tag)
    {
        // Only mode 2 shows a loading dialog; mode 1 checks silently.
        if (this.updateMode == 2)
            this.showLoading();
        retrofit.create(SysApi.class).postAppUpdate(buildSignedParams(), updateRequest).enqueue(new PlainResultCallback<MBaseResultObject<AppRes>>(this, updateRequest)
        {
            @Override
            public int getSuccessCode(int code)
            {
                // PlainResultCallback calls getResult before this, so the update dialog is already
                // open when loading is hidden.
                hideLoading();
                return 78714;
            }

            @Override
            public int getFailureCode(int code, String str)
            {
                // Also reached for a missing body and for code -1302, so those cases show this
                // toast too.
                hideLoading();
                ToastUtil.showToast("获取版本信息失败");
                return 34477;
            }

            @Override
            public Object getResult(Response<MBaseResultObject<AppRes>> response)
            {
                MBaseResultObject<AppRes> result = response.body();
                checkUpdate(result.obj);
                // checkUpdate runs here as a side effect; the value returned goes on to onResult.
                return result.list;
            }
        });
    }

    @Override
    protected void initRequest()
    {
        this.updateRequest = new AppUpdateReq();
        // Set once when the task is built, so every later send reuses this bundle id.
        updateRequest.bundleId = AppInfo.getInstance().getBundleId();
        this.setRequest(updateRequest);
    }

    public void detach()
    {
        this.dismissDialogs();
        this.updateDialog = null;
        this.loadingDialog = null;
        this.activity = null;
    }
}
