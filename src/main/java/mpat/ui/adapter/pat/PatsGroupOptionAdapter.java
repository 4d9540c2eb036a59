/*
 * Shows an expandable list of DocPatGroup headers with their FollowDocpatVoResult members, where
 * members can be selected one at a time, per group, or all at once. Selection lives in two maps
 * supplied by the caller and changed here: pats maps each selected member id to its name, and
 * groups maps a group id to the number of selected members it contains. Every member toggle
 * adjusts the count of each group the member belongs to, and a group's option icon shows selected
 * when that count equals its member list size. setData supplies the group/member pairs and the
 * total that isOptionAll checks against. Member and group clicks end by calling onOptionPat on the
 * PatGroupOptionPager.
 */
package mpat.ui.adapter.pat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.Resources2;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.adapter.pat.group.GroupBaseExpansionAdapter;
import mpat.ui.bean.DocGroupPair;
import mpat.ui.page.pat.PatGroupOptionPager;

public class PatsGroupOptionAdapter extends GroupBaseExpansionAdapter<PatsGroupOptionAdapter.GroupViewHolder, PatsGroupOptionAdapter.ChildViewHolder> {
    private PatGroupOptionPager pager;
    /**
     * Group/member pairs in display order, indexed by groupPosition; replaced by setData.
     */
    private List<DocGroupPair<DocPatGroup, FollowDocpatVoResult>> dts = new ArrayList<>();
    //分组pat数记录
    private HashMap<String, Integer> groups;
    //pat名记录
    private HashMap<String, String> pats;
    /**
     * Total member count given to setData; isOptionAll compares the size of pats against it.
     */
    private int patSize;
    private Context context;

    /**
     * 构造方法
     *
     * @param pager  pager
     * @param groups group
     * @param pats   pat
     */
    public PatsGroupOptionAdapter(PatGroupOptionPager pager, Context context, HashMap<String, Integer> groups, HashMap<String, String> pats) {
        this.context = context;
        this.pager = pager;
        this.groups = groups;
        this.pats = pats;
    }

