/*
 * Lets the user pick groups for one patient and create new groups. onCreate rebuilds the patient
 * from the local row named by extra arg0, preselects its current group ids and lists the locally
 * stored groups. Adding a group goes through the dialog and PatGroupEditTask. Saving sends the
 * selected ids with PatAddGroupsTask. Reply 1301 then updates the patient's groups and the
 * per-group counts locally and closes the screen.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modulebase.db.entity.PatEntity;
import modulebase.db.entity.PatGroupEntity;
import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.PatGroupRepository;
import mpat.localstore.mapper.ChatEntityMapper;
import mpat.net.patgroup.PatAddGroupsTask;
import mpat.net.patgroup.PatGroupEditTask;
import mpat.net.patgroup.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.GroupSelectAdapter;
import mpat.ui.dialog.group.GroupAddDialog;
import mpat.ui.event.PatGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:患者分组
 */

public class PatGroupOptionActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    RefreshList lv;
    private GroupAddDialog dialogGroupAdd;
    /**
     * Patient rebuilt from the local row in onCreate. Its group ids are the membership before
     * editing and are compared against the save reply.
     */
    private PatDetails pat;
    private PatGroupEditTask manager;
    private PatAddGroupsTask patAddGriupManager;
    private GroupSelectAdapter adapter;

    /**
     * Only a non-empty local list replaces the adapter items and marks the page loaded. An empty
     * or null result leaves the page as it was.
     */
    private void loadingData() {
        List<PatGroupEntity> groups = PatGroupRepository.listGroups();
        if (groups != null && groups.size() != 0) {
            setGroupData(groups);
            loadingSucceed();
        }
    }

    /**
     * Maps each stored group entity to a DocPatGroup. A null list becomes an empty one, which
     * clears the adapter.
     */
    private void setGroupData(List<PatGroupEntity> data) {
        List<DocPatGroup> list = new ArrayList<>();
        if (data == null) {
            data = new ArrayList<>();
        }
        for (int i = 0; i < data.size(); i++) {
            list.add(ChatEntityMapper.toGroup(data.get(i)));
        }
        adapter.setItems(list);
    }

    @Override
    public void OnBack(int what, Object obj, String error, String code) {
        // Reply 301 holds the created group. It is appended to the list and stored locally, and
        // the error text becomes a success message for the base class.
        if (what == 301) {
            error = "添加成功";
            DocPatGroup docPatGroup = (DocPatGroup) obj;
            adapter.addItem(docPatGroup);
            //add 本地
            PatGroupRepository.addGroup(docPatGroup);
        } else if (what == 1301) {
            //更新本地
            List<String> oGroupIds = pat.getGroupIds();
            String patId = pat.getUserPat().id;
            HashMap<String, Integer> groupsCount = new HashMap<>();
            List<String> updateGroupIds = new ArrayList<>();
            List<String> updateGroupNames = new ArrayList<>();
            boolean removeGroup, oGroupId;
            List<DocPatGroup> data = adapter.getItems();
            // For each listed group, removeGroup is true when code contains its id as a substring,
            // and oGroupId is true when the patient had the group before. A group the patient left
            // gets -1 and a newly joined one gets +1, and every group found in code becomes the
            // new membership. Example: before [a, b], code "b,c", list a, b, c gives a -1, no
            // entry for b, c +1, and new ids [b, c].
            for (int i = 0; i < data.size(); i++) {
                DocPatGroup entity = data.get(i);
                String groupId = entity.id, groupName = entity.getGroupName();
                removeGroup = code.contains(groupId);
                oGroupId = oGroupIds.contains(groupId);
                if (!removeGroup && oGroupId) {
                    groupsCount.put(groupId, -1);
                }
                if (removeGroup && !oGroupId) {
                    groupsCount.put(groupId, +1);
                }
                if (removeGroup) {
                    updateGroupIds.add(groupId);
                    updateGroupNames.add(groupName);
                }
            }
            // The patient row gets the new ids and names in list order, and the count deltas go to
            // the group store before the screen closes.
            PatDetailsDbManager.updatePatGroups(patId, updateGroupIds, updateGroupNames);
            PatGroupRepository.applyCountChanges(groupsCount);
            finish();
        }
        dialogDismiss();
        // The code argument is always handed on as an empty string.
        super.OnBack(what, obj, error, "");
    }

    @Override
    public void doRequest() {
        // Always queries the network, unlike the cache mode used elsewhere.
        PatGroupListManager.getInstance().useNetworkMode().refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        // Type 0 ends the refresh animation and reloads from the local store. Type -1 ends it and
        // passes whether the adapter is empty.
        switch (event.type) {
            /** 刷新成功，读取本地 */
            case 0:
                lv.onRenovationComplete();
                loadingData();
                break;
            /** 刷新失败 */
            case -1:
                lv.onRenovationComplete();
                loadingSucceed(adapter.getCount() == 0, true);
                break;
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.add_group_tv) {
            // The dialog is built once and reused. Its button result comes back through
            // onDialogBack.
            if (dialogGroupAdd == null) {
                dialogGroupAdd = new GroupAddDialog(this);
                dialogGroupAdd.setOnDialogBackListener(this);
            }
            dialogGroupAdd.setData("请输入分组名", "添加");
            dialogGroupAdd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_group_option, true);
        setBarColor();
        setBarTvText(0, 0xFF999999, "取消");
        setBarTvText(1, "选择分组");
        setBarTvText(2, 0xFF0893FF, "保存");
        lv = (RefreshList) findViewById(R.id.lv);
        findViewById(R.id.add_group_tv).setOnClickListener(this);
        String patId = getStringExtra("arg0");
        PatEntity patEntity = PatDetailsDbManager.findPatByPatId(patId);
        pat = ChatEntityMapper.toPatDetails(patEntity);

        manager = new PatGroupEditTask(this);
        patAddGriupManager = new PatAddGroupsTask(this);
        adapter = new GroupSelectAdapter();
        adapter.addSelectedIds(pat.getGroupIds());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new LoadingListener());
        // Shows stored groups right away. The network is queried only when the list's loading
        // listener fires.
        loadingData();
        EventBus.getDefault().register(this);
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean bottom) {
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The dialog is dismissed after super.onDestroy, and only if it was ever created.
        if (dialogGroupAdd != null) {
            dialogGroupAdd.dismiss();
        }
    }

    @Override
    public void onDialogBack(int dialogId, int itemId, String... info) {
        // Only item 2 acts: info[0] is passed to addGroup and the request is sent while the
        // progress dialog shows.
        if (itemId == 2) {
            manager.addGroup(info[0]);
            dialogShow();
            manager.refresh();
        }
    }

    @Override
    protected void option() {

        // Builds two comma-joined lists from the selected ids in adapter order. uploadGroupdIds
        // keeps each id, while groupdIds writes "0" for the id "-100". Example: ["-100", "7"]
        // gives "-100,7" and "0,7". With no selection both stay empty strings and are still sent.
        List<String> ids = adapter.getSelectedIds();
        String groupdIds = "";
        String uploadGroupdIds = "";

        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);

            if (TextUtils.isEmpty(uploadGroupdIds)) {
                uploadGroupdIds = id;
            } else {
                uploadGroupdIds = uploadGroupdIds + "," + id;
            }

            String gid = id;
            if ("-100".equals(id)) {
                gid = "0";
            }

            if (TextUtils.isEmpty(groupdIds)) {
                groupdIds = gid;
            } else {
                groupdIds = groupdIds + "," + gid;
            }
        }

        // The patient id and the mapped list configure the task first, then the raw list is sent.
        patAddGriupManager.bindPatToGroups(pat.getUserPat().id, groupdIds);
        dialogShow();
        patAddGriupManager.send(uploadGroupdIds);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is toggled by group id, not by position.
        DocPatGroup item = adapter.getItem(position);
        adapter.toggleSelect(item.id);
    }
}
