/*
 * Shows the logged-in user's own service list and, depending on how the screen was opened, either
 * opens a service's introduction or sends the chosen service into a consultation. onCreate builds
 * the views and adapter, then doRequest starts a ServiceTask whose result comes back through
 * OnBack and fills the list in initData. The "arg0" extra decides what an item click does and is
 * also passed to SendServiceTask. A successful send posts a CodeEvent and closes the screen. The
 * customer-service phone number is fetched through SysCommentTask and kept in phoneNumber, so
 * later taps open the call dialog without another request.
 */
package com.dalmevex.ui.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.R;
import com.dalmevex.net.res.index.NurseServe;
import com.dalmevex.net.res.index.ServiceRes;
import com.dalmevex.net.service.task.SendServiceTask;
import com.dalmevex.net.service.task.ServiceTask;
import com.dalmevex.ui.adapter.service.ServeAdapter;
import com.dalmevex.ui.dialog.CallPhoneDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.net.res.user.Doc;
import modulebase.net.sys.SysCommentTask;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.CodeEvent;

/**
 * describe:我的服务列表
 */

public class MyServiceActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private ImageView backIv;
    private TextView nurseNameTv, nurseInfoTv;
    private ListView serviceListView;
    private ServeAdapter myServiceAdapter;//列表适配器
    /**
     * Created lazily in doRequest and reused, so a retry only sets the doc id again and refreshes.
     */
    private ServiceTask servicesManager;//查询这个医生的服务列表
    private SendServiceTask serviceManager;//发送指定服务
    private Doc userDoc;//用户信息
    private CallPhoneDialog dialogCallPhone;
    /**
     * Stays empty until the 6200 callback stores the fetched number; onClick uses emptiness to
     * decide whether a request is still needed.
     */
    private String phoneNumber = "";
    private SysCommentTask phoneManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_my_service, true);
        barViewGone();
        setBarTvText(1, "我的服务");

        initViews();
        myServiceAdapter = new ServeAdapter();
        serviceListView.setAdapter(myServiceAdapter);

        // The views and adapter must exist before this call, because the response is handled in
        // initData, which writes to both.
        doRequest();
    }


    @Override
    protected void doRequest() {
        if (servicesManager == null) {
            servicesManager = new ServiceTask(this);
        }
        // The list is queried by the logged-in user's id, not by an id passed in the intent.
        servicesManager.setDocId(application.getUser().id);
        servicesManager.refresh();
    }

    /**
     * 发送自定义的服务给用户
     */
    private void sendService(String serveId) {
        if (serviceManager == null) {
            serviceManager = new SendServiceTask(this);
        }
        // arg0 is the same extra onItemClick checks, so this path is only reached when it is
        // non-empty.
        serviceManager.setConsultInfo(getStringExtra("arg0"), serveId);
        serviceManager.refresh();
    }

    @Override
    public void OnBack(int what, Object data, String error, String s1) {
        // Codes 500, 501 and 6200 each dismiss the dialog shown before sendService or the phone
        // request; 1035 and 1036 answer the list request.
        switch (what) {
            case 1035:
                initData((ServiceRes) data);
                loadingSucceed();
                break;

            case 1036:
                loadingFailed();
                break;
            case 500://发送信息
                dialogDismiss();
                // postEvent also calls finish, so after a successful send the screen closes.
                postEvent();
                break;
            case 501:
                dialogDismiss();
                break;
            case 6200:
                dialogDismiss();
                phoneNumber = (String) data;
                showDialog();
                break;
        }
        super.OnBack(what, data, error, s1);
    }

    private void initData(ServiceRes data) {
        List<NurseServe> list = data.list;

        myServiceAdapter.setItems(list);
        // Tests the adapter's count rather than the list, so the empty text shows whenever the
        // adapter ends up with no items.
        if (myServiceAdapter.getCount() == 0) {
            serviceListView.setVisibility(View.GONE);
            findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
        } else {
            serviceListView.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_tv).setVisibility(View.GONE);
        }

        nurseNameTv.setText(userDoc.docName);
        // For example, a title "A" and an hour fee of 50 give "A  工时费￥50/小时".
        nurseInfoTv.setText(userDoc.docTitle + "  工时费￥" + data.obj.getHourFee()+"/小时");
        // The click listener is attached only once a list has arrived, so items cannot be tapped
        // before the first response.
        serviceListView.setOnItemClickListener(this);
    }

    private void initViews() {
        userDoc = application.getUser();
        backIv = (ImageView) findViewById(R.id.back_iv);
        nurseNameTv = (TextView) findViewById(R.id.nurse_name_tv);
        nurseInfoTv = (TextView) findViewById(R.id.nurse_info_tv);
        findViewById(R.id.contact_customer_service_tv).setOnClickListener(this);
        serviceListView = (ListView) findViewById(R.id.lv);

        backIv.setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.back_iv) {
            onBackPressed();

        } else if (id == R.id.contact_customer_service_tv) {
            //联系客服
            if (TextUtils.isEmpty(phoneNumber)) {
                if (phoneManager == null) {
                    phoneManager = new SysCommentTask(this);
                }
                phoneManager.setConsultPhoneKey();
                phoneManager.refresh();
                dialogShow();
            } else {
                showDialog();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NurseServe selectService = myServiceAdapter.getItem(i);
        String key = getStringExtra("arg0");

        // Without the arg0 extra the item opens its introduction screen, passing the service id as
        // that screen's own argument.
        if (TextUtils.isEmpty(key)) { // 跳转到服务介绍
            ActivityRouter.startActivity(ServiceIntroductionActivity.class, selectService.id);
        } else {// 发送服务
            sendService(selectService.id);
            dialogShow();
        }
    }

    private void postEvent() {
        // 通知问诊详情页面
        CodeEvent codeEvent = new CodeEvent();
        codeEvent.setTargetNames("MDocVideoConsultDetailsActivity", "MDocConsultDetailsActivity");
        codeEvent.code = 1;
        EventBus.getDefault().post(codeEvent);
        // Posting happens before finish, so the event is already on the bus when this screen
        // closes.
        finish();
    }

    /**
     * 联系客服
     */
    public void showDialog() {
        // The dialog is created once and reused; the number is set again on every show, so the
        // latest stored value is used.
        if (dialogCallPhone == null) {
            dialogCallPhone = new CallPhoneDialog(this);
        }
        dialogCallPhone.setPhone(phoneNumber);
        dialogCallPhone.show();
    }
}
