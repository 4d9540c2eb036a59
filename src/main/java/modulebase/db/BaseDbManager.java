package modulebase.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import modulebase.db.dao.DaoMaster;
import modulebase.db.dao.DaoSession;
import modulebase.ui.activity.ActivityHelper;

/**
 * 本地数据库：打开库，提供 DaoSession
 */
public class BaseDbManager {

    public static final String DB_NAME = "quzhou_doc.db";

    private static BaseDbManager instance;
    private static DaoSession daoSession;
    /**
     * Compared by reference only.
     */
    private static Context openedWith;

    protected BaseDbManager() {
    }

    public static synchronized BaseDbManager getInstance() {
        if (instance == null) {
            instance = new BaseDbManager();
        }
        return instance;
    }

    /**
     * Alias for getInstance.
     */
    public static BaseDbManager getDbHelper() {
        return getInstance();
    }

    public synchronized DaoSession getDaoSession() {
        Context context = ActivityHelper.appContext;
        // Reopens when no session exists, after close(), or when ActivityHelper.appContext is a
        // different object than at the last open.
        if (daoSession == null || openedWith != context) {
            openedWith = context;
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    /** 关闭数据库（下次使用时重新打开） */
    public static synchronized void close() {
        if (daoSession != null) {
            // Nulling the session makes the next getDaoSession reopen the database.
            daoSession.getDatabase().close();
            daoSession = null;
        }
    }
}
