package modulebase.ui.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import modulebase.ui.activity.ActivityHelper;

/**
 * 桌面图标角标（未读数）：发桌面通用的角标广播
 */
public class BadgeManager {
    private static int badgeCount;

    public static int getBadgeCount() {
        return badgeCount;
    }

    /**
     * @param type   角标类型（ActivityHelper.BADGE_TYPE）
     * @param count  未读数，0 清除
     * @param isShow 是否显示到桌面
     */
    public static void setBadge(int type, int count, boolean isShow) {
        // Negative counts are stored as 0. The stored count updates even when nothing is
        // broadcast, so getBadgeCount always reflects the last call.
        badgeCount = Math.max(count, 0);
        Context context = ActivityHelper.appContext;
        if (!isShow || context == null) {
            return;
        }
        // The broadcast must name the launcher activity class. Without a launch intent or
        // component, nothing is sent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        intent.putExtra("badge_type", type);
        context.sendBroadcast(intent);
    }
}
