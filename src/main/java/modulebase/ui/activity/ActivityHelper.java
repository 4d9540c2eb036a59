package modulebase.ui.activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import modulebase.common.AppInfo;
import modulebase.common.PrefsHelper;
import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;

/*
 *
 * Application
 *
 */
public class ActivityHelper extends Application {

    public static Context appContext;
    public static ActivityHelper instance = null;
    public String tag;
    private Doc user;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        AppInfo.getInstance().init(this);
    }

    /**
     * 按名称查找类，默认返回null
     */
    public Class<?> findClass(String clazz) {
        return null;
    }

    public void init() {

    }

    public void initWith(Context context, int config) {

    }

    public Doc getUser() {
        if (TextUtils.isEmpty(AppConfig.getToken())) {
            user = null;
            return null;
        }
        if (user == null) {
            user = (Doc) PrefsHelper.readObject(PrefsHelper.KEY_USER);
        }
        return user;
    }

    public boolean isLogin() {
        getUser();

        return user != null;
    }


    public void setUser(Doc user) {
        this.user = user;
        PrefsHelper.saveObject(user, PrefsHelper.KEY_USER);

    }
}
