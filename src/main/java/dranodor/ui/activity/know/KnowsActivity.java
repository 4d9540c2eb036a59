/*
 * Shows the user's paged list of audio entries with pull-to-refresh and load-more, and keeps it in
 * step with changes made on other screens. KnowPageTask loads pages and answers through OnBack,
 * which replaces the adapter data for the first page and appends later pages. KnowCardEvent
 * messages addressed to this class patch single rows or trigger a full reload, so the EventBus
 * registration must last until onDestroy. The adapter's media listener is installed on the shared
 * MediaManager for playback.
 */
package dranodor.ui.activity.know;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;

import com.library.baseui.util.media.MediaManager;
import com.list.library.listener.OnLoadingListener;
import dranodor.AppResources;
import dranodor.net.knowledge.KnowPageTask;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.event.KnowCardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:音频列表,音频库
 */

public class KnowsActivity extends MBaseNormalBar {

    private RecyclerView lv;
    private MDocKnowAdapter knowsAdapter;
    private KnowPageTask manager;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_knows, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的音频");
        lv = (RecyclerView) findViewById(AppResources.ViewIds.lv);
        emptyTv = (TextView) findViewById(AppResources.ViewIds.empty_tv);
        SwipeRefreshLayout swipe_refresh = (SwipeRefreshLayout) findViewById(AppResources.ViewIds.swipe_refresh);
        findViewById(AppResources.ViewIds.add_know_tv).setOnClickListener(this);
        manager = new KnowPageTask(this);
        knowsAdapter = new MDocKnowAdapter(this);
        knowsAdapter.setRecyclerView(lv);
        knowsAdapter.setRecyclerViewType(this, 1);
        knowsAdapter.setOpenRefresh(swipe_refresh);
        knowsAdapter.setOnItemClickListener(true);
        // Both swipe-refresh and scroll-to-end loading arrive through LoadingListener, which
        // decides whether to rewind the page.
        knowsAdapter.setOnLoadingListener(new LoadingListener());
        setLayoutRefresh(swipe_refresh);
        lv.setAdapter(knowsAdapter);
        doRequest();
        EventBus.getDefault().register(this);
        // An "arg0" of "1" hides the add button, leaving a list without a publish entry point.
        if ("1".equals(getStringExtra("arg0"))) {
            findViewById(AppResources.ViewIds.add_know_tv).setVisibility(View.GONE);
        }
        MediaManager.getInstance().setMediaListener(knowsAdapter.getMediaListener());
    }

    @Override
    protected void onClick(int i) {
        if (i == AppResources.ViewIds.add_know_tv) {
            // Publishing starts on the recording screen with "2", and playback is stopped so audio
            // does not keep running behind it.
            ActivityRouter.startActivity(LoadingVoiceActivity.class, new String[]{"2"});
            MediaManager.getInstance().stop();
        }
    }

    @Override
    public void doRequest() {
        manager.refresh();
    }

    @Override
    public void OnBack(int what, Object result, String msg, String state) {
        if (what == 300) {
            List<DocKnowRes> list = (List<DocKnowRes>) result;
            // A null result becomes an empty page so the size checks below still work.
            if (list == null) list = new ArrayList<>();
            if (manager.isFirstPage()) {
                knowsAdapter.setData(list);
            } else {
                knowsAdapter.addData(list);
            }
            // Load-more stays enabled only while the task reports another page.
            knowsAdapter.setLoadMore(manager.hasNextPage());
            // The empty hint follows the size of the page just received, not the total held by the
            // adapter.
            emptyTv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            if (list.size() == 0) emptyTv.setText("暂无名医知道");
            loadingSucceed();
        } else {
            loadingFailed();
        }
        // Runs on success and on failure alike so the refresh or load-more indicator always stops.
        knowsAdapter.onRenovationComplete();
        super.OnBack(what, result, msg, state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowCardEvent knowCardEvent) {
        // Only events naming this class are handled: types 0, 1 and -1 patch likes or reads on one
        // row, 3 replaces an edited entry, 4 removes one by id, and 5 reloads from the first page.
        if (!knowCardEvent.isTargetName(getClass().getName())) return;
        switch (knowCardEvent.type) {
            case 0:
                knowsAdapter.setitemLikes(knowCardEvent.knowId, knowCardEvent.likes);
                break;
            case 1:
                knowsAdapter.setitemReads(knowCardEvent.knowId, knowCardEvent.reads);
                break;
            case -1:
                knowsAdapter.setLikesOrReads(knowCardEvent.knowId, knowCardEvent.likes, knowCardEvent.reads);
                break;
            case 3:
                knowsAdapter.onKnowUpdate(knowCardEvent.know);
                break;
            case 4:
                knowsAdapter.onKnowDetele(knowCardEvent.getKnowId());
                break;
            case 5:
                manager.resetPage();
                doRequest();
                break;
        }
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean isRefresh) {
            // A refresh rewinds to the first page before requesting; a load-more requests with
            // whatever page state the task already holds.
            if (isRefresh) manager.resetPage();
            doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
