/*
 * Lists platform announcements in a vertical RecyclerView, fetched through PlatformNewsListTask on
 * create. The page registers with EventBus for PlatformNoticeRefreshEvent so another page can ask
 * it to reload. It unregisters in onDestroy.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import modulebase.net.res.informat.InformationNews;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;
import dranodor.net.notice.PlatformNewsListTask;
import dranodor.ui.adapter.MDocPlatformNoticeAdapter;
import dranodor.ui.event.PlatformNoticeRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:平台公告
 */
public class MDocPlatformNoticeActivity extends MBaseNormalBar {
    private RecyclerView rv;
    private MDocPlatformNoticeAdapter adapter;
    private PlatformNewsListTask manager;
    List<InformationNews> list;

    @Override
    public void OnBack(int what, Object result, String error, String netTag) {
        // Only reply code 300 is handled; it replaces the adapter's data with the returned list,
        // and every reply still goes to the base OnBack.
        switch (what) {
            case 300:
                list = (List<InformationNews>) result;
                adapter.setData(list);
                loadingSucceed();
                break;
        }
        super.OnBack(what, result, error, netTag);
    }

    @Override
    protected void doRequest() {
        // The task is created on the first request and reused for each later reload.
        if (null == manager) {
            manager = new PlatformNewsListTask(this);
        }
        manager.refresh();
    }

    /**
     * 收到发给本页面的事件时重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlatformNoticeRefreshEvent event) {
        // Events whose target is another class are ignored.
        if (!event.isTarget(getClass().getName()))
            return;
        doRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_platform_notice, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "平台公告");
        rv = (RecyclerView) findViewById(AppResources.ViewIds.rv);
        adapter = new MDocPlatformNoticeAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(true);
        // Registered here and paired with the unregister in onDestroy, so refresh events reach
        // this page only while it exists.
        EventBus.getDefault().register(this);
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
