/*
 * Ties six generated DAO classes to one SQLite schema at version 6. The static create and drop
 * methods run each DAO's table DDL in the same fixed order, and the open helpers call them when
 * Android creates or upgrades the database file. A DaoMaster built over an open database registers
 * the same six DAO classes, and each newSession call hands their configs to a fresh DaoSession.
 */
package modulebase.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 6): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Runs with ifNotExists false from onCreate, where the file is new; a table that already
        // existed would make its CREATE TABLE fail.
        MediaDataDao.createTable(db, ifNotExists);
        TableChatLastDao.createTable(db, ifNotExists);
        TableNewMsgDao.createTable(db, ifNotExists);
        TablePatDetailsDao.createTable(db, ifNotExists);
        TabPatGroupDao.createTable(db, ifNotExists);
        NotifyBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        MediaDataDao.dropTable(db, ifExists);
        TableChatLastDao.dropTable(db, ifExists);
        TableNewMsgDao.dropTable(db, ifExists);
        TablePatDetailsDao.dropTable(db, ifExists);
        TabPatGroupDao.dropTable(db, ifExists);
        NotifyBeanDao.dropTable(db, ifExists);
    }

    /**
     * Passes version 6 to Android's helper, so a database file whose stored version is lower is
     * handed to the subclass's onUpgrade.
     */
    public static abstract class DaoOpenHelper extends DatabaseOpenHelper {
        public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 6);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 6");
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends DaoOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table absent from the old schema does not stop the
            // upgrade; every row in all six tables is lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a config in daoConfigMap, which DaoSession looks up by class, so
     * a DAO added here also needs its create and drop lines above.
     */
    public DaoMaster(Database db) {
        super(db, 6);
        registerDaoClass(MediaDataDao.class);
        registerDaoClass(TableChatLastDao.class);
        registerDaoClass(TableNewMsgDao.class);
        registerDaoClass(TablePatDetailsDao.class);
        registerDaoClass(TabPatGroupDao.class);
        registerDaoClass(NotifyBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
