package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.notify.NotifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 通知的数据存储
 */
public class NotifyBeanDao extends AbstractDao<NotifyBean, Long> {
    public static final String TABLENAME = "notify_bean";

    public static class Properties {
        /**
         * Ordinal + 1 is the bind index and offset + ordinal the cursor column: notifyId is
         * ordinal 2, bound at 3, read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BusinessId = new Property(1, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property NotifyId = new Property(2, int.class, "notifyId", false, "NOTIFY_ID");
    }

    public NotifyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"notify_bean\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BUSINESS_ID\" TEXT," + // 1: businessId
                "\"NOTIFY_ID\" INTEGER NOT NULL );"); // 2: notifyId
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"notify_bean\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyBean entity) {
        // Cleared because the statement is reused; an unbound null businessId then stores NULL
        // rather than the previous row's value.
        stmt.clearBindings();
        // A null id is left unbound so AUTOINCREMENT picks the row id; updateKeyAfterInsert writes
        // it back to the entity.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.businessId != null) {
            stmt.bindString(2, entity.businessId);
        }
        // notifyId is a primitive bound on every row, matching the NOT NULL column.
        stmt.bindLong(3, entity.notifyId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public NotifyBean readEntity(Cursor cursor, int offset) {
        // Arguments go in column order: id, businessId, notifyId.
        return new NotifyBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, NotifyBean entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.businessId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.notifyId = cursor.getInt(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(NotifyBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NotifyBean entity) {
        // Null for a null entity or one not yet inserted.
        return entity == null ? null : entity.id;
    }

    @Override
    public boolean hasKey(NotifyBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
