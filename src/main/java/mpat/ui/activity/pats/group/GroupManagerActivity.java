/*
 * Manages the doctor's patient groups. The list is read from the local PatGroupRepository and
 * refreshed from the network through PatGroupListManager, whose outcome arrives as a
 * PatGroupEvent; edits go through PatGroupEditTask. Add, rename and delete open dialogs that
 * report back to onDialogBack, which uses dialogType to pick the request, and the bar's save
 * action sends the adapter's new order. Each request carries a tag "action-=-payload" that comes
 * back as result in OnBack, where the action decides how the adapter and local stores are updated.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.list.library.listener.OnItemClickListener;
import com.list.library.view.refresh.swipe.LayoutRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.db.entity.PatGroupEntity;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;

import mpat.Resources2;
import mpat.localstore.mapper.ChatEntityMapper;
import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.PatGroupRepository;
import mpat.net.patgroup.PatGroupEditTask;
import mpat.net.patgroup.PatGroupListManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupManagerAdapter;
import mpat.ui.dialog.group.GroupAddDialog;
import mpat.ui.event.PatGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分组管理
 */

public class GroupManagerActivity extends MBaseNormalBar implements SwipeRefreshLayout.OnRefreshListener {

    LayoutRefreshLayout refreshLayout;
    RecyclerView lv;

    private GroupManagerAdapter adapter;
    private PatGroupEditTask manager;

    private GroupAddDialog dialogGroupAdd;
    private HintDialog dialogHint;

    /**
     * Id of the group picked for rename or delete. It is kept between dialogs and is also the
     * payload of the tag sent with every dialog request, including add.
     */
    private String groupId;
    private int dialogType;// 1添加，2更新，3删除，

    @Override
    public void doRequest() {
        // Only starts the network refresh; the list is redrawn later, when onBack receives a
        // PatGroupEvent of type 0.
        PatGroupListManager.getInstance().useNetworkMode().refresh();
    }

    /**
     * When the repository has no groups it returns without calling loadingSucceed, leaving the
     * adapter as it was.
     */
    private void loadingData() {
        LogUtil.log("loadingData", "去数据库获取");
        List<PatGroupEntity> patGroups = PatGroupRepository.listGroups();
        if (patGroups == null || patGroups.size() == 0) {
            //no data
            return;
        }

        setGroupData(patGroups);
        loadingSucceed();
    }

    /**
     * Converts each stored entity to a DocPatGroup in the same order; a null list gives the
     * adapter an empty one.
     */
    private void setGroupData(List<PatGroupEntity> patGroups) {
        List<DocPatGroup> groups = new ArrayList<>();
        if(patGroups == null){
            patGroups = new ArrayList<>();
        }
        for (int i = 0; i < patGroups.size(); i++) {
            groups.add(ChatEntityMapper.toGroup(patGroups.get(i)));
        }
        adapter.setData(groups);
    }

    @Override
    public void OnBack(int type, Object backObject, String resultMsg, String result) {
        switch (type) {
            case 301:
                //分组操作
            {
                // result is the tag sent with the request, for example "3-=-g7" splits into action
                // "3" and id "g7". For actions 1 and 2 the saved group is taken from backObject
                // instead.
                String[] params = result.split("-=-");
                String action = params[0];
                if ("1".equals(action)) {
                    resultMsg = "添加成功";
                    DocPatGroup patGroup = (DocPatGroup)backObject;
                    adapter.addData(patGroup);
                    PatGroupRepository.addGroup(patGroup);
                }
                if ("2".equals(action)) {
                    resultMsg = "修改成功";
                    final DocPatGroup patGroup = (DocPatGroup) backObject;
                    adapter.onGroupUpdateName(patGroup);
                    PatGroupRepository.updateGroup(patGroup);
                }
                if ("3".equals(action)) {
                    //删除成功
                    resultMsg = "删除分组成功";
                    String id = params[1];
                    adapter.onGroupDelete(id);
                    PatGroupRepository.removeGroup(id);
                    // Deleting also strips the group id from every patient's stored group list, so
                    // patient details no longer reference it.
                    PatDetailsDbManager.removeGroupFromAllPats(id);
                }
                if ("4".equals(action)) {
                    //排序成功
                    resultMsg = "排序成功";
                    // For action 4 the payload is the full id string built by option, so the local
                    // reorder includes any empty or "-100" entries that were dropped from the
                    // request itself.
                    String idL = params[1];
                    adapter.onSortComplete();
                    String[] ids = idL.split("&-&");
                    List<String> groupIds = Arrays.asList(ids);
                    PatGroupRepository.reorderGroups(groupIds);
                    finish();
                }
            }
            break;

        }
        dialogDismiss();
        // The success text set above replaces resultMsg, and an empty result is passed up instead
        // of the tag.
        super.OnBack(type, backObject, resultMsg, "");
    }

