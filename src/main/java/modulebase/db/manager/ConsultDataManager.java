package modulebase.db.manager;

import java.util.List;

import modulebase.db.BaseDbManager;
import modulebase.db.dao.TableNewMsgDao;
import modulebase.db.entity.ConsultStatistics;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;

/**
 * 当前医生的未读数与服务开关（表 msg_new，一行，msgId 为医生id）
 */
public class ConsultDataManager {

    private static TableNewMsgDao getDao() {
        return BaseDbManager.getInstance().getDaoSession().getTableNewMsgDao();
    }

    private static String getMsgId() {
        ActivityHelper helper = ActivityHelper.instance;
        Doc doc = helper == null ? null : helper.getUser();
        return doc == null || doc.id == null ? "0" : doc.id;
    }

    /** 当前医生的统计，没有时新建一行 */
    public static ConsultStatistics getStatistics() {
        String msgId = getMsgId();
        List<ConsultStatistics> list = getDao().queryBuilder()
                .where(TableNewMsgDao.Properties.MsgId.eq(msgId)).limit(1).list();
        if (!list.isEmpty()) {
            return list.get(0);
        }
        ConsultStatistics statistics = new ConsultStatistics();
        statistics.setMsgId(msgId);
        getDao().insert(statistics);
        return statistics;
    }

    private static void save(ConsultStatistics statistics) {
        getDao().update(statistics);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 首页数据：各未读数与服务开关 */
    public static void saveStatistics(String picUnread, String outpatientMsg, String msgCount, String videoUnread,
                                      String waitServe, boolean picStatus, boolean videoStatus,
                                      boolean appointmentStatus) {
        ConsultStatistics s = getStatistics();
        s.setNoReadPicsSize(toInt(picUnread));
        s.setNoReadPlusSize(toInt(outpatientMsg));
        s.setNoRaedChat(toInt(msgCount));
        s.setNoReadVideoPicsSize(toInt(videoUnread));
        s.setNoReadService(toInt(waitServe));
        s.setIsOpenPic(picStatus);
        s.setIsOpenVideoPic(videoStatus);
        s.setIsOpenPlus(appointmentStatus);
        save(s);
    }

    /** 视频咨询各状态的数量：待处理、待视频、已结束 */
    public static void saveVideoCounts(int pending, int waiting, int ended) {
        ConsultStatistics s = getStatistics();
        s.setNoPendingDisposalSize(pending);
        s.setWaitingVideoSize(waiting);
        s.setHasEndedSize(ended);
        save(s);
    }

    public static void setPicConsultUsed(boolean used) {
        ConsultStatistics s = getStatistics();
        s.setIsOpenPic(used);
        save(s);
    }

    public static void setVideoConsultUsed(boolean used) {
        ConsultStatistics s = getStatistics();
        s.setIsOpenVideoPic(used);
        save(s);
    }

    public static void setAppointmentOutpatientUsed(boolean used) {
        ConsultStatistics s = getStatistics();
        s.setIsOpenPlus(used);
        save(s);
    }

    /** 随访消息未读总数 */
    public static void setUnreadCount(int count) {
        ConsultStatistics s = getStatistics();
        s.setNoRaedChat(Math.max(0, count));
        save(s);
    }

    public static void addUnreadCount(int count) {
        ConsultStatistics s = getStatistics();
        s.setNoRaedChat(Math.max(0, s.getNoRaedChat() + count));
        save(s);
    }

    public static void updateFollowUnread(int count) {
        addUnreadCount(count);
    }

    /** 预约门诊（套餐）未读 */
    public static void updatePlusUnread(int count) {
        ConsultStatistics s = getStatistics();
        s.setNoReadPlusSize(Math.max(0, s.getNoReadPlusSize() + count));
        save(s);
    }

    /** 视频咨询未读加一 */
    public static void updateVideoUnread() {
        ConsultStatistics s = getStatistics();
        s.setNoReadVideoPicsSize(s.getNoReadVideoPicsSize() + 1);
        save(s);
    }

    /** 清除问诊单未读 */
    public static void clearIssueUnread() {
        ConsultStatistics s = getStatistics();
        s.setPicIssueSize(0);
        save(s);
    }
}
