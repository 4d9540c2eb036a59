/*
 * Lists and removes the members of one group. Members are read from PatDetailsDbManager by group
 * id when the screen opens and again on each PatGroupEvent of type 0, and the add button opens
 * GroupOptionPatActivity for the same group. Removing takes two steps: onPatDelete records the row
 * and shows a confirm dialog, then onDialogBack sends removeMembers for that row's patient. The
 * patient's id comes back as result, so the local records and counts can be updated.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;

import mpat.Resources2;
import mpat.localstore.PatDetailsDbManager;
import mpat.localstore.PatGroupRepository;
import mpat.net.patgroup.PatGroupMemberTask;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupPatsAdapter;
import mpat.ui.event.PatGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupPatsActivity extends MBaseNormalBar {
    TextView emptyIv;
    RecyclerView rv;

    private DocPatGroup group;

    private PatGroupMemberTask manager;
    private GroupPatsAdapter adapter;
    private HintDialog dialogHint;
    /**
     * Adapter position of the patient awaiting confirmation. It is -1 until onPatDelete sets it,
     * and onDialogBack reads it.
     */
    private int patIndex = -1;

    private void loadingData() {
        List<PatDetails> pats = PatDetailsDbManager.searchPatDetails(group.getId());
        adapter.setData(pats);

        // The empty view is shown only when the loaded list has no rows.
        emptyIv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnBack(int type, Object backObject, String resultMsg, String result) {
        switch (type) {
            // result is the patient id sent with the request. removeFromGroup uses it and returns
            // a number that becomes the second count adjustment, while the group itself loses one
            // member.
            case 3901:
                //删除成功
                int removeFrom = PatDetailsDbManager.removeFromGroup(group.id, result);

                // 更新分组成员数
                PatGroupRepository.adjustCounts(group.id, -1, removeFrom);
                break;
        }
        dialogDismiss();
        super.OnBack(type, backObject, resultMsg, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // Only events accepted for this class name reload the list.
        if (!event.accepts(getClass().getName())) return;

        switch (event.type) {
            case 0:
                loadingData();
                break;
        }
    }

    @Override
    protected void onClick(int viewId) {
        // The group is passed as the extra that GroupOptionPatActivity reads back as "bean".
        if (viewId == Resources2.Id.add_number_tv) {
            // 新增成员页面
            ActivityRouter.start(GroupOptionPatActivity.class, group);
        } else if (viewId == Resources2.Id.bar_left_tv) {
            // 返回按钮
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.activity_group_pats);
        setBarBack();
        setBarColor();
        emptyIv = (TextView) findViewById(Resources2.Id.empty_iv);
        rv = (RecyclerView) findViewById(Resources2.Id.rv);
        findViewById(Resources2.Id.add_number_tv).setOnClickListener(this);

        group = (DocPatGroup) getObjectExtra("bean");
        setBarTvText(1, "“" + group.groupName + "”成员管理");

        adapter = new GroupPatsAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        manager = new PatGroupMemberTask(this);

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
        // Only confirm (type 2) acts; any other type just lets the dialog close.
        if (type == 2) {
            //确定
            String patId = adapter.getItem(patIndex).getUserPat().id;
            // The patient is read from patIndex at confirm time, so it is the row from the most
            // recent onPatDelete call.
            manager.removeMembers(group.id, patId);
            dialogShow();
            // Sending the patient id as the tag lets OnBack know which patient to remove locally.
            manager.send(patId);
        }
    }

    public void onPatDelete(int position) {
        this.patIndex = position;
        // The dialog is created once; later deletes only change patIndex and show it again.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setListener(this);
            dialogHint.setContent("", "确定将该患者移出分组？", "取消", "移出");
            dialogHint.setButtonColors(0xff999999, 0xfff85555);
        }
        dialogHint.show();
    }
}
