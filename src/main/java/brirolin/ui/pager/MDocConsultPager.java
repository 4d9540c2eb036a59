/*
 * Pages a doctor's consultation list into a RecyclerView with pull-to-refresh and load-more. The
 * pageType given to the constructor picks the query that onViewCreated sets up on ConsultList
 * before it fires the first request. Results come back through OnBack, where the first page
 * replaces the adapter data and later pages append to it. onData takes string-coded events and
 * either patches single rows in the adapter or resets paging and reloads.
 */
package brirolin.ui.pager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.library.baseui.validation.NumberParser;
import com.list.library.listener.OnLoadingListener;

import java.util.List;

import brirolin.R;
import brirolin.net.consult.ConsultList;
import brirolin.ui.adapter.MDocConsultAdapter;

import modulebase.net.res.user.Doc;
import modulebase.ui.pages.MBaseViewPage;

public class MDocConsultPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {
    private ConsultList consultsManager;
    private MDocConsultAdapter consultAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRv;
    /**
     * Values 0 to 3 select a query in onViewCreated, and any other value sets no query before the
     * first request.
     */
    private int pageType;

    public MDocConsultPager(Context context, int pageType) {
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

        consultAdapter = new MDocConsultAdapter(context, pageType);
        mRv.setAdapter(consultAdapter);
        consultAdapter.setRecyclerView(mRv);
        consultAdapter.setOnItemClickListener(true);
        consultAdapter.setOpenRefresh();
        consultAdapter.setOnLoadingListener(new LoadMoreListener());
        mSwipeRefresh.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        mSwipeRefresh.setOnRefreshListener(this);

        // ConsultList reports back to this page, which is why both OnBack and the paging checks go
        // through consultsManager.
        consultsManager = new ConsultList(this);

        switch (pageType) {
            case 0:
                consultsManager.setMyList();
                break;
            case 1:
                // Types 1 and 3 filter by the department of the doctor held by the application.
                Doc doc = application.getDoc();
                consultsManager.platformPicByDept(doc.deptId);
                break;
            case 2:
                consultsManager.setPendingStatus();
                break;
            case 3:
                Doc doc1 = application.getDoc();
                consultsManager.setChoiceList(doc1.deptId);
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
                // Read once, so the same first-page answer drives both the data swap and the empty
                // check.
                boolean isFirstPage = consultsManager.isFirstPage();
                if (isFirstPage) {
                    consultAdapter.setData(list);
                } else consultAdapter.addData(list);

                consultAdapter.setLoadMore(consultsManager.hasNextPage());
                // The empty state shows only when the first page comes back with no rows, so an
                // empty later page keeps the rows already shown.
                loadingSucceed(isFirstPage && list.size() == 0, "您暂时没有相关咨询", true);
                break;
            case 501:
                loadingFailed();
                break;
        }
        // Runs for every result code, so the adapter's refresh or load indicator ends on failure
        // too.
        consultAdapter.onRenovationComplete();
        super.OnBack(what, object, url, hint);
    }

    @Override
    public void onData(String... s) {
        // s[0] holds the event code, and codes 1 and 6 to 12 also read s[1] onward, up to s[3] for
        // code 6.
        int code = NumberParser.parseInt(s[0]);
        if (consultAdapter == null) {
            return;
        }
        switch (code) {
            case 1:
                consultAdapter.updateIllName(s[1], s[2]);
                break;
            case 2:
                if (consultsManager == null) {
                    return;
                }
                // code 2 only reloads the page of type 3
                if (pageType != 3) {
                    break;
                }
            // Code 2 on a type-3 page falls through to here, so codes 2 to 5 share the
            // reset-and-reload path.
            case 3:
            case 4:
            case 5:
                doRequestRest();
                break;
            case 6:
                consultAdapter.updateReadCount(s[1], s[2], s[3]);
                break;
            case 7:
                consultAdapter.updateReplyCount(s[1], s[2]);
                break;
            case 8:
                consultAdapter.updateReplyCountPush(s[1], s[2]);
                break;
            case 9:
                consultAdapter.deleteConsult(s[1]);
                break;
            case 10:
            case 11:
                consultAdapter.updateIsRead(s[1]);
                break;
            case 12:
                consultAdapter.updateConsultComplete(s[1]);
                break;
        }
    }

    @Override
    public void onRefresh() {
        doRequestRest();
    }

    class LoadMoreListener implements OnLoadingListener {

        @Override
        public void onLoad(boolean isRefresh) {
            // Only a refresh from the adapter restarts paging at the first page, and a plain
            // load-more leaves the page state as ConsultList holds it.
            if (isRefresh) {
                consultsManager.resetPage();
            }
            doRequest();
        }
    }
}
