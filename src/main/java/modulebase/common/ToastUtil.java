package modulebase.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import modulebase.ui.activity.ActivityHelper;

/**
 * 提示
 */
public class ToastUtil {

    private static Toast toast;

    public static void showToast(String msg) {
        Context context = ActivityHelper.appContext;
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Cancelling the previous toast makes rapid calls replace each other instead of queueing.
        if (toast != null) {
            toast.cancel();
        }
        // Toast.makeText needs a thread with a Looper, so call from the main thread.
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showResToast(int resId) {
        Context context = ActivityHelper.appContext;
        if (context == null) {
            return;
        }
        showToast(context.getString(resId));
    }
}
