/*
 * Confirms the start of a service. It shows the same two-colour location notice as the departure
 * dialog and calls the listener when the start button is tapped. Only the start button gets a
 * click listener here. Views are set up in onCreate, which runs on the first show.
 */
package com.dalmevex.ui.dialog.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.validation.HtmlUtils;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.StyleIds;
import com.dalmevex.resource.ViewIds;

/**开始服务的弹框
 */
public class StartServiceDialog extends Dialog implements View.OnClickListener {

    public StartServiceDialog(Context context) {
        super(context, StyleIds.CommonDialog);
    }

    private TextView gpsTv;

    private void initViews(){
        findViewById(ViewIds.start_service_cb).setOnClickListener(this);
        gpsTv = (TextView) findViewById(ViewIds.gps_info_tv);
        // Colours pair with messages by index, so the first text is drawn in #333333 and the
        // second in #FF0000.
        String[] colors = new String[]{"#333333","#FF0000"};
        String[] messages = new String[]{"出发后，系统将会","实时记录您的定位，请保持打开gps功能"};
        Spanned spanned = HtmlUtils.buildColoredHtml(colors, messages);
        gpsTv.setText(spanned);
    }

    //提供了一个接口给调用者，让他来处理点击的时候
    public OnStartServiceListener listener;
    public interface OnStartServiceListener{
        void onStartService();

    }

    public void setListener(OnStartServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss and must be set before the button is tapped.
        if (v.getId() == ViewIds.start_service_cb){
            listener.onStartService();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_dialog_start_service);
        initViews();
    }
}
