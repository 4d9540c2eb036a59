package mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;

import mplus.ResourceIds.LayoutIds;
import mplus.ResourceIds.ViewIds;
import mplus.net.appointment.PlusListTask;
import mplus.net.res.plus.AppointmentOutpatientDTO;
import mplus.ui.adapter.PlusAdapter;
import mplus.ui.event.PlusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加号管理：按状态筛选的加号申请列表
 */
public class PlusManagerActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    /** 标签对应的加号状态：待处理、已同意、已拒绝 */
    public static final String[] STATUS = {"PENDING", "AGREED", "REFUSED"};

    /**
     * The children of btn_tvs_rl map by position to STATUS, so there must be no more tabs than
     * entries.
     */
    private LinearLayout tabsLl;
    private TextView emptyTv;
    private PlusAdapter adapter;
    private PlusListTask listTask;
    private int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_plus_manager);
        setBarColor();
        setBarBack();
        setBarTvText(1, "加号管理");
        tabsLl = (LinearLayout) findViewById(ViewIds.btn_tvs_rl);
        for (int i = 0; i < tabsLl.getChildCount(); i++) {
            // Copied to a final local so each listener keeps its own index.
            final int index = i;
            tabsLl.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        emptyTv = (TextView) findViewById(ViewIds.empty_tv);
        ListView lv = (ListView) findViewById(ViewIds.lv);
        adapter = new PlusAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Registered before the first request and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        listTask = new PlusListTask(this);
        // Starts on PENDING.
        selectTab(0);
    }

    /** 切换状态标签并重新加载 */
    public void selectTab(int index) {
        tabIndex = index;
        for (int i = 0; i < tabsLl.getChildCount(); i++) {
            tabsLl.getChildAt(i).setSelected(i == index);
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        // The status is read from the current tab on every request, so event reloads keep the
        // selected tab.
        listTask.setNumStatus(STATUS[tabIndex]);
        listTask.refresh();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what == 45641) {
            List<AppointmentOutpatientDTO> list = (List<AppointmentOutpatientDTO>) obj;
            adapter.setData(list);
            // The empty hint depends on the adapter count after setData, not on the raw list.
            emptyTv.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            loadingSucceed();
        } else {
            loadingFailed();
        }
        super.OnBack(what, obj, msg, other);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen gets the item's id as arg0.
        ActivityRouter.startActivity(PlusDetailActivity.class, adapter.getItem(position).id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlusEvent event) {
        // Only events that name this class trigger a reload.
        if (!event.accepts(this)) {
            return;
        }
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
