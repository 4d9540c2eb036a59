/*
 * Lists the doctor's patient groups and lets the user add a group or open group management. On
 * setup it shows the groups already stored locally, asks the network for a fresh list and
 * registers for group events; onDestory undoes the registration. An add goes from the dialog
 * callback to PatGroupEditTask, and its result arrives in OnBack, where it is saved to the local
 * repository. Group events then refresh, add, delete, update or reorder the entries in
 * GroupsAdapter.
 */
package mpat.ui.page.home;

import android.content.Context;
import android.view.View;

import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;

import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.PatGroupRepository;
import mpat.net.patgroup.PatGroupEditTask;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.R;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.adapter.pat.group.GroupsAdapter;
import mpat.ui.bean.DocGroupPair;
import mpat.ui.dialog.group.GroupAddDialog;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.page.pat.BasePatGroupPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatGroupPager extends BasePatGroupPager implements View.OnClickListener{
    private GroupsAdapter adapter;
    private PatGroupEditTask manager;
    private GroupAddDialog dialogGroupAdd;
    public PatGroupPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        findViewById(R.id.edit_group_rl).setOnClickListener(this);
        findViewById(R.id.add_group_rl).setOnClickListener(this);
        adapter = new GroupsAdapter(context);
        rv.setAdapter(adapter);
        loadingData();
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_group_rl) {
            ActivityRouter.open(GroupManagerActivity.class);
        } else if (id == R.id.add_group_rl) {
            // The dialog is built once and reused, and its texts are reset on every show.
            if (dialogGroupAdd == null) {
                dialogGroupAdd = new GroupAddDialog(context);
                dialogGroupAdd.setCallback(this);
            }
            dialogGroupAdd.setTexts("添加分组","添加");
            dialogGroupAdd.show();

        }

    }

    @Override
    public void OnBack(int what, Object data, String errorMsg, String result) {
        // Code 301 is treated as a successful add, so the returned group is stored locally before
        // the toast. Other codes go only to the shared handling.
        if (what == 301) {
            PatGroupRepository.addGroup((DocPatGroup)data);
            ToastUtil.showToast("添加成功");
        }
        dialogDismiss();
        // The progress dialog is closed for every code, and the result string passed up is always
        // empty.
        super.OnBack(what, data, errorMsg, "");
    }

    @Override
    public void onDialogBack(int type, int position, String... values) {
        // Only position 2 starts an add, with values[0] as the new group name. The task is created
        // on first use and kept for later adds.
        if (position == 2) {
            if (manager == null) {
                manager = new PatGroupEditTask(this);
            }
            manager.addGroup(values[0]);
            dialogShow();
            manager.refresh();
        }
    }

    @Override
    protected void onGroupData(List<DocGroupPair<DocPatGroup, FollowDocpatVoResult>> groups) {
        adapter.setData(groups);
    }
    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event){
        // Events whose accepts check fails for this class's name are ignored.
        if(!event.accepts(getClass().getName())){
            return;
        }
        switch (event.type){
            case 0:
                // Type 0 ends any pull-to-refresh and reloads the groups from the local store.
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                loadingData();
                break;
            case -1:
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                // Type -1 also ends the refresh but reloads only when nothing is shown, so an
                // existing list is kept.
                if (adapter.getItemCount() == 0) {
                    loadingData();
                }
                break;
            case 1:
                DocPatGroup group = event.group;
                adapter.setGroupAdd(group);
                break;

            case 2:
                group = event.group;
                adapter.setGroupDelete(group);
                // Deleting a group with no members changes no other entry. Otherwise the patients
                // stored under id -100 are reread, and that entry is replaced with them.
                if (group.memberCount == 0) {
                    break;
                }
                List<FollowDocpatVoResult> ungroups = PatDetailsDbManager.searchPats("-100");
                adapter.setGroupUpdate("-100",ungroups);
                break;
            case 3:
                group = event.group;
                adapter.setGroupUpdate(group);
                break;
            case 4:
                // Type 4 reorders the groups by the event's unread counts, and any unlisted type
                // is ignored.
                adapter.setGroupSort(event.unreadCounts);
                break;
        }
    }

}
