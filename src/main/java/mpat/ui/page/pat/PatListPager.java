/*
 * Base page that shows patient lists read from the local database in a refreshable list. A
 * subclass creates its PatOptionAdapter and passes it to bindAdapter, which loads data at once.
 * Both pull-to-refresh and loading more call doRequest, which asks PatGroupListManager for a
 * network refresh. Callers pass the outcome to onRefreshResult, which ends the refresh animation
 * and rereads the database as needed.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import mpat.localstore.PatDetailsDbManager;
import mpat.net.patgroup.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.R;
import mpat.ui.adapter.pat.PatOptionAdapter;
import mpat.ui.view.PatsLayout;

public class PatListPager extends MBaseViewPage implements AdapterView.OnItemClickListener {
    protected PatOptionAdapter adapter;

    public PatListPager(Context context) {
        super(context, true);
    }

    protected PatsLayout patsLayout;

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.page_pats);
        patsLayout = (PatsLayout) findViewById(R.id.pats_layout);
        RefreshList listView = patsLayout.getListView();
        listView.setOpenRefresh();
        listView.setOnLoadingListener(new LoadMoreListener());
        listView.setOnItemClickListener(this);
        patsLayout.setSwipeRefreshLayout(listView.getSwipeLayout());
        setLayoutRefresh(listView.getSwipeLayout());
    }
    /**
     * Must run after onViewCreated, because it uses patsLayout, and it loads data immediately.
     */
    protected void bindAdapter(PatOptionAdapter adapter){
        this.adapter = adapter;
        patsLayout.setAdapter(adapter);
        loadData();
    }

    @Override
    public void doRequest() {
        PatGroupListManager.getInstance().useNetworkMode().refresh();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    class LoadMoreListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean isReset) {
            // The isReset flag is ignored, so loading more triggers the same full refresh.
            doRequest();
        }
    }


    public void onRefreshResult(int type) {
        switch (type) {
            case 0:
                loadData();
                patsLayout.getListView().onRenovationComplete();

                break;
            case -1:
                patsLayout.getListView().onRenovationComplete();
                // On type -1 a non-empty list is kept and only marked as loaded.
                if (adapter.getCount() == 0) {
                    loadData();
                }else {
                    loadingSucceed();
                }
                break;
        }
    }
    protected void loadData() {
        List<List<PatDetails>> list = PatDetailsDbManager.loadPatLists();
        adapter.setLists(list);
        // The first argument is true when the database held no lists, so zero lists marks the page
        // as empty.
        loadingSucceed(list.size() == 0,true);
    }
}
