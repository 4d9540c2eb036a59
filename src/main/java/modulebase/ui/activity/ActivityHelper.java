/*
 * Application subclass that exposes itself through static fields, installs MultiDex before
 * anything else runs, and tracks the logged-in user. onCreate publishes the instance, initializes
 * AppInfo, then calls init only when a user is already logged in; otherwise onLogin calls it
 * later. A user counts as logged in only while AppConfig holds a non-empty token and a Doc can be
 * read from PrefsHelper.
 */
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
    public static ActivityHelper application, activityFinder;
    /** 桌面角标的类型 */
    public static int BADGE_TYPE = 0;
    /** 正在查看的咨询 */
    public String currentConsultId;
    public String tag;
    private Doc user;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are set before AppInfo init and init() run, so code they reach can
        // already use them.
        instance = this;
        application = activityFinder = this;
        appContext = this;
        AppInfo.getInstance().init(this);
        if (isLogin()) {
            init();
        }
    }

    /**
     * 按名称查找类，默认返回null
     */
    public Class<?> findClass(String clazz) {
        // Subclasses override this; the three aliases below all delegate here, so one override
        // covers them all.
        return null;
    }

    public Class<?> getActivityClass(String clazz) {
        return findClass(clazz);
    }

    public Class<?> findActivityClass(String clazz) {
        return findClass(clazz);
    }

    public Class<?> findActivity(String clazz) {
        return findClass(clazz);
    }

    public void init() {

    }

    /**
     * 登录成功
     */
    public void onLogin() {
        init();
    }

    public void initWith(Context context, int config) {

    }

    public Doc getUser() {
        // TextUtils.isEmpty is also true for a null token, and the cached user is cleared so it
        // isn't returned after the token is gone.
        if (TextUtils.isEmpty(AppConfig.getToken())) {
            user = null;
            return null;
        }
        // Prefs are read only while the cache is empty; later calls return the cached object until
        // the token empties or setUser replaces it.
        if (user == null) {
            user = (Doc) PrefsHelper.readObject(PrefsHelper.KEY_USER);
        }
        return user;
    }

    public Doc getDoc() {
        return getUser();
    }

    public boolean isLogin() {
        // Called for its side effect of refreshing the user field, which is then tested.
        getUser();

        return user != null;
    }


    public void setUser(Doc user) {
        this.user = user;
        PrefsHelper.saveObject(user, PrefsHelper.KEY_USER);

    }
}
