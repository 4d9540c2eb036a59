package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.entity.MediaData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 本地媒体文件(录音/视频)的数据存储
 */
public class MediaDataDao extends AbstractDao<MediaData, Long> {
    public static final String TABLENAME = "media_data";

    public static class Properties {
        /**
         * Ordinals fix column order: bind index is ordinal + 1 since SQLite counts from 1, and the
         * cursor column is offset + ordinal. E.g. path is ordinal 4, bound at 5, read at offset +
         * 4. Keep createTable, bindValues and readEntity in this order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Duration = new Property(3, int.class, "duration", false, "DURATION");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Size = new Property(6, String.class, "size", false, "SIZE");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
    }

    public MediaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DURATION and TYPE are NOT NULL and always bound from primitive fields; the text columns
        // allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"media_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"DURATION\" INTEGER NOT NULL ," + // 3: duration
                "\"PATH\" TEXT," + // 4: path
                "\"URL\" TEXT," + // 5: url
                "\"SIZE\" TEXT," + // 6: size
                "\"TYPE\" INTEGER NOT NULL );"); // 7: type
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"media_data\"");
    }

    /**
     * A null value is left unbound, which stores NULL since bindings were cleared first.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaData entity) {
        // The statement is reused, so old bindings must go or a null field would keep the previous
        // row's value.
        stmt.clearBindings();
        // A null id stays unbound, so AUTOINCREMENT assigns the row id, which updateKeyAfterInsert
        // copies back.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        bindString(stmt, 2, entity.title);
        bindString(stmt, 3, entity.mobile);
        stmt.bindLong(4, entity.duration);
        bindString(stmt, 5, entity.path);
        bindString(stmt, 6, entity.url);
        bindString(stmt, 7, entity.size);
        stmt.bindLong(8, entity.type);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MediaData readEntity(Cursor cursor, int offset) {
        MediaData entity = new MediaData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaData entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.mobile = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        // Primitive columns are read without a null check, which the NOT NULL columns allow.
        entity.duration = cursor.getInt(offset + 3);
        entity.path = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.size = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.type = cursor.getInt(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaData entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MediaData entity) {
        // Null for a null entity or one not yet inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(MediaData entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows can be updated in place by key.
        return true;
    }
}