    public void groupDelete(DocPatGroup patGroup) {
        String id = patGroup.id;
        // An empty id or "-100" marks a group that this screen refuses to delete or rename.
        if (TextUtils.isEmpty(id) || "-100".equals(id)) {
            ToastUtil.showToast("该组不能删除");
            return;
        }

        this.groupId = id;
        dialogType = 3;

        // The hint dialog is built once and reused. Its confirm comes back through onDialogBack,
        // where dialogType 3 turns it into deleteGroup.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setListener(this);
            dialogHint.setContent("", "确定删除分组？", "取消", "确定删除");
            dialogHint.setButtonColors(0xff999999, 0xfff85555);
        }
        dialogHint.show();
    }

    public void groupUpdateName(DocPatGroup patGroup) {
        String id = patGroup.id;
        String name = patGroup.groupName;
        if (TextUtils.isEmpty(id) || "-100".equals(id)) {
            ToastUtil.showToast("该组不能修改");
            return;
        }
        this.groupId = id;
        dialogType = 2;

        if (dialogGroupAdd == null) {
            dialogGroupAdd = new GroupAddDialog(this);
            dialogGroupAdd.setListener(this);
        }
        // The same GroupAddDialog serves add and rename; passing the current name prefills it for
        // editing.
        dialogGroupAdd.setContent("编辑分组名", "保存", name);
        dialogGroupAdd.show();
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == Resources2.Id.add_group_tv) {
            dialogType = 1;

            if (dialogGroupAdd == null) {
                dialogGroupAdd = new GroupAddDialog(this);
                dialogGroupAdd.setListener(this);
            }
            dialogGroupAdd.setContent("添加分组", "添加");
            dialogGroupAdd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_group_manager1,true);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(1, "编辑分组");
        setBarTvText(2, 0xff0893ff, "保存");
        refreshLayout = (LayoutRefreshLayout) findViewById(Resources2.Id.refresh_layout);
        lv = (RecyclerView) findViewById(Resources2.Id.lv);
        findViewById(Resources2.Id.add_group_tv).setOnClickListener(this);

        manager = new PatGroupEditTask(this);

        refreshLayout.setOnRefreshListener(this);
        setLayoutRefresh(refreshLayout);

        adapter = new GroupManagerAdapter(this,lv);
        adapter.setRecyclerView(lv);
        adapter.setRecyclerViewType(this,1);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener());

        // Local data is shown first, and registering on EventBus afterwards lets later refresh
        // results redraw the list.
        loadingData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDialogBack(int id, int type, String... values) {
        // Type 1 is cancel and type 2 is confirm; values[0] holds the entered name for add and
        // rename.
        if (type == 1) {
            //取消
            return;
        }
        if (type == 2 && this.dialogType == 1) {
            //添加
            manager.addGroup(values[0]);
        }
        if (type == 2 && this.dialogType == 2) {
            //更新
            manager.modifyGroup(values[0], groupId);
        }
        if (type == 2 && this.dialogType == 3) {
            //删除
            manager.deleteGroup(groupId);
        }
        dialogShow();
        // The tag joins dialogType and groupId, for example "2-=-g7". For an add, groupId is
        // whatever was last picked, or null, and OnBack ignores it for action 1.
        manager.send(dialogType + "-=-" + groupId);
    }

    @Override
    protected void option() {
        // getGroupIdsSortNew returns ids joined by "&-&". An empty string closes the screen with
        // nothing sent.
        String ids = adapter.getGroupIdsSortNew();
        if (TextUtils.isEmpty(ids)) {
            finish();
            return;
        }
        String[] idS = ids.split("&-&");
        // With fewer than three ids, for example "a&-&b", nothing is sent and the screen stays
        // open.
        if (idS == null || idS.length < 3) {
            return;
        }
        List<String> groupIdList = new ArrayList<>();
        for (int i = 0; i < idS.length; i++) {

            String id = idS[i];
            // Empty and "-100" ids are left out of the request. For example, "-100&-&a&-&b" sends
            // [a, b] while the tag keeps all three ids.
            if (TextUtils.isEmpty(id) || "-100".equals(id)) {
                continue;
            }
            groupIdList.add(id);
        }
        manager.sortGroups(groupIdList);
        dialogShow();
        manager.send("4-=-" + ids);
    }

    class ItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int i) {
            // Tapping a row opens the rename dialog for that group, subject to the same id checks.
            DocPatGroup data = adapter.getItem(i);
            groupUpdateName(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // Events name their target, and ones not accepted for this class name are ignored.
        if (!event.accepts(getClass().getName())) return;

        switch (event.type) {
            case 0:
                // 刷新成功
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                loadingData();
                break;

            case -1:
                // 刷新失败
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // On failure, the loading state is settled with whether the adapter currently has
                // no children.
                loadingSucceed(adapter.getChildCount() == 0, true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    /**
     * Passing true disables pull-to-refresh, and passing false enables it again.
     */
    public void onMoveGroup(boolean isMovingGroup) {
        if (refreshLayout == null) return;
        refreshLayout.setEnabled(!isMovingGroup);
    }
}
