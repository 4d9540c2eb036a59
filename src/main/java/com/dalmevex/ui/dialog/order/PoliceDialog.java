/*
 * Asks whether to call the police, showing the current location in its prompt. The confirm button
 * dismisses the dialog and dials the fixed number through ActivityRouter, while the close icon
 * only dismisses. setCurrentLocation needs the views from onCreate, so it must come after the
 * first show.
 */
package com.dalmevex.ui.dialog.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.StyleIds;
import com.dalmevex.resource.ViewIds;

import modulebase.common.ActivityRouter;

/**
 * 报警操作的弹框
 */
public class PoliceDialog extends Dialog implements View.OnClickListener {

    private final String POLICE_NUMBER = "110";

    public PoliceDialog(Context context) {
        super(context, StyleIds.CommonDialog);
    }

    private TextView addressTv;

    private void initViews() {
        findViewById(ViewIds.dialog_close_iv).setOnClickListener(this);
        findViewById(ViewIds.call_police_cb).setOnClickListener(this);
        addressTv = (TextView) findViewById(ViewIds.address_police_tv);
    }

    //当前的位置
    public void setCurrentLocation(String str) {
        // An empty or null location leaves the prompt ending right after its fixed text.
        addressTv.setText("是否需要直接报警？您当前正在" + (TextUtils.isEmpty(str) ? "" : str));
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first for every click, so the dialog is already closing before any call
        // starts.
        dismiss();
        if (v.getId() == ViewIds.call_police_cb) {
            ActivityRouter.callPhone(POLICE_NUMBER);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_dialog_police);
        initViews();
    }
}
