/*
 * Edits the nursing record of an order passed in the "bean" extra: its service summary, remarks
 * and photos. onCreate reads the order before initViews, because initData fills the start and end
 * times, the texts and the existing attachments from it. A click checks that something was
 * entered, then doRequest sends the texts and the ids from getIds. On code 1038 the returned order
 * replaces the local copy and is broadcast to OrderDetailsActivity, and the screen closes.
 */
package com.dalmevex.ui.activity.order.nursing;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.dalmevex.net.order.task.NursingRecordsRequest;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.bean.event.OrderSelectEvent;

import java.util.ArrayList;

import modulebase.common.ToastUtil;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBasePhotosMoreActivity;
import modulebase.ui.view.button.CommonButton;

import org.greenrobot.eventbus.EventBus;

public class NursingRecordActivity extends MBasePhotosMoreActivity {
    private TextView startTimeTv;
    private TextView endTimeTv;
    private EditText serviceInfoEt;
    private EditText remarksEt;
    private CommonButton saveCb;

    private NursingRecordsRequest nursingRecordsManager;
    private OrdersDetailsRes ordersDetails;

    private void initData() {
        startTimeTv.setText(DateFormatUtil.format(ordersDetails.startTime, "yyyy年MM月dd日 HH:mm"));
        // The end time may be missing and is then left unset; the start time is always formatted,
        // so it must be present.
        if (ordersDetails.endTime != null)
            endTimeTv.setText(DateFormatUtil.format(ordersDetails.endTime, "yyyy年MM月dd日 HH:mm"));

        serviceInfoEt.setText(ordersDetails.recordServeSummarize);
        remarksEt.setText(ordersDetails.recordRemark);

        // initPhotoView runs before setImageShow, so the saved attachments have a photo view to
        // fill.
        initPhotoView();
        if (ordersDetails.recordAttas != null) {
            setImageShow(ordersDetails.recordAttas);
        }
    }

    private void initViews() {
        startTimeTv = findViewById(ViewIds.start_time_tv);
        endTimeTv = findViewById(ViewIds.end_time_tv);
        serviceInfoEt = findViewById(ViewIds.service_info_et);
        remarksEt = findViewById(ViewIds.remarks_et);
        saveCb = findViewById(ViewIds.save_cb);
        saveCb.setOnClickListener(this);
        initData();
    }

    @Override
    public void OnBack(int what, Object object, String msg, String otherMsg) {
        OrderSelectEvent orderEvent;
        switch (what) {
            case 1037:
                ToastUtil.showToast(msg);
                break;
            case 1038:
                ordersDetails = (OrdersDetailsRes) object;
                orderEvent = new OrderSelectEvent();
                orderEvent.addClasses(OrderDetailsActivity.class);
                orderEvent.order = ordersDetails;
                EventBus.getDefault().post(orderEvent);
                finish();
                break;
        }
        super.OnBack(what, object, msg, otherMsg);
    }

    @Override
    protected void doRequest() {
        if (nursingRecordsManager == null)
            nursingRecordsManager = new NursingRecordsRequest(this);
        // The ids from getIds are sent together with the order id and the current summary and
        // remarks text.
        ArrayList<String> ids = getIds();
        nursingRecordsManager.setRecordDetails(ordersDetails.id, serviceInfoEt.getText().toString(), remarksEt.getText().toString(), ids);
        nursingRecordsManager.refresh();
    }

    @Override
    protected void onClick(int id) {
        // Saving is blocked only when summary, remarks and photos are all empty, so any one of
        // them is enough. super.onClick is not called, so every click routed here goes through
        // this check.
        if (TextUtils.isEmpty(serviceInfoEt.getText().toString()) && TextUtils.isEmpty(remarksEt.getText().toString()) && (getUrls() == null || getUrls().size() <= 0)) {
            ToastUtil.showToast("请填写护理记录");
        } else {
            doRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_nursing_record);
        setBarTvText(1, "护理记录");
        setBarColor();
        setBarBack();
        // Must run before initViews, which dereferences ordersDetails through initData.
        ordersDetails = (OrdersDetailsRes) getObjectExtra("bean");
        initViews();
    }

    @Override
    protected void uploadingRestRes(FileUploader fileUploader) {
        // Sets the document image type on each uploader passed in.
        fileUploader.setDocImageType();
    }

}
