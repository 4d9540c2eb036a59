/*
 * Maps PatEntity objects to rows of the pats table and back. Properties gives each field a column
 * position, the static createTable and dropTable issue the DDL, the two bindValues methods write
 * an entity into a prepared insert or update statement, and the readEntity methods rebuild one
 * from a cursor row. Three list fields are stored as single TEXT values through their own
 * StringListConverter. After an insert, updateKeyAfterInsert copies SQLite's row id back into the
 * entity, so getKey and hasKey see it.
 */
package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import modulebase.db.entity.PatEntity;
import modulebase.db.entity.StringListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 病人信息的数据存储
 */
public class TablePatDetailsDao extends AbstractDao<PatEntity, Long> {
    public static final String TABLENAME = "pats";

    /**
     * Properties of entity PatEntity.<br/>
     * can use for WhereCondition.<br/>
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position starting at 0, which cursor reads
         * use as offset plus that number and statement binds use plus one; id is the primary key,
         * mapped to _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property patId = new Property(1, String.class, "patId", false, "PAT_ID");
        public final static Property patName = new Property(2, String.class, "patName", false, "PAT_NAME");
        public final static Property patNickname = new Property(3, String.class, "patNickname", false, "PAT_NICKNAME");
        public final static Property patAvatar = new Property(4, String.class, "patAvatar", false, "PAT_AVATAR");
        public final static Property patGender = new Property(5, String.class, "patGender", false, "PAT_GENDER");
        public final static Property patAge = new Property(6, String.class, "patAge", false, "PAT_AGE");
        public final static Property isVip = new Property(7, boolean.class, "isVip", false, "IS_VIP");
        public final static Property followDocpatId = new Property(8, String.class, "followDocpatId", false, "FOLLOW_DOCPAT_ID");
        public final static Property nameLetter = new Property(9, String.class, "nameLetter", false, "NAME_LETTER");
        /**
         * These three are List<String> on the entity but String here, because the column holds the
         * converted text.
         */
        public final static Property groupIndexs = new Property(10, String.class, "groupIndexs", false, "GROUP_INDEXS");
        public final static Property groupNames = new Property(11, String.class, "groupNames", false, "GROUP_NAMES");
        public final static Property groupIds = new Property(12, String.class, "groupIds", false, "GROUP_IDS");
    }

    /**
     * One converter per list column; all three are the same class, so the three columns share one
     * text form.
     */
    private final StringListConverter groupIndexsConverter = new StringListConverter();
    private final StringListConverter groupNamesConverter = new StringListConverter();
    private final StringListConverter groupIdsConverter = new StringListConverter();

    public TablePatDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the id when none is bound.
        // PAT_ID is UNIQUE, so a plain insert of a second row with an existing patId fails the
        // constraint, while NULL patIds may repeat. IS_VIP is the only NOT NULL column, matching
        // the always-bound boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"pats\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0:
                // id
                "\"PAT_ID\" TEXT UNIQUE ," + // 1: patId
                "\"PAT_NAME\" TEXT," + // 2: patName
                "\"PAT_NICKNAME\" TEXT," + // 3: patNickname
                "\"PAT_AVATAR\" TEXT," + // 4: patAvatar
                "\"PAT_GENDER\" TEXT," + // 5: patGender
                "\"PAT_AGE\" TEXT," + // 6: patAge
                "\"IS_VIP\" INTEGER NOT NULL ," + // 7: isVip
                "\"FOLLOW_DOCPAT_ID\" TEXT," + // 8: followDocpatId
                "\"NAME_LETTER\" TEXT," + // 9: nameLetter
                "\"GROUP_INDEXS\" TEXT," + // 10: groupIndexs
                "\"GROUP_NAMES\" TEXT," + // 11: groupNames
                "\"GROUP_IDS\" TEXT);"); // 12: groupIds
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pats\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PatEntity entity) {
        // The statement may be reused for many entities; clearing sets every parameter to NULL, so
        // a field skipped below because it is null stores NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1, one above the Property ordinal: id, ordinal 0, binds
            // at 1.
            stmt.bindLong(1, id);
        }

        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(2, patId);
        }

        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String patNickname = entity.getPatNickname();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }

        String patAvatar = entity.getPatAvatar();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }

        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }

        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }
        // Written unconditionally as 1 or 0 because IS_VIP is NOT NULL and the field is a
        // primitive boolean in Properties.
        stmt.bindLong(8, entity.getIsVip() ? 1L : 0L);

        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }
        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }

        List<String> patindexs = entity.getGroupIndexs();
        if (patindexs != null) {
            // The list is turned into one string by the converter; a null list leaves GROUP_INDEXS
            // NULL, which readEntity turns back into null rather than an empty list. Example:
            // ordinal 10 binds at 11 and is read back from offset + 10.
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(patindexs));
        }
        List<String> patnames = entity.getGroupNames();
        if (patnames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(patnames));
        }
        List<String> patids = entity.getGroupIds();
        if (patids != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(patids));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PatEntity entity) {
        // Binds the same thirteen values at the same positions as the SQLiteStatement version; a
        // column change has to be made in both overloads and in both readEntity methods.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }

        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(2, patId);
        }

        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(3, patName);
        }

        String patNickname = entity.getPatNickname();
        if (patNickname != null) {
            stmt.bindString(4, patNickname);
        }

        String patAvatar = entity.getPatAvatar();
        if (patAvatar != null) {
            stmt.bindString(5, patAvatar);
        }

        String patGender = entity.getPatGender();
        if (patGender != null) {
            stmt.bindString(6, patGender);
        }

        String patAge = entity.getPatAge();
        if (patAge != null) {
            stmt.bindString(7, patAge);
        }

        stmt.bindLong(8, entity.getIsVip() ? 1L : 0L);

        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(9, followDocpatId);
        }

        String nameLetter = entity.getNameLetter();
        if (nameLetter != null) {
            stmt.bindString(10, nameLetter);
        }
        List<String> patindexs = entity.getGroupIndexs();
        if (patindexs != null) {
            stmt.bindString(11, groupIndexsConverter.convertToDatabaseValue(patindexs));
        }
        List<String> patnames = entity.getGroupNames();
        if (patnames != null) {
            stmt.bindString(12, groupNamesConverter.convertToDatabaseValue(patnames));
        }
        List<String> patids = entity.getGroupIds();
        if (patids != null) {
            stmt.bindString(13, groupIdsConverter.convertToDatabaseValue(patids));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 0 the key is
        // column 0, _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PatEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which matches column order 0 through 12; a new
        // column has to take the same position here, in both bindValues methods and in
        // createTable. IS_VIP is read without a null check since its column is NOT NULL, and any
        // non-zero value becomes true.
        PatEntity entity = new PatEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // patId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // patName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patNickname
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // patAvatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // patGender
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // patAge
                cursor.getShort(offset + 7) != 0, // isVip
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // followDocpatId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nameLetter
                cursor.isNull(offset + 10) ? null : this.groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)),
                cursor.isNull(offset + 11) ? null : this.groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)),
                cursor.isNull(offset + 12) ? null : this.groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12))
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PatEntity entity, int offset) {
        // Overwrites every field of an existing entity in place with the same null and conversion
        // rules as the constructor form, so a column that is NULL in the row sets the field to
        // null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPatAge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsVip(cursor.getShort(offset + 7) != 0);
        entity.setFollowDocpatId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNameLetter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGroupIndexs(cursor.isNull(offset + 10) ? null : groupIndexsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setGroupNames(cursor.isNull(offset + 11) ? null : groupNamesConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setGroupIds(cursor.isNull(offset + 12) ? null : groupIdsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PatEntity entity, long rowId) {
        // rowId is the id SQLite gave the new row; because _id is INTEGER PRIMARY KEY it equals
        // _id, so the entity now carries its stored key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PatEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PatEntity entity) {
        // Unlike getKey, this dereferences the entity, so the argument must not be null; an entity
        // not yet inserted, with a null id, reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
}
