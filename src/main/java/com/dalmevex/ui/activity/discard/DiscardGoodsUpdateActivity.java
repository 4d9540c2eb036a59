/*
 * Form for editing or deleting an existing disposal record passed as the "bean" extra. setData
 * copies its photos, time, address and waste text into the views and builds the request in update
 * mode for its id, so it has to run after bean is read and before any submit. Time and address are
 * edited as in the add form, and submit checks pending uploads, the waste text and the address.
 * Request code 1 posts DiscardEvent action 2 and code 3 posts action 3, both to DiscardsActivity,
 * and each then closes the screen.
 */
package com.dalmevex.ui.activity.discard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.api.discards.DiscardsAddRequest;
import com.dalmevex.net.api.discards.DiscardsDeleteRequest;
import com.dalmevex.net.res.discards.DiscardsRes;
import com.dalmevex.ui.bean.event.DiscardEvent;

import java.util.Date;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBasePhotosMoreActivity;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.ui.view.edit.MaxEditextLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscardGoodsUpdateActivity extends MBasePhotosMoreActivity {

    private TextView disposeTimeTv;
    private TextView disposeAddressTv;
    private MaxEditextLayout goodsRemarkEt;

    private DateTimeDialog dateTimeDialog;

    private DiscardsAddRequest manager;
    /**
     * Built on the first delete confirmation with the record id and reused afterwards.
     */
    private DiscardsDeleteRequest mangerDelete;

    private DiscardsRes bean;

    /**
     * Seeded from the record, then replaced by any accepted address event.
     */
    private String address;

    private HintDialog dialogHint;

    private void setData() {
        initPhotoView4Delete();

        /*
         *图片加载
         */
        setImagePathShow(bean.getUrl());

        String timer = DateFormatUtil.format(bean.disposalTime, DateFormatUtil.DATE_TIME_PATTERN);
        disposeTimeTv.setText(timer);

        address = bean.disposalAddr;
        disposeAddressTv.setText(address);

        goodsRemarkEt.setText(bean.disposalName);

        // The request is created here rather than in onCreate, so onSubmit depends on setData
        // having run.
        manager = new DiscardsAddRequest(this);
        manager.setUpdateMode(bean.id);
    }

    private void onSubmit() {
        if (getLoadingCount() > 0) {
            ToastUtil.showToast("请等待图片上传完成");
            return;
        }

        // The time is parsed back from the view, so whatever setData or onTimeSet last wrote is
        // what gets sent.
        Date disposeTime = DateFormatUtil.parse(disposeTimeTv.getText().toString(), null);
        // Unlike the add form there are no consumable tabs; the remark field alone holds the waste
        // text.
        String goods = goodsRemarkEt.getText();
        if (TextUtils.isEmpty(goods)) {
            ToastUtil.showToast("请输入废弃物");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请选择废弃物处理地址");
            return;
        }

        manager.setDisposal(disposeTime, address, goods, getIds(), "");
        dialogShow();
        manager.refresh();
    }

    private void onSelectTime() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.setListener(new UpdateDateTimeCallback());
        }
        dateTimeDialog.attach(this);
        dateTimeDialog.show();
    }

    /**
     * Same two-step callback as the add form: the padded date is held, and the view changes only
     * when the time arrives.
     */
    class UpdateDateTimeCallback implements DateTimeDialog.DateTimePickListener {
        String dateText = "";

        @Override
        public void onDateSet(int year, int month, int day, String dateTxt) {
            dateText = year + "";
            // Month 11 and day 4 append "-11-04" to the year.
            if (month <= 9) {
                dateText = dateText + "-0" + month;
            } else {
                dateText = dateText + "-" + month;
            }

            if (day <= 9) {
                dateText = dateText + "-0" + day;
            } else {
                dateText = dateText + "-" + day;
            }

            dateTimeDialog.detach(DiscardGoodsUpdateActivity.this);
            dateTimeDialog.dismiss();
        }

        @Override
        public void onTimeSet(int hour, int minute, String dateTxt) {
            // Hour 14 and minute 30 give "14:30".
            String txt = "";
            if (hour <= 9) {
                txt = txt + "0" + hour;
            } else {
                txt = txt + hour;
            }
            txt += ":";
            if (minute <= 9) {
                txt = txt + "0" + minute;
            } else {
                txt = txt + minute;
            }

            disposeTimeTv.setText(dateText + " " + txt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DiscardEvent event) {
        // Events filtered to other classes are dropped before the action is checked.
        if (!event.accepts(this.getClass().getName())) {
            return;
        }
        if (event.action == 1) {
            address = event.address;
            disposeAddressTv.setText(address);
        }
    }

    @Override
    public void onDialogBack(int type, int status, String... str) {
        // Only status 2 acts; the delete request is built once with bean.id, and the progress
        // dialog stays up until OnBack dismisses it.
        switch (status) {
            case 2:
                //删除
                if (mangerDelete == null) {
                    mangerDelete = new DiscardsDeleteRequest(this);
                    mangerDelete.setDeleteMode(bean.id);
                }
                dialogShow();
                mangerDelete.refresh();
                break;
        }
    }

    @Override
    protected void option() {
        // The confirmation dialog is built once with this activity as its callback, so its result
        // arrives in onDialogBack.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setCallback(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setTitleAndContent("提示", "确定删除此次记录？");
            dialogHint.setButtons("取消", "删除");
        }

        dialogHint.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_discard_goods_update);
        setBarColor();
        setBarBack();
        setBarTvText(1, "编辑处理记录");
        setBarTvText(2, -0x10000, "删除");

        disposeTimeTv = findViewById(ViewIds.dispose_time_tv);
        disposeTimeTv.setOnClickListener(this);
        disposeAddressTv = findViewById(ViewIds.dispose_address_tv);
        findViewById(ViewIds.dispose_address_rl).setOnClickListener(this);
        goodsRemarkEt = findViewById(ViewIds.goods_remark_et);

        findViewById(ViewIds.goods_update_tv).setOnClickListener(this);

        goodsRemarkEt.setColor(-0xCCCCCD);
        goodsRemarkEt.setHintColor(-0x666667);
        goodsRemarkEt.setMaxLength(200);
        goodsRemarkEt.setMaxLines(5);
        goodsRemarkEt.setHintText("请输入废弃物");
        goodsRemarkEt.setTextSize(14);
        goodsRemarkEt.init();

        // The record must be read before setData, which dereferences it.
        bean = (DiscardsRes) getObjectExtra("bean");
        setData();

        // Paired with the unregister in onDestroy, so address events reach this form only while it
        // is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(int id) {
        if (id == ViewIds.dispose_time_tv) {
            onSelectTime();
        } else if (id == ViewIds.dispose_address_rl) {
            ActivityRouter.startActivity(DiscardAddressActivity.class);
        } else if (id == ViewIds.goods_update_tv) {
            onSubmit();
        }
    }

    @Override
    protected void uploadingRestRes(FileUploader uploader) {
        uploader.setNurseDisposalImage();
    }

    @Override
    public void OnBack(int requestCode, Object result, String showMessage, String failType) {
        // Dismissed before the switch, so every result code clears the progress dialog.
        dialogDismiss();
        switch (requestCode) {
            case 1:
                DiscardEvent eventBean = new DiscardEvent();
                eventBean.action = 2;
                eventBean.filterClass = DiscardsActivity.class;
                EventBus.getDefault().post(eventBean);
                finish();
                break;
            case 3:
                DiscardEvent eventBean1 = new DiscardEvent();
                eventBean1.action = 3;
                eventBean1.filterClass = DiscardsActivity.class;
                EventBus.getDefault().post(eventBean1);
                finish();
                break;
        }
        super.OnBack(requestCode, result, showMessage, failType);
    }
}
