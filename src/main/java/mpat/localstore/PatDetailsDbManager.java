/*
 * Static helpers that read and rewrite patient rows in a greenDAO table of PatEntity and announce
 * changes over EventBus. Each patient holds parallel lists of group ids and group names. The id
 * "-100" with the name 未分组 marks an ungrouped patient, and the group-editing methods move patients
 * into or out of it and report how many moved. saveGroupedPats replaces the whole table from
 * server group data, while the load and search methods map rows to PatDetails or
 * FollowDocpatVoResult lists and sort them. Methods that change data post refresh events through
 * refreshPats or postPatRefresh, and some also call PatGroupRepository.
 */
package mpat.localstore;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modulebase.common.LogUtil;
import modulebase.db.BaseDbManager;
import modulebase.db.dao.TablePatDetailsDao;
import modulebase.db.entity.PatEntity;

import mpat.localstore.mapper.ChatEntityMapper;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.DocPatGroupVo;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.event.StatusEvent;
import mpat.ui.page.home.HomePatsPager;
import mpat.ui.sort.FollowPatSorter;
import mpat.ui.sort.PatDetailsSorter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class PatDetailsDbManager extends BaseDbManager {
    private static String tag = "PatDBManager";
    /**
     * Cached on first use by getPatDao, which every query goes through.
     */
    private static TablePatDetailsDao detailsDao;

    /**
     * Returns the first matching row, or null when none matches.
     */
    public static PatEntity findPatByPatId(String patId) {
        QueryBuilder<PatEntity> builder = getPatDao().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.patId.eq(patId));
        List<PatEntity> list = builder.list();
        if (list == null || list.size() == 0)
            return null;
        else
            return list.get(0);
    }

    /**
     * 从患者表中找到所有包括groupId的患者，把所有groupId的字段移除，没有跟相关的分组则被划分为未分组
     *
     * @param groupId
     */
    public static void removeGroupFromAllPats(String groupId) {
        QueryBuilder<PatEntity> builder = getPatDao().queryBuilder();
        // LIKE with wildcards on both sides matches the id as a substring of the stored group id
        // text, so rows whose ids only contain it are loaded too. The exact-match loop below
        // leaves those rows unchanged, but they are still written back.
        builder.where(TablePatDetailsDao.Properties.groupIds.like("%" + groupId + "%"));
        List<PatEntity> list = builder.list();
        if (list.size() == 0) return;

        int changeCount = 0;
        for (int pIndex = 0; pIndex < list.size(); pIndex++) {
            PatEntity pat = list.get(pIndex);
            List<String> groupIdList = pat.getGroupIds();
            List<String> groupNames = pat.getGroupNames();
            for (int index = 0; index < groupIdList.size(); index++) {
                String gId = groupIdList.get(index);
                if (groupId.equals(gId)) {
                    // The name is removed at the same index as the id, which keeps the two lists
                    // aligned. Only the first matching entry is removed.
                    groupIdList.remove(index);
                    groupNames.remove(index);
                    break;
                }
            }
            // A patient left with no group moves to the ungrouped marker and is counted. For
            // example, [A] with A removed becomes [-100] and changeCount 1, while [A, B] becomes
            // [B] with no count.
            if (groupIdList.size() == 0) {
                //属于未分组，+1
                changeCount++;
                groupIdList.add("-100");
                groupNames.add("未分组");
            }
        }
        // All loaded rows are saved in one transaction, then the ungrouped count rises by the
        // number of patients moved there.
        getPatDao().insertOrReplaceInTx(list);
        PatGroupRepository.increaseCount("-100", changeCount);
    }

    /**
     * Looks up by follow relation id and maps the first hit, or returns null when none matches.
     */
    public static FollowDocpatVoResult findFollowPat(String followDocpatId) {
        QueryBuilder<PatEntity> builder = getPatDao().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.followDocpatId.eq(followDocpatId));
        List<PatEntity> pats = builder.list();
        if (pats == null || pats.size() == 0)
            return null;
        else
            return ChatEntityMapper.toVoResult(pats.get(0));
    }

    /**
     * Matches on followDocpatId, like findFollowPat, but returns the entity itself or null.
     */
    public static PatEntity findPatByUserId(String followDocPatId) {
        QueryBuilder<PatEntity> builder = getPatDao().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.followDocpatId.eq(followDocPatId));
        List<PatEntity> list = builder.list();
        if (list == null || list.size() == 0)
            return null;
        else
            return list.get(0);
    }

    /**
     * 把patid的患者状态（星标）设置为prop
     *
     * @param patId
     * @param prop
     */
    public static void setPatStarred(String patId, boolean prop) {
        PatEntity pat = findPatByPatId(patId);
        if (pat == null) return;
        pat.setIsVip(prop);
        getPatDao().update(pat);
        // After saving, posts a refresh with status 0 and asks the group repository to post its
        // update.
        refreshPats(true);
        PatGroupRepository.postUpdate(true);
    }

    /**
     * 把patId的groupId移除，如果只属于该组，则转移到未分组
     *
     * @param groupId
     * @param patId
     * @return 当前未分组数量的更改
     */
    public static int removeFromGroup(String groupId, String patId) {
        // Same single-group removal as removeGroupFromAllPats, but for one patient. It returns the
        // ungrouped change, 0 or 1, and does not update the group count itself.
        PatEntity pat = findPatByPatId(patId);
        if (pat == null) return 0;
        List<String> groupIds = pat.getGroupIds();
        List<String> groupNames = pat.getGroupNames();
        for (int index = 0; index < groupIds.size(); index++) {
            String gId = groupIds.get(index);
            if (groupId.equals(gId)) {
                groupIds.remove(index);
                groupNames.remove(index);
                break;
            }
        }
        int changeCount = 0;
        if (groupIds.size() == 0) {
            changeCount++;
            groupIds.add("-100");
            groupNames.add("未分组");
        }
        getPatDao().update(pat);
        return changeCount;
    }

    /**
     * 把patIds的病患添加到已有分组中，原来未分组的病患会移出未分组
     *
     * @param targetGroup
     * @param patIds
     * @return 移出未分组的病患数量
     */
    public static int addPatsToGroup(DocPatGroup targetGroup, List<String> patIds) {
        String tgId = targetGroup.id;
        String groupName = targetGroup.groupName;
        int changeCount = 0;
        List<PatEntity> pats = new ArrayList<>();
        for (int index = 0; index < patIds.size(); index++) {
            PatEntity prep = findPatByPatId(patIds.get(index));
            if (prep == null) continue; //没找到
            {
                List<String> groupIds = prep.getGroupIds();
                // remove(Object) drops the first "-100" entry and reports whether one existed,
                // which drives the count. The target id is appended without checking whether the
                // patient already has it.
                if (groupIds.remove("-100")) {
                    //从未分组中移出，计数加一
                    changeCount++;
                }
                groupIds.add(tgId);
                prep.setGroupIds(groupIds);

                List<String> groupNames = prep.getGroupNames();
                // The name list is edited by value rather than by index, mirroring the id edit.
                groupNames.remove("未分组");
                groupNames.add(groupName);
                prep.setGroupNames(groupNames);
            }
            pats.add(prep);
        }
        //一并更替pat列表表数据
        getPatDao().insertOrReplaceInTx(pats);
        return changeCount;
    }

    public static void saveGroupedPats(List<DocPatGroupVo> groups) {
        // The table is emptied first, so the result reflects only the given groups. With null or
        // empty input the table stays empty and a refresh is still posted.
        clearPats();
        if (groups == null || groups.size() == 0) {
            refreshPats(true);
            return;
        }

        /* 使用map对象在内存中存储，避免过多保存数据表操作 */
        Map<String, PatEntity> patData = new HashMap<>();

        for (int index = 0; index < groups.size(); index++) {
            DocPatGroupVo vo = groups.get(index);
            DocPatGroup group = vo.docPatGroup;
            String groupId = group.id;
            // A group with no id is treated as the ungrouped group, and its id is rewritten on the
            // group object, so later uses of that object see "-100".
            if (TextUtils.isEmpty(groupId)) {
                groupId = "-100";
                group.id = "-100"; //转化后重新设置
            }

            List<FollowDocpatVoResult> pats = vo.followDocpatDTOs; //关注列表
            for (int pIndex = 0; pIndex < pats.size(); pIndex++) {
                FollowDocpatVoResult dpr = pats.get(pIndex);
                String patId = dpr.userPat.id;

                // A patient listed in several groups is built once and reused, so each appearance
                // appends that group's name and id to the same entity. For example, a patient in
                // groups 5 and 7 gets both 5 and 7 appended.
                PatEntity pat = patData.get(patId);
                if (pat == null) {
                    pat = ChatEntityMapper.toPatEntity(group, dpr);
                    patData.put(patId, pat);
                }

                List<String> patGroups = pat.getGroupNames();
                if (patGroups == null)
                    patGroups = new ArrayList<>();

                List<String> patGroupIds = pat.getGroupIds();
                if (patGroupIds == null)
                    patGroupIds = new ArrayList<>();

                patGroups.add(group.groupName);
                patGroupIds.add(groupId);

                pat.setGroupNames(patGroups);
                pat.setGroupIds(patGroupIds);
            }
        }
        Collection<PatEntity> allPats = patData.values();
        LogUtil.log(tag, "患者储存条数 " + allPats.size());
        // With no patients collected, the method returns without posting a refresh.
        if (allPats == null || allPats.size() == 0) return;

        getPatDao().insertInTx(allPats);
        refreshPats(true);
    }

    public static void refreshPats(boolean isNetworkRefresh) {
        // Maps the flag to the event status: true sends 0 and false sends -1.
        postPatRefresh(isNetworkRefresh ? 0 : -1);
    }

    public static void postPatRefresh(int type) {
        // The event carries the target classes, a page name and the status code; the receivers
        // decide how to react.
        StatusEvent event = new StatusEvent();
        event.addClasses(HomePatsPager.class, PatDetailsActivity.class, PatOptionChatActivity.class);
        event.addNames(new String[]{"DistancePatsPage"});
        event.status = type;
        EventBus.getDefault().post(event);
    }

    /**
     * 修改病患的分组信息
     *
     * @param patId
     * @param patGroupIds
     * @param patGroupNames
     */
    public static void updatePatGroups(String patId, List<String> patGroupIds, List<String> patGroupNames) {
        PatEntity pat = findPatByPatId(patId);
        if (pat == null) {
            return;
        }
        pat.setGroupIds(patGroupIds);
        pat.setGroupNames(patGroupNames);

        getPatDao().update(pat);
        // Posts status 1 directly rather than going through refreshPats.
        postPatRefresh(1);
    }

    public static int getPatCount() {
        QueryBuilder<PatEntity> builder = getPatDao().queryBuilder();
        return builder.list().size();
    }

    /**
     * 加载所有病患列表
     */
    public static List<List<PatDetails>> loadPatLists() {
        // Index 0 of the result holds the starred patients and index 1 all patients, so starred
        // ones appear in both. Each list is sorted by PatDetailsSorter.
        List<List<PatDetails>> patsList = new ArrayList<>();
        List<PatDetails> allPatients = new ArrayList<>();
        List<PatDetails> starPatients = new ArrayList<>();

        QueryBuilder<PatEntity> builder = getPatDao().queryBuilder();
        List<PatEntity> localPats = builder.list();
        // A new builder is needed because the first one was used for the unfiltered query.
        builder = getPatDao().queryBuilder();
        builder.where(TablePatDetailsDao.Properties.isVip.eq(Boolean.valueOf(true)));
        List<PatEntity> starPats = builder.list();
        for (int index = 0; index < starPats.size(); index++) {
            PatDetails details = ChatEntityMapper.toPatDetails(starPats.get(index));
            starPatients.add(details);
        }

        for (int index = 0; index < localPats.size(); index++) {
            PatDetails details = ChatEntityMapper.toPatDetails(localPats.get(index));
            allPatients.add(details);
        }

        PatDetailsSorter.sort(starPatients);
        patsList.add(starPatients);

        PatDetailsSorter.sort(allPatients);
        patsList.add(allPatients);
        return patsList;
    }

    public static List<PatDetails> searchPatDetails(String likeCondition) {
        List<PatDetails> details = new ArrayList<>();
        QueryBuilder builder = getPatDao().queryBuilder();
        // Matches the condition as a substring of the stored group ids, with % wildcards on both
        // sides.
        builder.where(TablePatDetailsDao.Properties.groupIds.like("%" + likeCondition + "%"));
        List list = builder.list();
        for (int index = 0; index < list.size(); index++) {
            PatDetails det = ChatEntityMapper.toPatDetails((PatEntity) list.get(index));
            details.add(det);
        }
        PatDetailsSorter.sort(details);
        return details;
    }

    /**
     * 关键字检索
     *
     * @param likeCondition 匹配的字符串
     * @return
     */
    public static List<FollowDocpatVoResult> searchPats(String likeCondition) {
        List<FollowDocpatVoResult> pats = new ArrayList<>();
        QueryBuilder builder = getPatDao().queryBuilder();
        // Same group-id substring match as searchPatDetails, but the rows are mapped to follow
        // results and sorted with FollowPatSorter.
        builder.where(TablePatDetailsDao.Properties.groupIds.like("%" + likeCondition + "%"));
        List list = builder.list();
        for (int index = 0; index < list.size(); index++) {
            FollowDocpatVoResult pat = ChatEntityMapper.toVoResult((PatEntity) list.get(index));
            pats.add(pat);
        }
        FollowPatSorter.sort(pats);
        return pats;
    }

    public static void setPatNote(String patId, String note) {
        PatEntity pat = findPatByPatId(patId);
        if (pat == null) {
            return;
        }
        pat.setNote(note);
        // Clears the sort letter along with setting the note, before saving.
        pat.setSortLetter("");
        getPatDao().update(pat);
        // Posts status 1, then status 0 through refreshPats, then the group repository update.
        postPatRefresh(1);
        refreshPats(true);
        PatGroupRepository.postUpdate(true);
    }

    public static void clearPats() {
        // Deletes every row in the patient table.
        getPatDao().deleteAll();
    }

    private static TablePatDetailsDao getPatDao() {
        // Fetches the DAO from the shared session on the first call; later calls reuse the cached
        // one.
        if (detailsDao == null) {
            detailsDao = BaseDbManager.getInstance().getDaoSession().getTablePatDetailsDao();
        }
        return detailsDao;
    }

}
