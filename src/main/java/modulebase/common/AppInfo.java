package modulebase.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import modulebase.net.core.AppConfig;
import modulebase.ui.activity.ActivityHelper;

/**
 * 应用信息：版本、包名、屏幕
 */
public class AppInfo {

    private static AppInfo instance;
    private Application application;
    private String versionCode;
    private String versionName;

    /**
     * Lazily created; synchronized so two threads cannot create two instances.
     */
    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        // Clearing these makes the next getter reread the version through the new application.
        versionCode = null;
        versionName = null;
    }

    private Context getContext() {
        if (application != null) {
            return application;
        }
        return ActivityHelper.appContext;
    }

    private void readVersion() {
        Context context = getContext();
        // versionCode doubles as the cached flag. With no context nothing is read, and both
        // getters return null.
        if (context == null || versionCode != null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package falls back to "0" and an empty name, and these stay cached.
            versionCode = "0";
            versionName = "";
        }
    }

    /** 版本编号 */
    public String getVersionCode() {
        readVersion();
        return versionCode;
    }

    /** 版本号 */
    public String getVersionName() {
        readVersion();
        return versionName;
    }

    /** 包名 */
    public String getBundleId() {
        Context context = getContext();
        return context == null ? "" : context.getPackageName();
    }

    /** 接口地址 */
    public String getUrl() {
        // A new AppConfig is built on every call.
        return new AppConfig().getBaseUrl();
    }

    public int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    public float dpToPx(int dp) {
        // Example: 16 dp at density 2.0 gives 32.0 px.
        return dp * getMetrics().density;
    }

    private DisplayMetrics getMetrics() {
        // Needs init or ActivityHelper.appContext first, since getContext returns null otherwise.
        return getContext().getResources().getDisplayMetrics();
    }

    public boolean isLogin() {
        ActivityHelper helper = ActivityHelper.instance;
        // False until ActivityHelper has an instance.
        return helper != null && helper.isLogin();
    }
}
