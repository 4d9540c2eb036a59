/*
 * Binds an expandable list of a doctor's patient groups, where each pair in dts holds one group
 * header and its patients as children. The base expansion adapter creates rows through
 * groupViewHolder and childViewHolder, then fills them through onGroupData and onChildData,
 * passing positions that index dts. Each mutator edits dts or swaps it, then hands it back through
 * notifyNewData so the rows are rebuilt.
 */
package mpat.ui.adapter.pat.group;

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

import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.image.ImageLoader;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import mpat.ui.activity.pats.group.GroupPatsActivity;
import mpat.ui.bean.DocGroupPair;

public class GroupsAdapter extends GroupBaseExpansionAdapter<GroupsAdapter.GroupItemViewHolder, GroupsAdapter.SubItemViewHolder> {

    private List<DocGroupPair<DocPatGroup, FollowDocpatVoResult>> dts = new ArrayList<>();

    private Context context;

    public GroupsAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder childViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pat_group, parent, false);
        // Child rows use the item_pat_group layout but never show its option icon in this list.
        convertView.findViewById(R.id.pat_option_iv).setVisibility(View.GONE);
        return new SubItemViewHolder(convertView);
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {
        ImageView patHeadIv;
        TextView patNameTv;
        TextView patAgeTv;
        TextView patVipTv;
        View line;
        public SubItemViewHolder(View itemView) {
            super(itemView);
            patHeadIv = (ImageView) itemView.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) itemView.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) itemView.findViewById(R.id.pat_age_tv);
            patVipTv = (TextView) itemView.findViewById(R.id.pat_vip_tv);
            line = (View) itemView.findViewById(R.id.line);
        }
    }

    @Override
    public RecyclerView.ViewHolder groupViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new GroupItemViewHolder(convertView);
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        ImageView expandIv,groupManagerIv;
        TextView groupNameTv,groupSizeTv;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            expandIv = (ImageView) itemView.findViewById(R.id.expand_iv);
            groupNameTv = (TextView) itemView.findViewById(R.id.group_name_tv);
            groupSizeTv = (TextView) itemView.findViewById(R.id.group_size_tv);
            groupManagerIv = (ImageView) itemView.findViewById(R.id.group_manager_iv);
        }
    }

    @Override
    public void onGroupData(RecyclerView.ViewHolder holder, int position) {

        DocPatGroup group = dts.get(position).getGroup();

        // The first group gets no manager icon. For the other groups, the click listener keeps
        // this bind-time position and reads dts only when tapped.
        if(position  == 0){
            ((GroupItemViewHolder)holder).groupManagerIv.setVisibility(View.GONE);
        }else{
            ((GroupItemViewHolder)holder).groupManagerIv.setVisibility(View.VISIBLE);
        }
        ((GroupItemViewHolder)holder).groupNameTv.setText(group.groupName);
        ((GroupItemViewHolder)holder).groupSizeTv.setText(group.memberCount+"");
        ((GroupItemViewHolder)holder).groupManagerIv.setOnClickListener(new GroupManagerClickListener(position));

        // The arrow reflects the expansion state the base class keeps for this position.
        boolean isExpand = getGroupItemStatus(position);
        ((GroupItemViewHolder)holder).expandIv.setImageResource(isExpand?R.mipmap.mpat_group_expand_true:R.mipmap.mpat_group_expand_false);

    }

    @Override
    public void onChildData(RecyclerView.ViewHolder holder, int groupPostion, int childPosition) {

        // Each child is a follow record: its userPat supplies avatar, gender and age, while the
        // record itself supplies the display name.
        FollowDocpatVoResult voResult = dts.get(groupPostion).getChildren().get(childPosition);
        Pat pat = voResult.userPat;
        String patGender = pat.patGender;

        //患者头像

        int sex = GenderUtil.getDefaultHead(patGender);
        ImageLoader.loadCircle(context,pat.patAvatar, sex, ((SubItemViewHolder) holder).patHeadIv);
        ((SubItemViewHolder) holder).patNameTv.setText(voResult.getPatName());
        ((SubItemViewHolder) holder).patAgeTv.setText(pat.getPatAge()+"岁");

        // The VIP label shows only when the follow relation's vipStatus is true.
        boolean vipStatus = voResult.followDocpat.vipStatus;
        if(vipStatus){
            ((SubItemViewHolder) holder).patVipTv.setVisibility(View.VISIBLE);
        }else {
            ((SubItemViewHolder) holder).patVipTv.setVisibility(View.GONE);
        }

        // There is no divider above the first patient of a group; every later child gets one.
        if(childPosition == 0){
            ((SubItemViewHolder) holder).line.setVisibility(View.GONE);
        }else{
            ((SubItemViewHolder) holder).line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onGroupClick(Boolean isExpand,GroupItemViewHolder holder, int position) {
        // A full refresh redraws every header, so the tapped group's arrow icon matches its new
        // state.
        notifyDataSetChanged();
    }

    @Override
    public void onChildClick(SubItemViewHolder holder, int groupPosition, int childPosition) {

        // The detail screen is opened with the follow relation's id, not the patient's user id.
        String docPatId = dts.get(groupPosition).getChildren().get(childPosition).followDocpat.id;
        ActivityRouter.startActivity(PatDetailsActivity.class, "2", docPatId);

    }

    /**
     * Takes a raw list and stores it as-is, so later renames, child updates, deletes and adds
     * change the caller's list too; setGroupSort instead swaps in a new list.
     */
    public void setData(List groupItems) {
        this.dts = groupItems;
        notifyNewData(dts);
    }

    /**
     * Only the first group with a matching id is renamed. If no group matches, the data is
     * unchanged but a refresh still happens.
     */
    public void setGroupUpdate(DocPatGroup docPatGroup) {

        String id = docPatGroup.getId();
        for (int i = 0; i < dts.size(); i++) {
            DocPatGroup group = dts.get(i).getGroup();
            if( id.equals( group.getId() ) ){
                group.groupName = docPatGroup.getGroupName();
                break;
            }
        }

        notifyNewData(dts);
    }

    /**
     * Replaces the children of the first group whose id equals groupId. The group's own fields,
     * memberCount included, are left as they were.
     */
    public void setGroupUpdate(String groupId, List<FollowDocpatVoResult> data) {
        for (int i = 0; i < dts.size(); i++) {
            DocGroupPair<DocPatGroup, FollowDocpatVoResult> pair = dts.get(i);
            DocPatGroup group = pair.getGroup();
            if( groupId.equals( group.getId() ) ){
                pair.setChildren(data);
                break;
            }
        }

        notifyNewData(dts);
    }

    public void setGroupDelete(DocPatGroup docPatGroup) {

        String id = docPatGroup.getId();

        for (int i = 0; i < dts.size(); i++) {
            DocGroupPair<DocPatGroup, FollowDocpatVoResult> pair = dts.get(i);
            DocPatGroup g = pair.getGroup();
            if( id.equals( g.getId() ) ) {
                dts.remove(i);
                break;
            }
        }

        notifyNewData(dts);
    }

    /**
     * A new group starts with an empty child list and goes to the end. The null check covers
     * setData having been given null.
     */
    public void setGroupAdd(DocPatGroup docPatGroup) {

        if(dts == null){
            dts = new ArrayList<>();
        }
        DocGroupPair pair = new DocGroupPair<>(docPatGroup,new ArrayList<FollowDocpatVoResult>());
        dts.add(pair);
        notifyNewData(dts);
    }

    /**
     * sortGroups maps each group id to its new zero-based position, and every id in dts needs an
     * entry below the map's size. For example, dts [A, B, C] with {A:2, B:0, C:1} fills pairs as
     * [B, C, A]. A position that no group claims stays null in the new list.
     */
    public void setGroupSort(HashMap<String, Integer> sortGroups) {

        DocGroupPair<DocPatGroup, FollowDocpatVoResult>[] pairs = new DocGroupPair[sortGroups.size()];

        for (int i = 0; i < dts.size(); i++) {

            DocGroupPair<DocPatGroup, FollowDocpatVoResult> pair = dts.get(i);
            DocPatGroup g = pair.getGroup();
            int index = sortGroups.get(g.getId());
            pairs[index] = pair;
        }

        List<DocGroupPair<DocPatGroup, FollowDocpatVoResult>> tmp = new ArrayList<>();
        for (int i= 0; i<pairs.length;i++){
            DocGroupPair pair = pairs[i];
            tmp.add(pair);
        }
        dts = tmp;
        notifyNewData(dts);
    }

    /**
     * Holds the group position from the last bind, so it points at the right group only while dts
     * keeps the order it had when the row was drawn.
     */
    class GroupManagerClickListener implements View.OnClickListener{

        int position;
        public GroupManagerClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if ( id == R.id.group_manager_iv){
                DocPatGroup docPatGroup = dts.get(position).getGroup();
                ActivityRouter.startActivityWithBean(GroupPatsActivity.class, docPatGroup);
            }
        }
    }

}
