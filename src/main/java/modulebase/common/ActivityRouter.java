/*
 * Starts activities with a fixed extras layout: string arguments go under "arg0".."argN" and one
 * Serializable or Parcelable object goes under "bean". The many public aliases (open, start,
 * startWithArgs and the like) all lead into startActivity(cls, bean, args), which builds the
 * intent with buildIntent and hands it to launch. backTo and its aliases reuse launch with
 * clear-top flags. The context is ActivityHelper.appContext when that is set; otherwise it is the
 * application context last stored by get().
 */
package modulebase.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

import modulebase.ui.activity.ActivityHelper;

/**
 * 页面跳转
 * 字符串参数放在 "arg0".."argN"，对象参数放在 "bean"
 */
public class ActivityRouter {

    public static final String KEY_BEAN = "bean";
    public static final String KEY_ARG = "arg";

    /**
     * This is a lazily created single instance, and every get() call overwrites its context.
     */
    private static ActivityRouter router;
    private Context context;
    private int startIndex;

    public static ActivityRouter get(Context context) {
        if (router == null) {
            router = new ActivityRouter();
        }
        // Only the application context is kept, so the static router never holds on to the
        // Activity passed in.
        router.context = context.getApplicationContext();
        return router;
    }

    /** 启动页序号 */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * ActivityHelper.appContext wins over the router's context. The result is null when neither is
     * set, for example when get() has never been called.
     */
    private static Context getContext() {
        if (ActivityHelper.appContext != null) {
            return ActivityHelper.appContext;
        }
        return router == null ? null : router.context;
    }

    /** 构造跳转的Intent：arg0..argN 与 bean */
    public static Intent buildIntent(Context context, Class<?> cls, Object bean, String... args) {
        Intent intent = new Intent(context, cls);
        // Serializable is tested first, so a bean that is both goes in as Serializable. A null
        // bean, or one of any other type, adds no "bean" extra.
        if (bean instanceof Serializable) {
            intent.putExtra(KEY_BEAN, (Serializable) bean);
        } else if (bean instanceof Parcelable) {
            intent.putExtra(KEY_BEAN, (Parcelable) bean);
        }
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                // Example: args ("CS1", "x") give arg0=CS1 and arg1=x. The tests' intent helper
                // builds the same keys.
                intent.putExtra(KEY_ARG + i, args[i]);
            }
        }
        return intent;
    }

    private static void launch(Intent intent) {
        Context context = getContext();
        // getContext normally returns an application context, and starting an activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    //---------------------------------- 跳转 ----------------------------------
    public static void startActivity(Class<?> cls, String... args) {
        startActivity(cls, null, args);
    }

    public static void startActivity(Class<?> cls, Object bean, String... args) {
        // A null class starts nothing.
        if (cls == null) {
            return;
        }
        launch(buildIntent(getContext(), cls, bean, args));
    }

    public static void open(Class<?> cls, String... args) {
        startActivity(cls, null, args);
    }

    public static void open(Class<?> cls, Object bean, String... args) {
        startActivity(cls, bean, args);
    }

    public static void start(Class<?> cls, String... args) {
        startActivity(cls, null, args);
    }

    public static void start(Class<?> cls, Object bean, String... args) {
        startActivity(cls, bean, args);
    }

    public static void startWithArgs(Class<?> cls, String... args) {
        startActivity(cls, null, args);
    }

    public static void startWithExtra(Class<?> cls, String... args) {
        startActivity(cls, null, args);
    }

    public static void startActivityWithArgs(Class<?> cls, String... args) {
        startActivity(cls, null, args);
    }

    public static void startActivityWithArgs(Class<?> cls, Object bean, String... args) {
        startActivity(cls, bean, args);
    }

    public static void startActivityWithBean(Class<?> cls, Object bean, String... args) {
        startActivity(cls, bean, args);
    }

    public static void startActivityWithData(Class<?> cls, Object bean, String... args) {
        startActivity(cls, bean, args);
    }

    public static void startActivityWithObject(Class<?> cls, Object bean) {
        // No args are passed, so the varargs array is empty and no "arg" keys are added.
        startActivity(cls, bean);
    }

    /** 录制视频，保存到path */
    public static void startForResult(Activity activity, int requestCode, String path) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(activity, activity.getPackageName(), file) : Uri.fromFile(file));
            // Lets the camera app write the recording to that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    //---------------------------------- 返回 ----------------------------------
    /** 回到栈中的页面（关闭它上面的页面） */
    public static void backTo(Class<?> cls) {
        if (cls == null) {
            return;
        }
        Intent intent = new Intent(getContext(), cls);
        // CLEAR_TOP finishes the activities above an existing instance of cls. SINGLE_TOP then
        // delivers the intent to that instance instead of recreating it. If cls is not in the
        // stack, a new instance starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launch(intent);
    }

    public static void backToActivity(Class<?> cls) {
        backTo(cls);
    }

    public static void closeUntil(Class<?> cls) {
        backTo(cls);
    }

    public static void startClearTop(Class<?> cls) {
        backTo(cls);
    }

    //---------------------------------- 其它 ----------------------------------
    /** 用浏览器打开 */
    public static void openUrl(String url) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 拨号 */
    public static void callPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer and places no call, so no call permission is
        // involved. An empty number is ignored above.
        launch(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void call(String phone) {
        callPhone(phone);
    }
}
