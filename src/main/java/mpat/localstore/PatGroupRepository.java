/*
 * Keeps the local table of patient groups in step with the server and tells open screens about
 * each change. Every public method reads or writes rows through the lazily cached DAO from getDao,
 * then posts a PatGroupEvent on the default EventBus addressed to the four group screens. The
 * event's type tells listeners what happened: 0 for data changed, -1 for no data change, 1 add, 2
 * remove, 3 rename, 4 reorder. Count methods add signed deltas to memberCount, so a caller lowers
 * a count by passing a negative number. The row with id "-100" is the group whose id arrived
 * empty, such as the default group saveGroupList creates.
 */
package mpat.localstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import modulebase.db.BaseDbManager;
import modulebase.db.dao.TabPatGroupDao;
import modulebase.db.entity.PatGroupEntity;

import mpat.localstore.mapper.ChatEntityMapper;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;
import mpat.ui.activity.pats.details.PatGroupOptionActivity;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.page.home.PatGroupPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PatGroupRepository extends BaseDbManager {

    // 1）修改分组信息--事件、数据
    // 2）显示-未分组分组

    private static TabPatGroupDao groupDao;

    public PatGroupRepository() {
    }

    /**
     * The argument is matched against the group id column, and the first matching row is returned,
     * or null when none match.
     */
    public static PatGroupEntity findGroupByName(String groupName) {

        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        qb.where(TabPatGroupDao.Properties.GroupId.eq(groupName));
        List<PatGroupEntity> its = qb.list();
        return its.size() > 0 ? its.get(0) : null;
    }

    private static void postGroupEvent(int type, DocPatGroup group) {
        postGroupEventWithCounts(type, group, null);
    }

    /**
     * Every event names the same four receiver classes; group and counts may be null, as for plain
     * update events.
     */
    private static void postGroupEventWithCounts(int type, DocPatGroup group, HashMap<String, Integer> counts) {

        PatGroupEvent event = new PatGroupEvent();
        event.addClasses(PatGroupPager.class, GroupPatsActivity.class, PatGroupOptionActivity.class, GroupManagerActivity
                .class);
        event.type = type;
        event.group = group;
        event.unreadCounts = counts;

        EventBus.getDefault().post(event);
    }

    /**
     * Adds count to the matching group's memberCount and saves it, e.g. 5 members with count -2
     * gives 3; a count of 0 returns before any query, write or event.
     */
    public static void increaseCount(String groupId, int count) {
        if (count == 0) return;

        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        qb.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<PatGroupEntity> its = qb.list();

        // No matching row means nothing is written and no event is posted.
        if (its.size() == 0) return;

        for (int i = 0; i < its.size(); i++) {
            PatGroupEntity it = its.get(i);
            String id = it.getGroupId();

            if (groupId.equals(id)) {
                it.memberCount += count;
            }
        }

        getDao().insertOrReplaceInTx(its);
        postUpdate(true);
    }

    /**
     * Moves members out of one group and into the "-100" group in one transaction: with outGroupId
     * "7", minusAmount -2 and unassignedAmount 2, group 7 goes from 10 to 8 and "-100" from 3 to
     * 5. When outGroupId is "-100" itself, both amounts land on that one row.
     */
    public static void adjustCounts(String outGroupId, int minusAmount, int unassignedAmount) {

        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        qb.whereOr(TabPatGroupDao.Properties.GroupId.eq("-100"), TabPatGroupDao.Properties.GroupId.eq(outGroupId));
        List<PatGroupEntity> its = qb.list();
        if (its.size() == 0) return;

        for (int i = 0; i < its.size(); i++) {
            PatGroupEntity it = its.get(i);
            String id = it.getGroupId();

            // 转入
            if ("-100".equals(id) && unassignedAmount != 0) {
                it.memberCount += unassignedAmount;
            }

            // 转出
            if (outGroupId.equals(id)) {
                it.memberCount += minusAmount;
            }
        }

        getDao().insertOrReplaceInTx(its);
        postUpdate(true);
    }

    /**
     * Applies a map of group id to signed delta; ids with no local row are skipped, and the write
     * and update event still happen when nothing matched.
     */
    public static void applyCountChanges(HashMap<String, Integer> changes) {

        Iterator<String> ids = changes.keySet().iterator();
        List<PatGroupEntity> items = new ArrayList<>();
        while (ids.hasNext()) {
            String id = ids.next();
            int amount = changes.get(id);

            PatGroupEntity entity = findGroupByName(id);
            if (entity == null) continue;// 发现本地并不存在，为了避免计数错误，直接跳过

            entity.memberCount += amount;
            items.add(entity);
        }
        getDao().insertOrReplaceInTx(items);
        postUpdate(true);
    }

    /**
     * Replaces the whole table: rows are deleted first, then rebuilt with each group's list
     * position as its index.
     */
    public static void saveGroupList(List<DocPatGroupVo> groups) {
        clearAll();

        // With a null or empty list, one row named "未分组" is stored; its id is empty, so the mapper
        // stores it as "-100" at index 0.
        if (null == groups || groups.size() == 0) {
            DocPatGroup group = new DocPatGroup();
            group.groupName = "未分组";
            PatGroupEntity entity = ChatEntityMapper.toGroupEntity(group, 0, group.memberCount);
            getDao().insertOrReplace(entity);
        } else {
            List<PatGroupEntity> entities = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                DocPatGroupVo vo = groups.get(i);
                entities.add(ChatEntityMapper.toGroupEntity(vo.docPatGroup, i, vo.memberCount));
            }
            getDao().insertInTx(entities);
        }
        PatGroupRepository.postUpdate(true);
    }

    /**
     * Appends the new group after the highest stored index, e.g. indexes 0, 1, 2 give 3, and an
     * empty table gives 0; the new row starts with 0 members. The event carries the caller's group
     * object rather than the stored row.
     */
    public static void addGroup(DocPatGroup group) {
        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        qb.orderDesc(TabPatGroupDao.Properties.GroupIndex);
        List<PatGroupEntity> es = qb.list();
        PatGroupEntity item = ChatEntityMapper.toGroupEntity(group, es.size() > 0 ? (es.get(0).groupIndex
                +1) : 0,
                0);
        getDao().insertInTx(new PatGroupEntity[]{item});
        postGroupEvent(1, group);
    }

    /**
     * Lets callers refresh listeners with no group attached: true posts type 0, false posts -1.
     */
    public static void postUpdate(boolean dataChange) {
        postGroupEvent(dataChange ? 0 : -1, null);
    }

    public static List<PatGroupEntity> listGroups() {
        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        qb.orderAsc(TabPatGroupDao.Properties.GroupIndex);
        return qb.list();
    }

    /**
     * Deletes only the first row with this id; an unknown id returns with no event. The event is
     * built from the deleted row, so it still carries the group's name and member count.
     */
    public static void removeGroup(String groupId) {

        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        qb.where(TabPatGroupDao.Properties.GroupId.eq(groupId));
        List<PatGroupEntity> es = qb.list();
        PatGroupEntity item = es.size() > 0 ? es.get(0) : null;
        if (item == null) return;

        getDao().delete(item);

        // 返回被删的分组信息
        DocPatGroup group = ChatEntityMapper.toGroup(item);
        postGroupEvent(2, group);
    }

    /**
     * Each id's position in the list becomes its new index; a repeated id keeps its last position.
     * Rows whose id is not in the list keep their old index, yet every row is written back. The
     * id-to-position map goes out in the event's counts slot.
     */
    public static void reorderGroups(List<String> groupIds) {
        HashMap<String, Integer> orders = new HashMap<>();
        for (int i = 0; i < groupIds.size(); i++) {
            String each = groupIds.get(i);
            orders.put(each, i);
        }
        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        List<PatGroupEntity> es = qb.list();

        for (int i = 0; i < es.size(); i++) {
            PatGroupEntity it = es.get(i);
            Integer order = orders.get(it.getGroupId());
            if (order == null) continue;
            it.groupIndex = order;// 更新分组的位置
        }

        getDao().insertOrReplaceInTx(es);

        postGroupEventWithCounts(4, null, orders);
    }

    /**
     * Only the name is copied to the stored row; the event carries the caller's group object.
     */
    public static void updateGroup(DocPatGroup group) {
        QueryBuilder<PatGroupEntity> qb = getDao().queryBuilder();
        qb.where(TabPatGroupDao.Properties.GroupId.eq(group.id));
        List<PatGroupEntity> es = qb.list();
        PatGroupEntity item = es.size() > 0 ? es.get(0) : null;
        if (item == null) return;

        item.setGroupName(group.groupName);
        getDao().update(item);
        postGroupEvent(3, group);
    }

    public static void clearAll() {
        getDao().deleteAll();
    }

    /**
     * The DAO is fetched from the db helper's session on the first call and reused from the static
     * field after that.
     */
    private static TabPatGroupDao getDao() {
        if (null == groupDao) groupDao= getDbHelper().getDaoSession().getTabPatGroupDao();
        return groupDao;
    }
}
