/*
 * Shows a phone number in a dialog. Tapping a listened call icon starts a call through
 * ActivityRouter, and tapping any other listened control closes the dialog. The number given to
 * setPhone is written into the text view on every show, so it can change between shows.
 */
package com.dalmevex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.StyleIds;
import com.dalmevex.resource.ViewIds;

import modulebase.common.ActivityRouter;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    public CallPhoneDialog(Context context) {
        super(context, StyleIds.CommonDialog);
    }

    String phone = "";

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private TextView phoneTextView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A call tap returns early, so the dialog stays open after the call starts.
        if (id == ViewIds.call_phone_iv || id == ViewIds.call_phone_short_iv) {
            ActivityRouter.callPhone(phone);
            return;
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.mnurse_dialog_call_phone);
        findViewById(ViewIds.call_phone_close_iv).setOnClickListener(this);
        findViewById(ViewIds.call_phone_iv).setOnClickListener(this);
        findViewById(ViewIds.call_phone_short_iv);
        phoneTextView = (TextView) findViewById(ViewIds.phone_number_tv);
    }

    @Override
    public void show() {
        super.show();
        // The text is set after super.show() because onCreate, which finds phoneTextView, runs
        // during the first show.
        phoneTextView.setText(phone);
    }
}
