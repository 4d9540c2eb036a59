package modulebase.ui.manager;

import modulebase.net.core.AppConfig;
import modulebase.ui.activity.ActivityHelper;

/**
 * 退出登录：清除用户、token、通知和角标
 */
public class LogoutManager {
    private static LogoutManager instance;

    public static LogoutManager getInstance() {
        if (instance == null) {
            instance = new LogoutManager();
        }
        return instance;
    }

    /**
     * User and notifications are cleared only when the application instance exists. The token and
     * the badge (count 0, broadcast) are reset regardless.
     */
    public void logout() {
        ActivityHelper application = ActivityHelper.instance;
        if (application != null) {
            application.setUser(null);
            NotificationHelper.getInstance(application).cancelAll();
        }
        AppConfig.setToken(null);
        BadgeManager.setBadge(ActivityHelper.BADGE_TYPE, 0, true);
    }
}
