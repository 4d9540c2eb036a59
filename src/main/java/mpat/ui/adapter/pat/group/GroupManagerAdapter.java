/*
 * Backs the drag-sortable group list of the group manager screen and works out whether the user
 * changed the group order. It keeps two id strings joined by "&-&": groupIds is the baseline
 * order, set by setData and onSortComplete, and groupIdsSortNew is the order captured when a drag
 * ends in clearView. Adds and deletes edit both strings so they stay comparable, and
 * getGroupIdsSortNew reports the new order only when it differs. Long-pressing a row's move handle
 * starts a drag and tells the activity, while the delete icon hands the group to the activity.
 */
package mpat.ui.adapter.pat.group;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerSortAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.List;

import mpat.Resources2;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.activity.pats.group.GroupManagerActivity;

public class GroupManagerAdapter extends AbstractRecyclerSortAdapter<DocPatGroup,GroupManagerAdapter.GroupHolder> {
    private GroupManagerActivity activity;
    private String groupIds="";
    /**
     * Stays empty until the first drag ends; getGroupIdsSortNew treats empty as unchanged.
     */
    private String groupIdsSortNew="";

    public GroupManagerAdapter(GroupManagerActivity activity,RecyclerView recyclerView) {
        this.activity=activity;
        setRecyclerView(recyclerView);
        inItSort();
    }
    /**
     * Joins the list's ids in row order, so ids a, b, c give "a&-&b&-&c" and an empty list gives
     * an empty string.
     */
    private String getGroupIdSort(){
        String ids="";
        for (DocPatGroup group :list){
            String gid=group.getId();
            if (TextUtils.isEmpty(ids)) {
                ids=gid;
            }else{
                ids+="&-&"+gid;
            }
        }
        return ids;
    }
    private void onGroupSortUpdata(boolean isDelete,String groupId){
        if (!isDelete) {
            groupIds=groupIds+"&-&"+groupId;
            // A pending order gets the new id appended, but an empty one stays empty, so adding a
            // group by itself never counts as a reorder.
            groupIdsSortNew+=TextUtils.isEmpty(groupIdsSortNew)?"":("&-&"+groupId);
            return;
        }
        // Deletion rebuilds each string without that id and keeps the rest in order, so
        // "a&-&b&-&c" minus b gives "a&-&c".
        String[] sorts=groupIds.split("&-&");
        groupIds="";
        for (int i=0;i<sorts.length;i++){
            if (!sorts[i].equals(groupId)) {
                if (TextUtils.isEmpty(groupIds)) {
                    groupIds=sorts[i];
                }else{
                    groupIds=groupIds+"&-&"+sorts[i];
                }
            }
        }
        if (TextUtils.isEmpty(groupIdsSortNew)) return;
        sorts=groupIdsSortNew.split("&-&");
        groupIdsSortNew="";
        for (int i=0;i<sorts.length;i++){
            if (!sorts[i].equals(groupId)) {
                if (TextUtils.isEmpty(groupIdsSortNew)) {
                    groupIdsSortNew=sorts[i];
                }else{
                    groupIdsSortNew=groupIdsSortNew+"&-&"+sorts[i];
                }
            }
        }
    }
    @Override
    public void addData(DocPatGroup docPatGroup) {
        super.addData(docPatGroup);
        onGroupSortUpdata(false,docPatGroup.id);
    }

    @Override
    protected void clearView(RecyclerView recyclerView,RecyclerView.ViewHolder viewHolder){
        super.clearView(recyclerView,viewHolder);
        // Runs when a drag gesture ends: the activity is told that moving stopped, and the list's
        // new order is recorded as pending.
        activity.onMoveGroup(false);
         groupIdsSortNew=getGroupIdSort();

    }
    /**
     * Returns the pending order only if a drag produced one that differs from the baseline, and
     * otherwise an empty string so callers can skip saving.
     */
    public String getGroupIdsSortNew(){
        if (TextUtils.isEmpty(groupIdsSortNew)) return "";
        if (groupIdsSortNew.equals(groupIds)) {
            return "";
        }
        return groupIdsSortNew;
    }
    @Override
    public DocPatGroup getItem(int i) {
        return list.get(i);
    }

    @Override
    protected void onCreateData(GroupHolder groupHolder,int i) {
        DocPatGroup docPatGroup=list.get(i);
        String name=docPatGroup.getGroupNames();
        groupHolder.nameView.setText(name);
        groupHolder.numView.setText(String.valueOf(docPatGroup.memberCount));

        // The listener keeps the position i from bind time and looks the group up again when it is
        // clicked.
        groupHolder.deleteView.setOnClickListener(new GroupDeleteListener(i));
        //第一个不能删除和移动
        groupHolder.deleteView.setVisibility(i==0?View.INVISIBLE:View.VISIBLE);
        groupHolder.moveLayout.setVisibility(i==0?View.GONE:View.VISIBLE);
        groupHolder.moveLayout.setOnLongClickListener(new DragStartListener(groupHolder));
    }

    @Override
    protected GroupHolder onCreateHolder(ViewGroup viewGroup,int i) {
        View view=LayoutInflater.from(activity).inflate(Resources2.Layout.item_group_manager,null);
        return new GroupHolder(view);
    }
    /**
     * Removes only the first row with a matching id, then drops the id from both order strings
     * before redrawing.
     */
    public void onGroupDelete(String groupId){
        for (int i = 0; i <list.size() ; i++) {
            if (groupId.equals(list.get(i).getId())) {
                list.remove(i);
                break;
            }
        }
        onGroupSortUpdata(true,groupId);
        notifyDataSetChanged();
    }
    /**
     * Copies only the name onto the first row with the same id; the other fields of the passed
     * group are ignored.
     */
    public void onGroupUpdateName(DocPatGroup group){
        String gid=group.getId();
        for (int i = 0; i < list.size(); i++) {
            DocPatGroup eGroup=list.get(i);
            if (gid.equals(eGroup.getId())) {
                eGroup.groupName=group.getGroupName();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Makes the current list order the baseline, so a pending order that matches the current list
     * is no longer reported.
     */
    public void onSortComplete(){
        groupIds=getGroupIdSort();
    }
    @Override
    public void setData(int position,DocPatGroup group){
        super.setData(position,group);
    }
    @Override
    public void setData(List<DocPatGroup> data){
        super.setData(data);
        // Loading fresh data resets the baseline to the new order.
        groupIds=getGroupIdSort();
    }
    class GroupHolder extends BaseHolder{
        ImageView deleteView;
        LinearLayout moveLayout;
        TextView numView;
        TextView nameView;
        public GroupHolder(View itemView) {
            super(itemView);
            deleteView=itemView.findViewById(Resources2.Id.group_del_iv);
            moveLayout=itemView.findViewById(Resources2.Id.group_move_ll);
            nameView=itemView.findViewById(Resources2.Id.group_name_tv);
            numView=itemView.findViewById(Resources2.Id.group_num_tv);
        }
    }
    class DragStartListener implements View.OnLongClickListener{
        private GroupHolder holder;
        public DragStartListener(GroupHolder holder){
            this.holder=holder;
        }
        @Override
        public boolean onLongClick(View view) {
            // Returning false reports the long press as not consumed.
            itemTouchHelper.startDrag(holder);
            activity.onMoveGroup(true);
            return false;
        }
    }
    class GroupDeleteListener implements View.OnClickListener{
        private int position;
        public GroupDeleteListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View view) {
            DocPatGroup group=list.get(position);
            activity.groupDelete(group);
        }
    }
}
