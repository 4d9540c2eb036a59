/*
 * Shows a fee passed in the "arg1" extra and fetches a code for the id in the "arg0" extra,
 * drawing that code as a QR image. onCreate binds the views and formats the fee, then doRequest
 * sends the request. The reply comes back through OnBack, which either renders the code and calls
 * loadingSucceed, or calls loadingFailed and toasts the message. Any click routed to onClick
 * closes the screen.
 */
package com.dalmevex.ui.activity.order.collect;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;
import com.dalmevex.net.order.task.CollectFeesRequest;
import com.dalmevex.resource.ImageIds;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;

import modulebase.image.ImageLoader;
import modulebase.common.MoneyFormatter;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

public class CollectFeesActivity extends MBaseNormalBar {
    private TextView feeTv;
    private ImageView codeIv;
    private CollectFeesRequest collectFeesManager;

    private void initViews() {
        findViewById(ViewIds.back_iv).setOnClickListener(this);
        feeTv = findViewById(ViewIds.fee_tv);
        codeIv = findViewById(ViewIds.code_iv);
        String fee = getStringExtra("arg1");
        // The extra must be a whole-number string, or Long.valueOf throws; the parsed long goes to
        // MoneyFormatter and gets a ￥ prefix.
        feeTv.setText("￥" + MoneyFormatter.formatMoney(Long.valueOf(fee)));
    }

    // Renders the given code as an image into codeIv
    private void setImageCode(String code) {
        try {
            // An encoding failure is only printed, and codeIv is then left without a code image.
            ImageLoader.loadBitmap(this, EncodingHandler.createQRCode(code, 100), ImageIds.default_image, codeIv);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnBack(int what, Object object, String msg, String otherMsg) {
        switch (what) {
            case 1050:
                setImageCode((String) object);
                loadingSucceed();
                break;
            case 1051:
                loadingFailed();
                ToastUtil.showToast(msg);
                break;
        }
        super.OnBack(what, object, msg, otherMsg);
    }

    @Override
    protected void doRequest() {
        // One request object is kept and reused; the id is set again before every refresh.
        if (collectFeesManager == null)
            collectFeesManager = new CollectFeesRequest(this);
        collectFeesManager.setId(getStringExtra("arg0"));
        collectFeesManager.refresh();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        // Finishes for every click id, not only back_iv.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_collect_fee, true);
        initViews();
        // doRequest runs after initViews, so codeIv is bound by the time the reply arrives.
        barViewGone();
        doRequest();
    }

}
