/*
 * Searches the consumable catalogue by keyword and lets each result be added to the list in
 * ConsumablesActivity. onCreate runs doRequest once with the empty keyword. After that, the search
 * key on the keyboard stores the trimmed text in search and runs the request again. Results land
 * in OnBack, which replaces the adapter contents. Tapping add on a row posts a ConsumableEvent
 * addressed to ConsumablesActivity and leaves this screen open, so several items can be added in
 * one visit.
 */
package com.dalmevex.ui.activity.order.consumables;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.dalmevex.net.order.task.ConsumablesRequest;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.ui.adapter.order.consumable.ConsumableAdapter;
import com.dalmevex.ui.bean.event.ConsumableEvent;

import java.util.List;

import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.hardware.SoftInputHelper;

import org.greenrobot.eventbus.EventBus;

public class ConsumablesSearchActivity extends MBaseNormalBar implements ConsumableAdapter.OnAddDetailedItemListener {
    private EditText patSearchEt;
    private ConsumableAdapter consumablesAdapter;
    private ConsumablesRequest consumablesManager;
    /**
     * Starts empty, so the first request from onCreate sends no keyword.
     */
    private String search = "";

    private void initViews() {
        patSearchEt = findViewById(ViewIds.pat_search_et);
        ListView allLv = findViewById(ViewIds.all_lv);
        findViewById(ViewIds.serach_cancel_iv).setOnClickListener(this);
        findViewById(ViewIds.cancel_tv).setOnClickListener(this);
        patSearchEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        consumablesAdapter = new ConsumableAdapter(this);
        consumablesAdapter.setAddListener(this);
        allLv.setAdapter(consumablesAdapter);
        SoftInputHelper.hideKeyboard(patSearchEt);
        //设置输入搜索监听
        patSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action is handled, and returning true consumes it; other editor
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = patSearchEt.getText().toString().trim();
                    // Whitespace-only input trims to empty and is rejected with a toast, so no
                    // request is sent.
                    if (TextUtils.isEmpty(search)) {
                        ToastUtil.showToast("请输入您想要搜索的耗材名称");
                    } else {
                        doRequest();
                        SoftInputHelper.hideKeyboard(patSearchEt);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void OnAddDetailedItemClick(int position) {
        ConsumableEvent event = new ConsumableEvent();
        // ConsumablesActivity merges the posted item by goods id, so adding the same row again
        // raises its count there.
        event.consumable = consumablesAdapter.getItem(position);
        event.addClasses(ConsumablesActivity.class);
        EventBus.getDefault().post(event);
        ToastUtil.showToast("已加入清单");
    }

    @Override
    public void OnBack(int what, Object object, String msg, String otherMsg) {
        switch (what) {
            case 1046:
                List<ConsumableRes> list = (List<ConsumableRes>) object;
                // The new results replace the old list rather than being appended.
                consumablesAdapter.replaceItems(list);
                loadingSucceed();
                break;
            case 1047:
                ToastUtil.showToast(msg);
                break;
        }
        // Runs for every code, closing the dialog shown in doRequest.
        dialogDismiss();
        super.OnBack(what, object, msg, otherMsg);
    }

    @Override
    protected void doRequest() {
        // The request object is created once and then reused with the current keyword.
        if (consumablesManager == null)
            consumablesManager = new ConsumablesRequest(this);
        consumablesManager.setKeywords(search);
        consumablesManager.refresh();
        dialogShow();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == ViewIds.serach_cancel_iv) {//搜索框的清除
            // Only clears the text; the shown results and the stored keyword stay as they are
            // until the next search.
            patSearchEt.setText("");
        } else if (id == ViewIds.cancel_tv) {
            SoftInputHelper.hideKeyboard(patSearchEt);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_consumables_search, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "耗材库");
        initViews();
        doRequest();
    }

}
