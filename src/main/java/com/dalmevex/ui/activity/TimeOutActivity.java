/*
 * Shows a timeout notice, using the "content" extra as its text when that extra is not empty, and
 * offers three actions: close, report a normal situation for the order in the "netOrderId" extra,
 * or start a police request. Request results come back through OnBack, keyed by request code,
 * which closes the screen, shows a toast and dials a number, or opens the police dialog. On
 * creation it also passes the same order id to the notification store.
 */
package com.dalmevex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.index.PoliceRequest;
import com.dalmevex.net.order.task.NormalSituationRequest;
import com.dalmevex.ui.dialog.order.PoliceDialog;

import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;
import modulebase.common.ToastUtil;
import modulebase.db.notify.NotifyDbManager;
import modulebase.ui.action.MBaseNotBar;

public class TimeOutActivity extends MBaseNotBar {

    private TextView timeOutTv;

    /**
     * Created lazily on first use and reused, so repeated results show the same dialog instance.
     */
    private PoliceDialog policeDialog;
    private PoliceRequest policeManager;
    private NormalSituationRequest situationManager;

    private void initViews() {
        timeOutTv = findViewById(ViewIds.time_out_tv);
        findViewById(ViewIds.normal_situation_cb).setOnClickListener(this);
        findViewById(ViewIds.police_cb).setOnClickListener(this);
        findViewById(ViewIds.close_iv).setOnClickListener(this);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
            timeOutTv.setText(getIntent().getStringExtra("content"));
        }
    }

    /**
     * The dialog is shown first and then given the location stored in preferences under
     * KEY_LOCATION.
     */
    private void policeDialog() {
        if (policeDialog == null) {
            policeDialog = new PoliceDialog(this);
        }
        policeDialog.show();
        String loc = PrefsHelper.getValue(PrefsHelper.KEY_LOCATION);
        policeDialog.setCurrentLocation(loc);
    }

    @Override
    public void OnBack(int requestCode, Object result, String showMessage, String failType) {
        // The progress dialog is dismissed for every request code, including codes the switch does
        // not handle.
        dialogDismiss();
        switch (requestCode) {
            case 1044:
                finish();
                break;
            case 1030:
                ToastUtil.showToast(showMessage);
                ActivityRouter.callPhone("110");
                break;
            case 1034:
                policeDialog();
                break;
            case 1045:
                ToastUtil.showToast(showMessage);
                break;
        }
        super.OnBack(requestCode, result, showMessage, failType);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == ViewIds.close_iv) {
            finish();
        } else if (id == ViewIds.normal_situation_cb) {
            // The order id is read only when the request is first built; later taps reuse that
            // request and its id.
            if (situationManager == null) {
                situationManager = new NormalSituationRequest(this);
                situationManager.setId(getIntent().getStringExtra("netOrderId"));
            }
            situationManager.refresh();
        } else if (id == ViewIds.police_cb) {
            if (policeManager == null) {
                policeManager = new PoliceRequest(this);
            }
            // Location is applied before every refresh, not only when the request is created.
            policeManager.applyLocation();
            policeManager.refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_time_out);
        initViews();

        NotifyDbManager.handleNotify(this, getStringExtra("netOrderId"));
    }
}
