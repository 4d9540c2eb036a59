/*
 * Confirms departure for an order. It shows the service title, time and address from the order
 * details, plus a two-colour location notice built by HtmlUtils, and calls the listener when the
 * depart button is tapped. Views are looked up in onCreate, which runs on the first show, so
 * showDetails works only after the dialog has been shown. Every control it listens to dismisses
 * it.
 */
package com.dalmevex.ui.dialog.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.HtmlUtils;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.StyleIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.res.order.OrdersDetailsRes;

/**出发弹框
 */
public class DepartDialog extends Dialog implements View.OnClickListener {
    private TextView projectTv;
    private TextView timeTv;
    private TextView addressTv;
    private TextView gpsTv;
    public DepartDialog(Context context) {
        super(context, StyleIds.CommonDialog);
    }


    private void initViews(){
        findViewById(ViewIds.dialog_close_iv).setOnClickListener(this);
        findViewById(ViewIds.depart_cb).setOnClickListener(this);
        projectTv=(TextView)findViewById(ViewIds.service_project_tv);
        timeTv=(TextView) findViewById(ViewIds.service_time_tv);
        addressTv=(TextView) findViewById(ViewIds.service_address_tv);
        gpsTv=(TextView)findViewById(ViewIds.gps_info_tv);
        // Colours and messages pair by index: the first text is drawn in #333333 and the second in
        // #FF0000.
        String[] colors = new String[]{"#333333","#FF0000"};
        String[] messages = new String[]{"出发后，系统将会","实时记录您的定位，请保持打开gps功能"};
        Spanned spanned = HtmlUtils.buildColoredHtml(colors, messages);
        gpsTv.setText(spanned);
    }

    public void showDetails(OrdersDetailsRes entity){
        projectTv.setText(entity.serveTitle);
        // serverTime is formatted with the shared date-time pattern before display.
        timeTv.setText(DateFormatUtil.format(entity.serverTime,DateFormatUtil.DATE_TIME_FORMAT));
        addressTv.setText("服务地址："+entity.consigneeAddress);
    }

    public OnDepartListener listener;
    public interface OnDepartListener{
        void onDepart();
    }

    public void setListener(OnDepartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss and must be set before the tap.
        if (v.getId()==ViewIds.depart_cb){
            listener.onDepart();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_dialog_depart);
        initViews();
    }
}
