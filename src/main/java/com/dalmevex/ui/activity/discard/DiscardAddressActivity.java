/*
 * Lists disposal addresses in a paged, refreshable list and returns the tapped one to the record
 * editors. DisposalAddressRequest loads the pages, OnBack fills the adapter, and the list's
 * loading listener asks for further pages. Tapping a row posts a DiscardEvent with action 1
 * carrying that address, limited to the add and update activities, then closes this screen.
 */
package com.dalmevex.ui.activity.discard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.api.discards.DisposalAddressRequest;
import com.dalmevex.net.res.discards.DisposalAddressRes;
import com.dalmevex.ui.adapter.discards.DiscardAddressAdapter;
import com.dalmevex.ui.bean.event.DiscardEvent;

import java.util.List;

import modulebase.ui.activity.MBasePhotosMoreActivity;

import org.greenrobot.eventbus.EventBus;

/**
 *      desc   : 选择处理地址
 */
public class DiscardAddressActivity extends MBasePhotosMoreActivity implements AdapterView.OnItemClickListener {

    private DisposalAddressRequest manager;
    private RefreshList lv;
    private DiscardAddressAdapter adapter;

    @Override
    public void OnBack(int requestCode, Object result, String showMessage, String failType) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the success path; the first page replaces the adapter items
                // while later pages append, so a pull-to-refresh that resets the page clears stale
                // rows.
                List<DisposalAddressRes> list = (List<DisposalAddressRes>) result;
                if (manager.isFirstPage()) {
                    adapter.setItems(list);
                } else {
                    adapter.addAllItems(list);
                }
                // Load-more stays enabled only while the request reports another page.
                lv.setLoadMore(manager.hasNextPage());
                loadingSucceed();
                break;
            default:
                // Any code other than 1 is treated as a failed load.
                loadingFailed();
                break;
        }

        // Runs for success and failure alike, so the refresh indicator stops either way.
        lv.onRenovationComplete();
        super.OnBack(requestCode, result, showMessage, failType);
    }

    @Override
    protected void doRequest() {
        manager.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mbase_view_list_more, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "选择处理地址");

        lv = findViewById(ViewIds.lv);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new RefreshLoadListener());

        adapter = new DiscardAddressAdapter();
        lv.setAdapter(adapter);

        manager = new DisposalAddressRequest(this);
        doRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiscardEvent eventBean = new DiscardEvent();
        eventBean.action = 1;
        // Receivers outside these two classes drop the event through their accepts check.
        eventBean.addClasses(DiscardGoodsAddActivity.class, DiscardGoodsUpdateActivity.class);
        eventBean.address = ((DisposalAddressRes) adapter.getItem(position)).disposalAddr;
        EventBus.getDefault().post(eventBean);
        finish();
    }

    class RefreshLoadListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean pullToRefresh) {
            if (pullToRefresh) {
                // Resetting before the request makes the response count as the first page, so
                // OnBack replaces the rows instead of appending.
                manager.resetPage();
            }
            doRequest();
        }
    }
}
