package modulebase.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 * 结果：0 已授权，1 被拒绝（可再次申请），3 被拒绝且不再询问（需要到设置中手动授权）
 */
public class PermissionManager {

    public static final int RESULT_GRANTED = 0;
    public static final int RESULT_DENIED = 1;
    public static final int RESULT_DENIED_FOREVER = 3;

    public interface PermissionCallback {
        /** state：申请结果；requestCode：申请时的请求码 */
        void onPermissionResult(int state, int requestCode);

        void onSettingsReturn(boolean isOpenSetting);
    }

    private static PermissionManager instance;
    private final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /** 申请权限，都已授权时直接回调 0 */
    public void requestPermissionsWithCallback(Activity activity, PermissionCallback callback, int requestCode,
                                               String... permissions) {
        // Only permissions not yet granted are requested, so the result arrays cover just those.
        List<String> lack = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                lack.add(p);
            }
        }
        if (lack.isEmpty()) {
            if (callback != null) {
                callback.onPermissionResult(RESULT_GRANTED, requestCode);
            }
            return;
        }
        // One callback per request code: a second request with the same code before the answer
        // replaces the first callback.
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, lack.toArray(new String[0]), requestCode);
    }

    /** 由Activity的 onRequestPermissionsResult 转来 */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Codes not requested through this class, or stored with a null callback, are ignored.
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before calling back, so each request is answered at most once.
        callbacks.remove(requestCode);
        // An empty result array, as when the request is interrupted, counts as denied.
        int state = grantResults.length == 0 ? RESULT_DENIED : RESULT_GRANTED;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // A denial without rationale means "don't ask again" was chosen; it outranks a plain
            // denial, which never lowers it. E.g. granted, denied, denied-forever gives 3.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                if (state == RESULT_GRANTED) {
                    state = RESULT_DENIED;
                }
            } else {
                state = RESULT_DENIED_FOREVER;
            }
        }
        callback.onPermissionResult(state, requestCode);
    }

    /** 提示需要手动授权，确定后打开应用的设置页 */
    public void showRationale(int type, final Activity activity, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where permissions can
                        // be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    public void showSettingDialog(int type, Activity activity, String msg) {
        showRationale(type, activity, msg);
    }

    public void requestSinglePermission(int type, Activity activity, String msg) {
        showRationale(type, activity, msg);
    }
}
