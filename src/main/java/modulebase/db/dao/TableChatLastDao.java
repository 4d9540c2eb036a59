package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.entity.ChatLast;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 最近聊天（每个随访患者的最后一条消息）的数据存储
 */
public class TableChatLastDao extends AbstractDao<ChatLast, Long> {
    public static final String TABLENAME = "chat_last";

    /**
     * The constant names follow the callers' chat-message names, but the third argument is the
     * ChatLast field name. For example, chatMsgContent has property "msgContent" and column
     * CHAT_MSG_CONTENT. Ordinal n is cursor offset n and bind index n + 1.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property followDocpatId = new Property(1, String.class, "followDocpatId", false, "FOLLOW_DOCPAT_ID");
        public final static Property patId = new Property(2, String.class, "patId", false, "PAT_ID");
        public final static Property patName = new Property(3, String.class, "patName", false, "PAT_NAME");
        public final static Property patAvatar = new Property(4, String.class, "patAvatar", false, "PAT_AVATAR");
        public final static Property patGender = new Property(5, String.class, "patGender", false, "PAT_GENDER");
        public final static Property patAge = new Property(6, String.class, "patAge", false, "PAT_AGE");
        public final static Property patDisplayname = new Property(7, String.class, "patDisplayname", false, "PAT_DISPLAYNAME");
        public final static Property vipStatus = new Property(8, boolean.class, "vipStatus", false, "VIP_STATUS");
        public final static Property unReadCount = new Property(9, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property chatMsgContent = new Property(10, String.class, "msgContent", false, "CHAT_MSG_CONTENT");
        public final static Property chatMsgType = new Property(11, String.class, "msgType", false, "CHAT_MSG_TYPE");
        public final static Property msgSenderType = new Property(12, String.class, "msgSenderType", false, "MSG_SENDER_TYPE");
        public final static Property chatMsgCreateTime = new Property(13, java.util.Date.class, "createTime", false, "CHAT_MSG_CREATE_TIME");
    }

    public TableChatLastDao(DaoConfig config) {
        super(config);
    }

    public TableChatLastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // VIP_STATUS and UN_READ_COUNT are NOT NULL because their fields are a primitive boolean
        // and int. CHAT_MSG_CREATE_TIME is an INTEGER holding the Date as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"chat_last\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,\"FOLLOW_DOCPAT_ID\" TEXT,\"PAT_ID\" TEXT,\"PAT_NAME\" TEXT,\"PAT_AVATAR\" TEXT,\"PAT_GENDER\" TEXT,\"PAT_AGE\" TEXT,\"PAT_DISPLAYNAME\" TEXT,\"VIP_STATUS\" INTEGER NOT NULL,\"UN_READ_COUNT\" INTEGER NOT NULL,\"CHAT_MSG_CONTENT\" TEXT,\"CHAT_MSG_TYPE\" TEXT,\"MSG_SENDER_TYPE\" TEXT,\"CHAT_MSG_CREATE_TIME\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"chat_last\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatLast entity) {
        // The statement is reused for each row. Clearing it keeps an unbound null field from
        // inheriting the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String followDocpatId = entity.getFollowDocpatId();
        if (followDocpatId != null) {
            stmt.bindString(2, followDocpatId);
        }
        String patId = entity.getPatId();
        if (patId != null) {
            stmt.bindString(3, patId);
        }
        String patName = entity.getPatName();
        if (patName != null) {
            stmt.bindString(4, patName);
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
        String patDisplayname = entity.getPatDisplayname();
        if (patDisplayname != null) {
            stmt.bindString(8, patDisplayname);
        }
        // The boolean is stored as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getVipStatus() ? 1L : 0L);
        stmt.bindLong(10, entity.getUnReadCount());
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(11, msgContent);
        }
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(12, msgType);
        }
        String msgSenderType = entity.getMsgSenderType();
        if (msgSenderType != null) {
            stmt.bindString(13, msgSenderType);
        }
        // The Date is stored as getTime() milliseconds, so new Date(1000) is stored as 1000. A
        // null time stays unbound and becomes NULL, not 0.
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(14, createTime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatLast entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatLast readEntity(Cursor cursor, int offset) {
        ChatLast entity = new ChatLast();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatLast entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFollowDocpatId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPatAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPatGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPatAge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPatDisplayname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Only a stored zero reads back as false.
        entity.setVipStatus(cursor.getShort(offset + 8) != 0);
        entity.setUnReadCount(cursor.getInt(offset + 9));
        entity.setMsgContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMsgSenderType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL column gives a null Date, not the epoch; any other value is taken as
        // milliseconds.
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatLast entity, long rowId) {
        // Writing the row id into the entity lets a later update or delete of the same object
        // target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatLast entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatLast entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
