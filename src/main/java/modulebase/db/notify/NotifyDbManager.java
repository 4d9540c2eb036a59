package modulebase.db.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import modulebase.db.BaseDbManager;
import modulebase.db.dao.NotifyBeanDao;

/**
 * 通知：按业务id记下通知id，打开业务页面时清除它的通知
 */
public class NotifyDbManager {

    private static NotifyBeanDao getDao() {
        return BaseDbManager.getInstance().getDaoSession().getNotifyBeanDao();
    }

    /** 业务id的通知记录，没有返回null */
    public static NotifyBean findByConsultId(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return null;
        }
        List<NotifyBean> list = getDao().queryBuilder()
                .where(NotifyBeanDao.Properties.BusinessId.eq(businessId)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** 已用的最大通知id，没有时为0 */
    public static int getMaxNotifyId() {
        List<NotifyBean> list = getDao().queryBuilder()
                .orderDesc(NotifyBeanDao.Properties.NotifyId).limit(1).list();
        return list.isEmpty() ? 0 : list.get(0).notifyId;
    }

    public static void save(NotifyBean bean) {
        getDao().insertOrReplace(bean);
    }

    /** 清除业务id的通知 */
    public static void handleNotify(Context context, String businessId) {
        NotifyBean bean = findByConsultId(businessId);
        if (bean == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(bean.notifyId);
        }
    }
}
