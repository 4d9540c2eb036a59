package modulebase.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import modulebase.db.entity.ConsultStatistics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 最新消息的数据存储
 */
public class TableNewMsgDao extends AbstractDao<ConsultStatistics, Long> {
    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "msg_new";

    /**
     * Properties of entity ConsultStatistics.<br/>
     * can use for WhereCondition.<br/>
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position in CREATE TABLE, its cursor offset in
         * readEntity, and its bind index minus 1. Here MSG_ID comes first and the primary key
         * second. Changing this order means editing all four places.
         */
        public final static Property MsgId = new Property(0, String.class, "msgId", false, "MSG_ID");
        /**
         * Primary key _id sits at ordinal 1, so readKey reads offset + 1 and binding uses index 2.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property NoRaedChat = new Property(2, int.class, "noRaedChat", false, "NO_RAED_CHAT");
        public final static Property NoReadPlusSize = new Property(3, int.class, "noReadPlusSize", false, "NO_READ_PLUS_SIZE");
        public final static Property NoReadPicsSize = new Property(4, int.class, "noReadPicsSize", false, "NO_READ_PICS_SIZE");
        public final static Property PicIssueSize = new Property(5, int.class, "picIssueSize", false, "PIC_ISSUE_SIZE");
        public final static Property NoHandleDeptConsultCount = new Property(6, int.class, "noHandleDeptConsultCount", false, "NO_HANDLE_DEPT_CONSULT_COUNT");
        public final static Property PicReplySize = new Property(7, int.class, "picReplySize", false, "PIC_REPLY_SIZE");
        public final static Property IsOpenPic = new Property(8, boolean.class, "isOpenPic", false, "IS_OPEN_PIC");
        public final static Property NoReadService = new Property(9, int.class, "noReadService", false, "NO_READ_SERVICE");
        public final static Property NoReadVideoPicsSize = new Property(10, int.class, "noReadVideoPicsSize", false, "NO_READ_VIDEO_PICS_SIZE");
        public final static Property NoPendingDisposalSize = new Property(11, int.class, "noPendingDisposalSize", false, "NO_PENDING_DISPOSAL_SIZE");
        public final static Property WaitingVideoSize = new Property(12, int.class, "waitingVideoSize", false, "WAITING_VIDEO_SIZE");
        public final static Property HasEndedSize = new Property(13, int.class, "hasEndedSize", false, "HAS_ENDED_SIZE");
        public final static Property IsOpenVideoPic = new Property(14, boolean.class, "isOpenVideoPic", false, "IS_OPEN_VIDEO_PIC");
        public final static Property IsOpenPlus = new Property(15, boolean.class, "isOpenPlus", false, "IS_OPEN_PLUS");
        public final static Property IsOpenRevert = new Property(16, boolean.class, "isOpenRevert", false, "IS_OPEN_REVERT");
        public final static Property IsOpenDisturb = new Property(17, boolean.class, "isOpenDisturb", false, "IS_OPEN_DISTURB");
        public final static Property DisturbStart = new Property(18, long.class, "disturbStart", false, "DISTURB_START");
        public final static Property DisturbEnd = new Property(19, long.class, "disturbEnd", false, "DISTURB_END");
        public final static Property RevertNumber = new Property(20, int.class, "revertNumber", false, "REVERT_NUMBER");

    }

    public TableNewMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_ID is UNIQUE, so inserting a second row with the same non-null msgId fails on the
        // constraint. Rows whose MSG_ID is NULL do not clash. With AUTOINCREMENT, ids of deleted
        // rows are never handed out again. The boolean columns hold 0 or 1 as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"msg_new\" (" + "\"MSG_ID\" TEXT UNIQUE ," + // 0: msgId
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"NO_RAED_CHAT\" INTEGER NOT NULL ," + // 2: noRaedChat
                "\"NO_READ_PLUS_SIZE\" INTEGER NOT NULL ," + // 3: noReadPlusSize
                "\"NO_READ_PICS_SIZE\" INTEGER NOT NULL ," + // 4: noReadPicsSize
                "\"PIC_ISSUE_SIZE\" INTEGER NOT NULL ," + // 5: picIssueSize
                "\"NO_HANDLE_DEPT_CONSULT_COUNT\" INTEGER NOT NULL ," + // 6: noHandleDeptConsultCount
                "\"PIC_REPLY_SIZE\" INTEGER NOT NULL ," + // 7: picReplySize
                "\"IS_OPEN_PIC\" INTEGER NOT NULL ," + // 8: isOpenPic
                "\"NO_READ_SERVICE\" INTEGER NOT NULL ," + // 9: noReadService
                "\"NO_READ_VIDEO_PICS_SIZE\" INTEGER NOT NULL ," + // 10: noReadVideoPicsSize
                "\"NO_PENDING_DISPOSAL_SIZE\" INTEGER NOT NULL ," + // 11: noPendingDisposalSize
                "\"WAITING_VIDEO_SIZE\" INTEGER NOT NULL ," + // 12: waitingVideoSize
                "\"HAS_ENDED_SIZE\" INTEGER NOT NULL ," + // 13: hasEndedSize
                "\"IS_OPEN_VIDEO_PIC\" INTEGER NOT NULL ," + // 14: isOpenVideoPic
                "\"IS_OPEN_PLUS\" INTEGER NOT NULL ," + // 15: isOpenPlus
                "\"IS_OPEN_REVERT\" INTEGER NOT NULL ," + // 16: isOpenRevert
                "\"IS_OPEN_DISTURB\" INTEGER NOT NULL ," + // 17: isOpenDisturb
                "\"DISTURB_START\" INTEGER NOT NULL ," + // 18: disturbStart
                "\"DISTURB_END\" INTEGER NOT NULL ," + // 19: disturbEnd
                "\"REVERT_NUMBER\" INTEGER NOT NULL );"); // 20: revertNumber
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"msg_new\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConsultStatistics entity) {
        // The statement is reused between entities. Clearing it makes a field skipped below bind
        // as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        // A null msgId leaves parameter 1 unbound, so the row stores NULL in MSG_ID.
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindLong(3, entity.getNoRaedChat());
        stmt.bindLong(4, entity.getNoReadPlusSize());
        stmt.bindLong(5, entity.getNoReadPicsSize());
        stmt.bindLong(6, entity.getPicIssueSize());
        stmt.bindLong(7, entity.getNoHandleDeptConsultCount());
        stmt.bindLong(8, entity.getPicReplySize());
        // Booleans are written as 1 or 0. readEntity treats any non-zero value as true.
        stmt.bindLong(9, entity.getIsOpenPic() ? 1L : 0L);
        stmt.bindLong(10, entity.getNoReadService());
        stmt.bindLong(11, entity.getNoReadVideoPicsSize());
        stmt.bindLong(12, entity.getNoPendingDisposalSize());
        stmt.bindLong(13, entity.getWaitingVideoSize());
        stmt.bindLong(14, entity.getHasEndedSize());
        stmt.bindLong(15, entity.getIsOpenVideoPic() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsOpenPlus() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsOpenRevert() ? 1L : 0L);
        stmt.bindLong(18, entity.getIsOpenDisturb() ? 1L : 0L);
        // disturbStart and disturbEnd are stored as the raw long values, with no conversion.
        stmt.bindLong(19, entity.getDisturbStart());
        stmt.bindLong(20, entity.getDisturbEnd());
        stmt.bindLong(21, entity.getRevertNumber());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConsultStatistics entity) {
        // Same binding as the SQLiteStatement overload. Both must change together, or inserts will
        // differ depending on which statement type is used.
        stmt.clearBindings();

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(1, msgId);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id.longValue());
        }
        stmt.bindLong(3, entity.getNoRaedChat());
        stmt.bindLong(4, entity.getNoReadPlusSize());
        stmt.bindLong(5, entity.getNoReadPicsSize());
        stmt.bindLong(6, entity.getPicIssueSize());
        stmt.bindLong(7, entity.getNoHandleDeptConsultCount());
        stmt.bindLong(8, entity.getPicReplySize());
        stmt.bindLong(9, entity.getIsOpenPic() ? 1L : 0L);
        stmt.bindLong(10, entity.getNoReadService());
        stmt.bindLong(11, entity.getNoReadVideoPicsSize());
        stmt.bindLong(12, entity.getNoPendingDisposalSize());
        stmt.bindLong(13, entity.getWaitingVideoSize());
        stmt.bindLong(14, entity.getHasEndedSize());
        stmt.bindLong(15, entity.getIsOpenVideoPic() ? 1L : 0L);
        stmt.bindLong(16, entity.getIsOpenPlus() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsOpenRevert() ? 1L : 0L);
        stmt.bindLong(18, entity.getIsOpenDisturb() ? 1L : 0L);
        stmt.bindLong(19, entity.getDisturbStart());
        stmt.bindLong(20, entity.getDisturbEnd());
        stmt.bindLong(21, entity.getRevertNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the second column, because MSG_ID comes before _id in this table.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /** @inheritdoc */
    @Override
    public ConsultStatistics readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. Reads must follow the
        // same column order as Properties.
        ConsultStatistics entity = new ConsultStatistics( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // msgId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.getInt(offset + 2), // noRaedChat
                cursor.getInt(offset + 3), // noReadPlusSize
                cursor.getInt(offset + 4), // noReadPicsSize
                cursor.getInt(offset + 5), // picIssueSize
                cursor.getInt(offset + 6), // noHandleDeptConsultCount
                cursor.getInt(offset + 7), // picReplySize
                cursor.getShort(offset + 8) != 0, // isOpenPic
                cursor.getInt(offset + 9), // noReadService
                cursor.getInt(offset + 10), // noReadVideoPicsSize
                cursor.getInt(offset + 11), // noPendingDisposalSize
                cursor.getInt(offset + 12), // waitingVideoSize
                cursor.getInt(offset + 13), // hasEndedSize
                cursor.getShort(offset + 14) != 0, // isOpenVideoPic
                cursor.getShort(offset + 15) != 0, // isOpenPlus
                cursor.getShort(offset + 16) != 0, // isOpenRevert
                cursor.getShort(offset + 17) != 0, // isOpenDisturb
                cursor.getLong(offset + 18), // disturbStart
                cursor.getLong(offset + 19), // disturbEnd
                cursor.getInt(offset + 20) // revertNumber
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, overwriting every field from the row.
     */
    @Override
    public void readEntity(Cursor cursor, ConsultStatistics entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNoRaedChat(cursor.getInt(offset + 2));
        entity.setNoReadPlusSize(cursor.getInt(offset + 3));
        entity.setNoReadPicsSize(cursor.getInt(offset + 4));
        entity.setPicIssueSize(cursor.getInt(offset + 5));
        entity.setNoHandleDeptConsultCount(cursor.getInt(offset + 6));
        entity.setPicReplySize(cursor.getInt(offset + 7));
        entity.setIsOpenPic(cursor.getShort(offset + 8) != 0);
        entity.setNoReadService(cursor.getInt(offset + 9));
        entity.setNoReadVideoPicsSize(cursor.getInt(offset + 10));
        entity.setNoPendingDisposalSize(cursor.getInt(offset + 11));
        entity.setWaitingVideoSize(cursor.getInt(offset + 12));
        entity.setHasEndedSize(cursor.getInt(offset + 13));
        entity.setIsOpenVideoPic(cursor.getShort(offset + 14) != 0);
        entity.setIsOpenPlus(cursor.getShort(offset + 15) != 0);
        entity.setIsOpenRevert(cursor.getShort(offset + 16) != 0);
        entity.setIsOpenDisturb(cursor.getShort(offset + 17) != 0);
        entity.setDisturbStart(cursor.getLong(offset + 18));
        entity.setDisturbEnd(cursor.getLong(offset + 19));
        entity.setRevertNumber(cursor.getInt(offset + 20));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ConsultStatistics entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the rowid is the _id value, so the new key is written
        // back into the entity.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ConsultStatistics entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConsultStatistics entity) {
        // Unlike getKey, this dereferences entity, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() and refresh on loaded entities.
        return true;
    }
}
