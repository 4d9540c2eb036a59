/*
 * Lists the disposal records of one order, whose id comes from the "arg0" extra, and sends taps to
 * the add and edit screens. onCreate wires the views, gives the DiscardsListRequest that id and
 * calls doRequest; OnBack then fills the adapter from the result. A DiscardEvent either reloads
 * the whole list or drops the row last tapped, whose index onItemClick keeps in position.
 */
package com.dalmevex.ui.activity.discard;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.R;
import com.dalmevex.net.api.discards.DiscardsListRequest;
import com.dalmevex.net.res.discards.DiscardsRes;
import com.dalmevex.ui.adapter.discards.DiscardsAdapter;
import com.dalmevex.ui.bean.event.DiscardEvent;

import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医疗废弃物处理
 */
public class DiscardsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private DiscardsListRequest manager;
    private DiscardsAdapter adapter;
    private TextView emptyTv;
    private String orderId;
    private int position;

    @Override
    public void OnBack(int what, Object obj, String error, String url) {
        switch (what){
            case 1:
                // Code 1 carries the list; the empty-state text shows only when the adapter ends
                // up with no rows.
                List<DiscardsRes> items = (List<DiscardsRes>) obj;
                adapter.setItems(items);
                emptyTv.setVisibility(adapter.getCount()>0?View.GONE:View.VISIBLE);
                loadingSucceed();
                break;
            // Any other code counts as a failed load.
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, obj, error, url);
    }

    @Override
    protected void doRequest() {
        manager.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DiscardEvent event){
        // Events whose accepts check rejects this class's name are ignored; ThreadMode.MAIN runs
        // the handler on the main thread, so the adapter can be changed here.
        if (!event.accepts(getClass().getName()))return;
        switch (event.action){
            // Action 2 resets the loading state and fetches again; action 3 removes only the last
            // tapped row, with no request; other actions do nothing.
            case 2:
                loadingRest();
                doRequest();
                break;
            case 3:
                adapter.removeItem(position);
                break;
        }
    }

    @Override
    protected void onClick(int postion) {
        // The argument is compared with the clicked view's id; the add screen gets the order id as
        // its only argument.
        if (postion==R.id.discard_add_tv){
            ActivityRouter.open(DiscardGoodsAddActivity.class,new String[]{orderId});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_discards,true);
        setBarColor();
        setBarBack();
        setBarTvText(1,"医疗废弃物处理");
        ListView listView = (ListView) findViewById(R.id.discard_lv);
        listView.setOnItemClickListener(this);
        findViewById(R.id.discard_add_tv).setOnClickListener(this);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        emptyTv.setText("暂无处理记录");
        adapter = new DiscardsAdapter(this);
        listView.setAdapter(adapter);
        orderId = getStringExtra("arg0");
        manager = new DiscardsListRequest(this);
        // The id must be set before the first doRequest, which only calls refresh on this request.
        manager.setId(orderId);
        doRequest();

        // Registered here and unregistered in onDestroy, so events arrive only while the activity
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept for a later DiscardEvent with action 3, which removes the row at this index.
        this.position = position;
        DiscardsRes res = (DiscardsRes) adapter.getItem(position);
        ActivityRouter.open(DiscardGoodsUpdateActivity.class,res);
    }
}
