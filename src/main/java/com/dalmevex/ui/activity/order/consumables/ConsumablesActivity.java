/*
 * Builds the list of consumables used on an order and submits it. The list starts from the "bean"
 * extra. ConsumablesSearchActivity posts a ConsumableEvent for each pick, and onBack either raises
 * the count of the row with a matching goods id or puts the new item at the top. Rows are removed
 * through onRemoveConsItem, and the empty view follows the adapter count after each change. option
 * sends every row as an id and count for the order in "arg0". On code 1046 the returned order is
 * broadcast to the order screens and this screen closes.
 */
package com.dalmevex.ui.activity.order.consumables;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalmevex.net.order.task.ConsumableRegisterRequest;
import com.dalmevex.net.req.order.Consumable;
import com.dalmevex.net.req.order.ConsumableRegisterReq;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.ui.adapter.order.consumable.ConsumableApplyAdapter;
import com.dalmevex.ui.bean.event.ConsumableEvent;
import com.dalmevex.ui.bean.event.OrderSelectEvent;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;

import java.util.ArrayList;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumablesActivity extends MBaseNormalBar implements ConsumableApplyAdapter.OnRemoveConsItemListener {
    ListView consumableLv;
    private View emptyRl;
    private ConsumableApplyAdapter adapter;
    private ConsumableRegisterRequest registerManager;
    private ConsumableRegisterReq registerReq;

    private void initViews() {
        emptyRl = findViewById(ViewIds.empty_rl);
        findViewById(ViewIds.add_consumable_cb).setOnClickListener(this);
        consumableLv = findViewById(ViewIds.consumable_lv);
        adapter = new ConsumableApplyAdapter();
        adapter.setRemoveListener(this);
        consumableLv.setAdapter(adapter);
    }

    @Override
    public void OnBack(int what, Object object, String msg, String otherMsg) {
        OrderSelectEvent orderSelectEvent;
        switch (what) {
            case 1046:
                orderSelectEvent = new OrderSelectEvent();
                orderSelectEvent.order = (OrdersDetailsRes) object;
                // The event carries the returned order details, a position of 7 and the two
                // screens it is addressed to.
                orderSelectEvent.position = 7;
                orderSelectEvent.addClasses(OrderDetailsActivity.class, OrderActivity.class);
                EventBus.getDefault().post(orderSelectEvent);
                finish();
                break;
            case 1047:
                ToastUtil.showToast(msg);
                break;
        }
        // Runs for every code, closing the dialog opened in option.
        dialogDismiss();
        super.OnBack(what, object, msg, otherMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsumableEvent event) {
        // Every ConsumableEvent on the bus reaches this subscriber, so events addressed to other
        // classes are dropped here.
        if (!event.accepts(getClass().getName()))
            return;

        String id = event.consumable.id;

        for (int i = 0; i < adapter.getCount(); i++) {
            ConsumableRes item = adapter.getItem(i);
            // Matching compares the event's id with each row's goods id, so event.consumable.id
            // must be non-null or equals throws. Example: picking the same item twice leaves one
            // row whose count has gone up by one, not two rows.
            if (id.equals(item.getGoodsId())) {
                item.count = item.getCount() + 1;
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // A new item goes to position 0 so the latest pick shows first; the list is now non-empty,
        // so the empty view is hidden.
        adapter.addItemAt(0, event.consumable);
        emptyRl.setVisibility(View.GONE);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (ViewIds.add_consumable_cb == id) {
            ActivityRouter.startActivity(ConsumablesSearchActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_consumables);
        setBarColor();
        setBarBack();
        setBarTvText(1, "使用耗材登记");
        setBarTvText(2, -13128452, "确认");
        initViews();
        // The cast is unchecked; the extra is expected to hold an ArrayList of ConsumableRes.
        ArrayList<ConsumableRes> list = (ArrayList<ConsumableRes>) getObjectExtra("bean");
        adapter.setItems(list);
        emptyRl.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // Registration happens after the adapter is filled, so a pick never reaches an unset
        // adapter; onDestroy unregisters to pair with this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRemoveConsItem(int position) {
        adapter.removeItem(position);
        emptyRl.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void option() {
        if (adapter.getCount() == 0) {
            ToastUtil.showToast("请先添加耗材");
        } else {
            if (registerManager == null) {
                registerManager = new ConsumableRegisterRequest(this);
            }
            // A new request object on each tap keeps consumables added on an earlier tap from
            // being carried over.
            registerReq = new ConsumableRegisterReq();
            registerReq.id = getStringExtra("arg0");
            for (ConsumableRes item : adapter.getItems()) {
                Consumable consumable = new Consumable();
                // Counts are sent as strings.
                consumable.count = String.valueOf(item.getCount());
                consumable.id = item.getGoodsId();
                registerReq.consumables.add(consumable);
            }
            registerManager.setRequest(registerReq);
            registerManager.refresh();
            // The dialog stays up until OnBack dismisses it.
            dialogShow();
        }
    }

}
