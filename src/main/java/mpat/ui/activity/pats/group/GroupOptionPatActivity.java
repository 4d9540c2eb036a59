/*
 * Picks patients to add to one group, named by the DocPatGroup passed as "bean". Every patient
 * list from PatDetailsDbManager is shown through GroupPatSelectAdapter, and taps toggle selection.
 * The save action sends the selected ids as one comma-joined string through PatGroupMemberTask.
 * The same string returns as result on success, where the local patient records and the group's
 * member counts are updated before the screen closes.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.Arrays;
import java.util.List;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import mpat.Resources2;
import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.PatGroupRepository;
import mpat.net.patgroup.PatGroupMemberTask;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupPatSelectAdapter;
import mpat.ui.view.PatsLayout;

public class GroupOptionPatActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    PatsLayout patsLayout;

    private GroupPatSelectAdapter adapter;
    private PatGroupMemberTask manager;
    DocPatGroup patGroup;

    private void loadingData() {
        List<List<PatDetails>> groupPats = PatDetailsDbManager.loadPatLists();
        adapter.setLists(groupPats);
    }

    @Override
    public void OnBack(int type, Object backObject, String resultMsg, String result) {
        switch (type) {
            case 3901:
                //添加患者成功
            {
                // result is the id string sent by option, for example "p1,p2" becomes two ids, so
                // the added count is 2.
                String[] patIds = result.split(",");
                List<String> tempPatIds = Arrays.asList(patIds);
                // The added count adjusts the target group, and the number returned by
                // addPatsToGroup is passed negated as the second adjustment.
                int isRemoveFrom = PatDetailsDbManager.addPatsToGroup(patGroup, tempPatIds);

                // 更新分组成员数
                PatGroupRepository.adjustCounts(patGroup.id, tempPatIds.size(), -isRemoveFrom);

                finish();
            }
            break;
        }
        dialogDismiss();
        super.OnBack(type, backObject, resultMsg, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_group_option_pat);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(1, "添加成员");
        setBarTvText(2, 0xff999999, "保存");
        patsLayout = (PatsLayout) findViewById(Resources2.Id.pats_layout);

        patGroup = (DocPatGroup) getObjectExtra("bean");
        RefreshList lv = patsLayout.getListView();
        lv.setOnLoadingListener(null);
        lv.setOnItemClickListener(this);

        // The adapter is given the target group id.
        adapter = new GroupPatSelectAdapter(patGroup.id);
        patsLayout.setAdapter(adapter);
        patsLayout.setTag("请选择添加至“" + patGroup.getGroupName() + "”的患者");
        manager = new PatGroupMemberTask(this);

        loadingData();
    }

    @Override
    protected void option() {
        List<String> ids = adapter.getSelectedIds();
        if (ids == null || ids.size() == 0) {
            ToastUtil.showToast("请选择患者");
            return;
        }
        // Ids are joined with commas, for example [p1, p2, p3] gives "p1,p2,p3". The string is
        // both the request body and the tag returned in OnBack.
        String patIds = "";
        for (int i = 0; i < ids.size(); i++) {
            if (TextUtils.isEmpty(patIds)) {
                patIds = ids.get(i);
                continue;
            }
            patIds = patIds + "," + ids.get(i);
        }
        dialogShow();
        manager.addMembers(patGroup.id, patIds);
        manager.send(patIds);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored, and other positions are shifted down by one to index the adapter.
        if (position == 0) return;

        PatDetails data = adapter.getItem(position - 1);
        List<String> groupIds = data.getGroupIds();
        // Patients already in the target group cannot be selected.
        if (groupIds.contains(patGroup.id)) {
            ToastUtil.showToast("该患者不允许操作");
            return;
        }
        adapter.toggleSelected(data.getUserPat().id);
    }
}
