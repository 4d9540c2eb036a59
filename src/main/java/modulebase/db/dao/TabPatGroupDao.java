package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.entity.PatGroupEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 患者分组的数据存储
 */
public class TabPatGroupDao extends AbstractDao<PatGroupEntity, Long> {
    /**
     * Both SQL statements below repeat "pat_group" as a literal, so a rename must change them
     * together with this constant.
     */
    public static final String TABLENAME = "pat_group";

    /**
     * Ordinal n is cursor offset n in readEntity and bind index n + 1 in bindValues. The column
     * names must match createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupIndex = new Property(3, int.class, "groupIndex", false, "GROUP_INDEX");
        public final static Property MemberCount = new Property(4, int.class, "memberCount", false, "MEMBER_COUNT");
    }

    public TabPatGroupDao(DaoConfig config) {
        super(config);
    }

    public TabPatGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"pat_group\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"GROUP_NAME\" TEXT,\"GROUP_ID\" TEXT,\"GROUP_INDEX\" INTEGER NOT NULL,\"MEMBER_COUNT\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pat_group\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PatGroupEntity entity) {
        // The statement is reused for each row. Clearing it means an unbound null field is written
        // as SQL NULL rather than as the previous row's value.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id is inserted as NULL, so AUTOINCREMENT picks the key and updateKeyAfterInsert
        // stores it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String groupName = entity.groupName;
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
        String groupId = entity.groupId;
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
        // groupIndex and memberCount are primitives in NOT NULL columns, so they are always bound;
        // 0 is stored when they were never set.
        stmt.bindLong(4, entity.groupIndex);
        stmt.bindLong(5, entity.memberCount);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PatGroupEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PatGroupEntity readEntity(Cursor cursor, int offset) {
        PatGroupEntity entity = new PatGroupEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PatGroupEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.groupName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.groupId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.groupIndex = cursor.getInt(offset + 3);
        entity.memberCount = cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(PatGroupEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(PatGroupEntity entity) {
        // Unlike hasKey, this accepts a null entity and returns null.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(PatGroupEntity entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