    @Override
    public RecyclerView.ViewHolder childViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Resources2.Layout.item_pat_group, parent, false);
        return new PatsGroupOptionAdapter.ChildViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder groupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Resources2.Layout.item_group_option, parent, false);
        return new PatsGroupOptionAdapter.GroupViewHolder(view);
    }

    @Override
    public void onChildClick(PatsGroupOptionAdapter.ChildViewHolder viewHolder, int groupPosition, int childPosition) {
        // The member's own group id list is passed on, so every group containing this member is
        // recounted, not only the tapped group.
        FollowDocpatVoResult result = dts.get(groupPosition).getPats().get(childPosition);
        //pat与分组间记录变化
        setOption(result.getGroupIds(), result);

        //刷新pat的选择
        pager.onOptionPat();
    }

    @Override
    public void onChildData(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        FollowDocpatVoResult result = dts.get(groupPosition).getPats().get(childPosition);
        Pat pat = result.userPat;
        int photo = GenderUtil.getDefaultAvatar(pat.patGender);
        ImageLoader.loadCircle(context, pat.patAvatar, photo, ((ChildViewHolder) holder).patHeadIv);
        //pat姓名
        ((ChildViewHolder) holder).patNameTv.setText(result.getPatName());
        //pat年龄
        ((ChildViewHolder) holder).patAgeTv.setText(pat.getPatAge() + "岁");
        //是否为会员
        ((ChildViewHolder) holder).patVipTv.setVisibility(result.followDocpat.vipStatus ? View.VISIBLE : View.GONE);
        //pat选择
        boolean flag = pats.containsKey(result.followDocpat.id);
        ((ChildViewHolder) holder).patOptionIv.setSelected(flag);
    }

    /**
     * pat添加和移除
     *
     * @param groupIds groupIds
     * @param result   pat
     */
    private void setOption(List<String> groupIds, FollowDocpatVoResult result) {
        //pat信息
        String patId = result.followDocpat.id;
        // true when the member was selected and is now removed, which makes setUpdateGroup
        // decrement rather than increment.
        boolean pra;
        if (pats.containsKey(patId)) {
            pats.remove(patId);
            pra = true;

        } else {
            String patName = result.getPatName();
            pats.put(patId, patName);
            pra = false;
        }
        setUpdateGroup(groupIds, pra);
        // Redraws all rows, since the icons of other groups holding this member may change too.
        notifyDataSetChanged();
    }

    /**
     * 更新分组数
     * 将pat所属的分组选择状态做出更新
     *
     * @param groupIds groupids
     * @param flag     flag
     */
    private void setUpdateGroup(List<String> groupIds, boolean flag) {
        // Missing counts start at 0 and decrements stop at 0, so no count goes negative: count 1
        // with flag true becomes 0, count 0 with flag true stays 0.
        for (int i = 0; i < groupIds.size(); i++) {
            String groupId = groupIds.get(i);
            Integer num = groups.get(groupId);
            num = num == null ? 0 : num;
            //true 移除 false 添加
            num = flag ? num - 1 : num + 1;
            num = num < 0 ? 0 : num;
            //更新
            groups.put(groupId, num);
        }
    }

    /**
     * Only redraws; the expand icon is picked from getGroupItemStatus in onGroupData.
     */
    @Override
    public void onGroupClick(Boolean isExpand, GroupViewHolder holder, int groupPosition) {
        //刷新
        notifyDataSetChanged();
    }

    @Override
    public void onGroupData(RecyclerView.ViewHolder holder, int groupPosition) {
        //分组名
        DocGroupPair<DocPatGroup, FollowDocpatVoResult> pair = dts.get(groupPosition);
        DocPatGroup group = pair.getGroup();
        ((GroupViewHolder) holder).groupNameTv.setText(group.groupName);
        ((GroupViewHolder) holder).groupSizeTv.setText(group.memberCount + "");
        //分组选择
        ((GroupViewHolder) holder).groupOptionIv.setOnClickListener(new GroupOptionClickListener(groupPosition));
        //展开选择
        if (getGroupItemStatus(groupPosition)) {
            ((GroupViewHolder) holder).expandIv.setImageResource(Resources2.Mipmap.mpat_group_expand_true);

        } else {
            ((GroupViewHolder) holder).expandIv.setImageResource(Resources2.Mipmap.mpat_group_expand_false);
        }
        //设置当前分组是否被全选
        int count = dts.get(groupPosition).getPats().size();
        Integer groupSize = groups.get(group.getId());
        // A group shows fully selected only when its selected count equals its member count; a
        // missing or lower count clears the icon.
        if (groupSize == null || groupSize < count) {
            ((GroupViewHolder) holder).groupOptionIv.setSelected(false);
        }

        // An empty group with a stored count of 0 also matches here and shows selected.
        if (groupSize != null && groupSize == count) {
            ((GroupViewHolder) holder).groupOptionIv.setSelected(true);
        }
    }

    /**
     * 设置本地数据
     *
     * @param datas     数据集
     * @param totalSize pats总数
     */
    public void setData(List datas, int totalSize) {
        // The list is stored as given and passed to notifyNewData; isOptionAll is true only once
        // pats holds totalSize ids.
        this.dts = datas;
        patSize = totalSize;
        notifyNewData(dts);
    }

    /**
     * 设置全选
     */
    public void setOptionAll() {
        //已全选时取消全选
        if (pats.size() == patSize) {
            // Both maps are shared with the caller, so clearing them also clears the caller's
            // selection state.
            pats.clear();
            groups.clear();
            notifyDataSetChanged();
            return;
        }
        // Otherwise every member of every group is added and each group's count is set straight to
        // its member count; a member in two groups is stored once in pats, since it is keyed by
        // id.
        for (int i = 0; i < dts.size(); i++) {
            DocGroupPair<DocPatGroup, FollowDocpatVoResult> pair = dts.get(i);
            DocPatGroup group = pair.getGroup();
            List<FollowDocpatVoResult> pats = pair.getPats();
            int gSize = pats.size();
            for (int k = 0; k < gSize; k++) {
                FollowDocpatVoResult result = pats.get(k);
                String id = result.followDocpat.id;
                String name = result.getPatName();
                this.pats.put(id, name);

            }
            groups.put(group.getId(), gSize);
        }
        //刷新
        notifyDataSetChanged();

    }

    /**
     * 判断是否全选
     *
     * @return true 真 false 否
     */
    public boolean isOptionAll() {
        // Compares sizes only, so the result depends on pats holding only ids of members in the
        // current data.
        return pats.size() == patSize;
    }

    /**
     * 分组管理
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        ImageView expandIv, groupOptionIv;
        TextView  groupNameTv, groupSizeTv;

        public GroupViewHolder(View view) {
            super(view);
            expandIv =  view.findViewById(Resources2.Id.expand_iv);
            groupNameTv =  view.findViewById(Resources2.Id.group_name_tv);
            groupSizeTv =  view.findViewById(Resources2.Id.group_size_tv);
            groupOptionIv =  view.findViewById(Resources2.Id.group_option_iv);
        }
    }

    /**
     * pat管理
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        //选择状态
        ImageView patOptionIv;
        //名字
        TextView patNameTv;
        //图片
        ImageView patHeadIv;
        //是否vip
        TextView patVipTv;
        //年龄
        TextView patAgeTv;

        public ChildViewHolder(View view) {
            super(view);
            patOptionIv =  view.findViewById(Resources2.Id.pat_option_iv);
            patHeadIv =  view.findViewById(Resources2.Id.pat_head_iv);
            patNameTv =  view.findViewById(Resources2.Id.pat_name_tv);
            patAgeTv =  view.findViewById(Resources2.Id.pat_age_tv);
            patVipTv = (TextView)  view.findViewById(Resources2.Id.pat_vip_tv);
        }
    }

    /**
     * 分组选择事件
     */
    class GroupOptionClickListener implements View.OnClickListener {
        int groupPosition;

        public GroupOptionClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == Resources2.Id.group_option_iv) {
                //分组id:当前分组pat数
                DocGroupPair<DocPatGroup, FollowDocpatVoResult> pair = dts.get(groupPosition);
                DocPatGroup group = pair.getGroup();
                String groupId = group.getId();
                List<FollowDocpatVoResult> results = pair.getPats();
                int size = results.size();
                Integer groupPatSize = groups.get(groupId);
                //全选时候
                boolean isPra = groupPatSize != null && groupPatSize == size;
                for (int k = 0; k < size; k++) {
                    FollowDocpatVoResult result = results.get(k);
                    String patId = result.followDocpat.id;
                    String patName = result.getPatName();
                    boolean isContains = pats.containsKey(patId);
                    //移除
                    if (isPra) {
                        pats.remove(patId);
                    } else {
                        pats.put(patId, patName);
                    }
                    //分组更新
                    if (!isContains || isPra) {
                        // Counts change for every removed member, but on selection only for
                        // members not already in pats, so none is counted twice. Example: group G
                        // holds p1 (also in H) and p2, with p1 selected so G=1, H=1; the click
                        // sees 1 ≠ 2, skips p1 and adds p2, giving G=2, H=1.
                        List<String> groupIds = result.getGroupIds();
                        setUpdateGroup(groupIds, isPra);
                    }
                }
                //空分组的选择记录
                if (size == 0 && isPra) {
                    // For an empty group a stored 0 stands for selected: a click with 0 stored
                    // makes isPra true and removes the entry, and a click with nothing stored puts
                    // 0, which onGroupData then shows as selected.
                    groups.remove(groupId);
                }
                if (size == 0 && !isPra) {
                    groups.put(groupId, 0);
                }
                //刷新pat列表
                notifyDataSetChanged();
                //刷新pat
                pager.onOptionPat();
            }
        }
    }
}
