package modulebase.ui.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 通知栏消息：点击打开 intent
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push";
    private static NotificationHelper instance;
    private final Context context;
    private final NotificationManager manager;
    private int notifyId;

    private NotificationHelper(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. The builder below uses this channel id
        // there.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Not synchronized. Only the context from the first call is used.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * @param ticker 状态栏滚动文字（空用标题）
     */
    public void show(String title, String body, String ticker, Intent intent, int notifyId) {
        // notifyId is also the PendingIntent request code. With FLAG_UPDATE_CURRENT, the same id
        // replaces the extras of the earlier click intent, and different ids keep separate
        // intents.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pending = PendingIntent.getActivity(context, notifyId, intent, flags);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // Falls back to a system icon when the app icon id is 0, since a notification needs a
        // small icon.
        builder.setContentTitle(title)
                .setContentText(body)
                .setTicker(ticker == null || ticker.isEmpty() ? title : ticker)
                .setSmallIcon(context.getApplicationInfo().icon != 0
                        ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(notifyId, builder.build());
    }

    /**
     * 最近一条通知的 id
     */
    public void setNotifyId(int notifyId) {
        // Only stored for callers. show() takes its own id and does not read this field.
        this.notifyId = notifyId;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void cancel(int notifyId) {
        manager.cancel(notifyId);
    }

    public void cancelAll() {
        manager.cancelAll();
    }
}
