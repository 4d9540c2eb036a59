/*
 * Shows the doctor helper chat: a fixed greeting, then messages loaded page by page through
 * MessageBoxTask into a pull-to-refresh list. The phone row fetches the helper number once through
 * SysCommentTask, caches it in phoneNumber and shows it in CallPhoneDialog. OnBack routes each
 * reply by its code and always ends the list's refresh state.
 */
package dranodor.ui.activity.helper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.head.RefreshCustomList;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.sys.SysCommentTask;
import modulebase.db.notify.NotifyDbManager;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;
import dranodor.net.manager.MessageBoxTask;
import dranodor.net.res.SysMessagebox;
import dranodor.ui.adapter.helper.HelperMessageAdapter;
import dranodor.ui.dialog.CallPhoneDialog;

public class MDocHosHelperActivity extends MBaseNormalBar {
    private RefreshCustomList listView;
    private HelperMessageAdapter adapter;
    private LinearLayout phoneLl;
    private TextView phoneTv;
    private SysCommentTask phoneManager;
    /**
     * Empty means not fetched yet; the first tap on the phone row requests it.
     */
    private String phoneNumber = "";
    private MessageBoxTask boxManager;
    private CallPhoneDialog dialogCallPhone;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(AppResources.LayoutIds.activity_mdoc_hos_helper, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "医生助手");
        phoneLl = (LinearLayout) findViewById(AppResources.ViewIds.phone_ll);
        phoneTv = (TextView) findViewById(AppResources.ViewIds.phone_tv);
        listView = (RefreshCustomList) findViewById(AppResources.ViewIds.list_view);
        phoneLl.setOnClickListener(this);
        listView.setHeadType(2);
        adapter = new HelperMessageAdapter();
        listView.setAdapter(adapter);
        listView.setRefreshEnabled(true);
        listView.setOnLoadingListener(new LoadingListener());
        // The greeting is put into the adapter and shown as loaded before the message request is
        // sent.
        initData();
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnBack(int what, Object object, String errorType, String error) {
        switch (what) {
            // Messages arrived: a refresh replaces the adapter items and a further page is
            // appended; hasMore decides whether loading more stays enabled.
            case 5018: {
                List<SysMessagebox> list = (List<SysMessagebox>) object;
                if (boxManager.isRefresh()) {
                    adapter.setItems(list);
                } else {
                    adapter.addAllItems(list);
                }
                listView.setLoadMore(boxManager.hasMore());
                break;
            }
            case 5019: // 获取消息失败
                loadingFailed();
                break;
            // Phone number reply: it is stored, so later taps open the dialog without a new
            // request.
            case 6200: {
                dialogDismiss();
                phoneNumber = (String) object;
                showDialog();
                break;
            }
        }
        // Runs for every code, so a pull or load-more gesture always ends, including after a
        // failure.
        listView.onRenovationComplete();
        super.OnBack(what, object, errorType, error);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == AppResources.ViewIds.phone_ll) { // 电话
            if (TextUtils.isEmpty(phoneNumber)) {
                if (phoneManager == null) {
                    phoneManager = new SysCommentTask(this);
                }
                // request49 sets up the request and refresh sends it; the progress dialog is
                // closed when the 6200 reply arrives.
                phoneManager.request49();
                phoneManager.refresh();
                dialogShow();
            } else {
                showDialog();
            }
        }
    }

    /**
     * The dialog is created once and reused; the number is set again before each show.
     */
    public void showDialog() {
        if (dialogCallPhone == null) {
            dialogCallPhone = new CallPhoneDialog(this);
        }
        dialogCallPhone.setPhoneNumber(phoneNumber);
        dialogCallPhone.show();
    }

    /**
     * The new intent replaces the current one before reading extras; a non-empty consultId is
     * passed to NotifyDbManager.handleNotify.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        refreshIntent(intent);
        String id = getStringExtra("consultId");
        if (!TextUtils.isEmpty(id)) {
            NotifyDbManager.handleNotify(this, id);
        }
    }

    private void initData() {
        List<SysMessagebox> list = new ArrayList<>();
        SysMessagebox messagebox = new SysMessagebox();
        messagebox.msgType = "TEXT";
        messagebox.messageBody = "各位医生大家好，我是小助手！您有任何问题可以点击下方按钮联系我！";
        list.add(messagebox);
        adapter.setItems(list);
        loadingSucceed();
    }

    @Override
    protected void doRequest() {
        if (boxManager == null) {
            boxManager = new MessageBoxTask(this);
        }
        // This path calls initParams before refresh while load-more calls refresh alone, so
        // initParams is what separates a fresh load from fetching the next page.
        boxManager.initParams();
        boxManager.refresh();
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoad(boolean isLoadMore) {
            // Load-more continues from the task's current state; a pull-to-refresh goes through
            // doRequest and starts over.
            if (isLoadMore) boxManager.refresh(); else doRequest();
        }
    }
}
