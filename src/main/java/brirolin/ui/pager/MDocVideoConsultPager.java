/*
 * Pages a doctor's video consultations into a RecyclerView with the same ConsultList request and
 * OnBack result flow as the plain consultation pager, but it filters by status strings chosen by
 * pageType. Pull-to-refresh resets paging and reloads. It also posts a TextEvent so that a
 * receiver addressed by name can react.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.list.library.listener.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.consult.ConsultList;
import brirolin.ui.adapter.MDocVideoConsultAdapter;

import modulebase.ui.event.TextEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生视频咨询列表页
 */

public class MDocVideoConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    private ConsultList consultsManager;
    private MDocVideoConsultAdapter consultAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRv;
    /**
     * Values 0, 1 and 2 pick a status filter, and any other value adds no status filter before the
     * first request.
     */
    private int pageType;

    public MDocVideoConsultPager(Context context, int pageType) {
        super(context, true);
        this.pageType = pageType;
    }

    @Override
    protected void onViewCreated() {
        View view = LayoutInflater.from(context).inflate(R.layout.page_consult, null);
        setContentView(view);

        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(context));

        consultAdapter = new MDocVideoConsultAdapter(context, pageType);
        mRv.setAdapter(consultAdapter);
        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new VideoLoadMoreListener());
        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);

        consultsManager = new ConsultList(this);

        switch (pageType) {
            case 0:
                consultsManager.addStatusFilter(new String[]{"2"});
                break;
            case 1:
                consultsManager.addStatusFilter(new String[]{"3"});
                break;
            case 2:
                // Type 2 adds three filters through separate calls, one status string each.
                consultsManager.addStatusFilter(new String[]{"-1"});
                consultsManager.addStatusFilter(new String[]{"4"});
                consultsManager.addStatusFilter(new String[]{"6"});
                break;
        }
        doRequest();
    }

    @Override
    public void doRequest() {
        consultsManager.refresh();
    }

    /**
     * Does nothing until onViewCreated has built consultsManager, and after that it restarts from
     * the first page and reloads.
     */
    public void doRequestRest() {
        if (consultsManager == null) {
            return;
        }
        consultsManager.resetPage();
        doRequest();
    }

    @Override
    public void OnBack(int what, Object object, String url, String hint) {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        switch (what) {
            case 500:
                List list = (List) object;
                if (consultsManager.isFirstPage()) {
                    consultAdapter.setData(list);
                } else consultAdapter.addData(list);

                consultAdapter.setLoadMore(consultsManager.hasNextPage());
                // The empty state is judged from the adapter's count after the merge rather than
                // from the returned list, unlike the plain consultation pager.
                loadingSucceed(consultAdapter.getChildCount() == 0, "您暂时没有相关咨询", true);
                break;
            case 501:
                loadingFailed();
                break;
        }
        // Called for every result code, so the adapter's loading indicator ends on failure too.
        consultAdapter.onRenovationComplete();
        super.OnBack(what, object, url, hint);
    }

    @Override
    public void onRefresh() {
        doRequestRest();
        //下拉刷新时通知视频咨询页面
        TextEvent textEvent = new TextEvent();
        textEvent.addNames(new String[]{"MDocConsultVideoPagerActivity"});
        textEvent.code = 3;
        EventBus.getDefault().post(textEvent);
    }

    class VideoLoadMoreListener implements OnLoadingListener {

        @Override
        public void onLoad(boolean isRefresh) {
            // Only a refresh from the adapter resets to the first page before the request.
            if (isRefresh) {
                consultsManager.resetPage();
            }
            doRequest();
        }
    }
}
