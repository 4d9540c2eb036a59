/*
 * Builds one session's set of six DAOs over a shared database. For each DAO it clones the config
 * that DaoMaster registered, gives the clone an identity scope of the requested type, constructs
 * the DAO with the clone and this session, and maps the entity class to that DAO. Callers then
 * reach a DAO through the getters or through the session's class-keyed methods.
 */
package modulebase.db.dao;

import java.util.Map;

import modulebase.db.entity.ChatLast;
import modulebase.db.entity.ConsultStatistics;
import modulebase.db.entity.MediaData;
import modulebase.db.entity.PatEntity;
import modulebase.db.entity.PatGroupEntity;
import modulebase.db.notify.NotifyBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final MediaDataDao mediaDataDao;
    private final TableChatLastDao tableChatLastDao;
    private final TableNewMsgDao tableNewMsgDao;
    private final TablePatDetailsDao tablePatDetailsDao;
    private final TabPatGroupDao tabPatGroupDao;
    private final NotifyBeanDao notifyBeanDao;

    private final DaoConfig mediaDataDaoConfig;
    private final DaoConfig tableChatLastDaoConfig;
    private final DaoConfig tableNewMsgDaoConfig;
    private final DaoConfig tablePatDetailsDaoConfig;
    private final DaoConfig tabPatGroupDaoConfig;
    private final DaoConfig notifyBeanDaoConfig;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so sessions from one DaoMaster do not
        // share cached entities. The map must hold an entry for every class looked up here, or get
        // returns null and clone throws; DaoMaster's constructor registers all six.
        mediaDataDaoConfig = daoConfigMap.get(MediaDataDao.class).clone();
        mediaDataDaoConfig.initIdentityScope(type);

        tableChatLastDaoConfig = daoConfigMap.get(TableChatLastDao.class).clone();
        tableChatLastDaoConfig.initIdentityScope(type);

        tableNewMsgDaoConfig = daoConfigMap.get(TableNewMsgDao.class).clone();
        tableNewMsgDaoConfig.initIdentityScope(type);

        tablePatDetailsDaoConfig = daoConfigMap.get(TablePatDetailsDao.class).clone();
        tablePatDetailsDaoConfig.initIdentityScope(type);

        tabPatGroupDaoConfig = daoConfigMap.get(TabPatGroupDao.class).clone();
        tabPatGroupDaoConfig.initIdentityScope(type);

        notifyBeanDaoConfig = daoConfigMap.get(NotifyBeanDao.class).clone();
        notifyBeanDaoConfig.initIdentityScope(type);

        // Each DAO takes its own cloned config and this session, so DAOs from different sessions
        // never share a config object.
        mediaDataDao = new MediaDataDao(mediaDataDaoConfig, this);
        tableChatLastDao = new TableChatLastDao(tableChatLastDaoConfig, this);
        tableNewMsgDao = new TableNewMsgDao(tableNewMsgDaoConfig, this);
        tablePatDetailsDao = new TablePatDetailsDao(tablePatDetailsDaoConfig, this);
        tabPatGroupDao = new TabPatGroupDao(tabPatGroupDaoConfig, this);
        notifyBeanDao = new NotifyBeanDao(notifyBeanDaoConfig, this);

        // The key is the entity class the DAO stores, not the DAO class: ConsultStatistics
        // entities are served by TableNewMsgDao and ChatLast by TableChatLastDao.
        registerDao(MediaData.class, mediaDataDao);
        registerDao(ChatLast.class, tableChatLastDao);
        registerDao(ConsultStatistics.class, tableNewMsgDao);
        registerDao(PatEntity.class, tablePatDetailsDao);
        registerDao(PatGroupEntity.class, tabPatGroupDao);
        registerDao(NotifyBean.class, notifyBeanDao);
    }

    /**
     * Each getter returns the same instance for the session's lifetime, as the fields are final
     * and set once in the constructor.
     */
    public MediaDataDao getMediaDataDao() {
        return mediaDataDao;
    }

    public TableChatLastDao getTableChatLastDao() {
        return tableChatLastDao;
    }

    public TableNewMsgDao getTableNewMsgDao() {
        return tableNewMsgDao;
    }

    public TablePatDetailsDao getTablePatDetailsDao() {
        return tablePatDetailsDao;
    }

    public TabPatGroupDao getTabPatGroupDao() {
        return tabPatGroupDao;
    }


    public NotifyBeanDao getNotifyBeanDao() {
        return notifyBeanDao;
    }

}
