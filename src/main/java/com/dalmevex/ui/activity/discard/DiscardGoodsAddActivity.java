/*
 * Form for adding a waste disposal record for the id passed as "arg0". On creation it loads the
 * consumables for that id, shows each one as a selectable tab, and fills the time with the current
 * moment. The address comes back from DiscardAddressActivity through a DiscardEvent with action 1,
 * the time from a date-then-time dialog, and photos through the inherited upload support.
 * Submitting checks pending uploads, the waste text and the address, sends the record, and on
 * success posts a DiscardEvent with action 2 to DiscardsActivity and closes.
 */
package com.dalmevex.ui.activity.discard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.api.discards.ConsumableRequest;
import com.dalmevex.net.api.discards.DiscardsAddRequest;
import com.dalmevex.net.res.order.ConsumableRes;
import com.dalmevex.ui.bean.event.DiscardEvent;
import com.dalmevex.ui.view.tab.TabsLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.ToastUtil;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBasePhotosMoreActivity;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.view.edit.MaxEditextLayout;

import com.sydevo.picker.model.ImageItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *      desc   : 添加处理记录
 */
public class DiscardGoodsAddActivity extends MBasePhotosMoreActivity {

    private TextView disposeTimeTv;
    private TextView disposeAddressTv;
    private TextView goodsAllTv;
    private TextView goodsNotTv;

    private TabsLayout tabsLayoutView;
    private MaxEditextLayout goodsRemarkEt;

    private TextView goodsImageSizeTv;

    private DateTimeDialog dateTimeDialog;

    private DiscardsAddRequest manager;
    private ConsumableRequest goodsManager;

    /**
     * Stays null until an address event arrives, and submit is refused while it is empty.
     */
    private String address;

    private void setData() {
        // Hidden at start; setGoods shows it only when no consumables come back.
        goodsNotTv.setVisibility(View.GONE);

        initPhotoView4(false);

        String timer = DateFormatUtil.format(new Date(), DateFormatUtil.DATE_TIME_PATTERN);
        disposeTimeTv.setText(timer);

        goodsRemarkEt.setColor(-0xCCCCCD);
        goodsRemarkEt.setHintColor(-0x666667);
        goodsRemarkEt.setMaxLength(200);
        goodsRemarkEt.setMaxLines(5);
        goodsRemarkEt.setHintText("其他废弃物");
        goodsRemarkEt.setTextSize(14);
        goodsRemarkEt.init();

    }

    /**
     * A null or empty list hides the select-all control and shows the empty notice instead of
     * tabs. Each tab reads name*count, so a consumable X with count 2 becomes "X*2".
     */
    private void setGoods(List<ConsumableRes> list) {
        if (list == null || list.size() == 0) {
            goodsAllTv.setVisibility(View.GONE);
            goodsNotTv.setVisibility(View.VISIBLE);
            return;
        }

        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ConsumableRes bean = list.get(i);
            String name = bean.consumableName + "*" + bean.consumableNum;
            nameList.add(name);
        }
        tabsLayoutView.setTabs(nameList);
    }

    private void onSubmit() {
        // Any image still counted as loading blocks submit before the form is read.
        int status = getLoadingCount();
        if (status > 0) {
            ToastUtil.showToast("请等待图片上传完成");
            return;
        }

        String remark = goodsRemarkEt.getText();
        Date disposeTime = DateFormatUtil.parse(disposeTimeTv.getText().toString(), null);

        // Selected tab text and the remark are joined with a comma, so tab "X*2" and remark "Y"
        // give "X*2,Y"; with no tab selected the remark alone is sent, and the empty check below
        // catches the case where both are empty.
        String goods = tabsLayoutView.getSelectTxt();
        if (!TextUtils.isEmpty(goods)) {
            goods = goods + "," + remark;
        } else {
            goods = remark;
        }
        if (TextUtils.isEmpty(goods)) {
            ToastUtil.showToast("请选择或输入废弃物");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("请选择废弃物处理地址");
            return;
        }

        manager.setDisposal(disposeTime, address, goods, getIds(), "");
        // The progress dialog shown here is dismissed in OnBack for every result code.
        dialogShow();
        manager.refresh();
    }

    private void onSelectTime() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.setListener(new DateTimeCallback());
        }
        // Attached on every open because onDateSet detaches it after a date is picked.
        dateTimeDialog.attach(this);
        dateTimeDialog.show();
    }

    /**
     * Builds the date text in onDateSet but writes to the view only in onTimeSet, so the dialog
     * must report the date before the time for the view to show both.
     */
    class DateTimeCallback implements DateTimeDialog.DateTimePickListener {
        String dateText = "";

        @Override
        public void onDateSet(int year, int month, int day, String dateTxt) {
            // Month and day are padded to two digits, so month 3 and day 12 add "-03-12" after the
            // year.
            dateText = year + "";

            if (month <= 9) {
                dateText += "-0" + month;
            } else {
                dateText += "-" + month;
            }

            if (day <= 9) {
                dateText += "-0" + day;
            } else {
                dateText += "-" + day;
            }

            dateTimeDialog.detach(DiscardGoodsAddActivity.this);
            dateTimeDialog.dismiss();
        }

        @Override
        public void onTimeSet(int hour, int minute, String dateTxt) {
            // Hour 8 and minute 5 become "08:05", which is appended after the stored date with one
            // space.
            String txt = "";
            if (hour <= 9) {
                txt += "0" + hour;
            } else {
                txt += hour;
            }

            txt = txt + ":";

            if (minute <= 9) {
                txt += "0" + minute;
            } else {
                txt += minute;
            }

            disposeTimeTv.setText(dateText + " " + txt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(DiscardEvent event) {
        // Events filtered to other classes are dropped, so only an accepted action 1 event fills
        // the address here.
        if (!event.accepts(this.getClass().getName())) {
            return;
        }
        if (event.action == 1) {
            address = event.address;
            disposeAddressTv.setText(address);
        }
    }

    @Override
    protected void doRequest() {
        goodsManager.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_discard_goods_add, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "添加处理记录");

        disposeTimeTv = findViewById(ViewIds.dispose_time_tv);
        disposeTimeTv.setOnClickListener(this);
        disposeAddressTv = findViewById(ViewIds.dispose_address_tv);
        findViewById(ViewIds.dispose_address_rl).setOnClickListener(this);
        goodsAllTv = findViewById(ViewIds.goods_all_tv);
        goodsNotTv = findViewById(ViewIds.dispose_not_tv);
        goodsAllTv.setOnClickListener(this);

        tabsLayoutView = findViewById(ViewIds.tabs_layout_view);
        goodsRemarkEt = findViewById(ViewIds.goods_remark_et);
        goodsImageSizeTv = findViewById(ViewIds.goods_image_size_tv);

        findViewById(ViewIds.goods_add_tv).setOnClickListener(this);

        setData();

        String id = getStringExtra("arg0");
        manager = new DiscardsAddRequest(this);
        // The same id configures both the add request and the consumables request.
        manager.setAddMode(id);

        goodsManager = new ConsumableRequest(this);
        goodsManager.setId(id);
        doRequest();

        // Registered here and unregistered in onDestroy, so address events reach this form only
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(int id) {
        if (id == ViewIds.goods_all_tv) {
            tabsLayoutView.toggleAll();
        } else if (id == ViewIds.dispose_time_tv) {
            onSelectTime();
        } else if (id == ViewIds.dispose_address_rl) {
            ActivityRouter.startActivity(DiscardAddressActivity.class);
        } else if (id == ViewIds.goods_add_tv) {
            onSubmit();
        }
    }

    @Override
    protected void onInputHide() {
        setInputMethod(false, goodsRemarkEt.getEditText());
    }

    @Override
    protected void setImagesShow(List<ImageItem> images) {
        super.setImagesShow(images);
        int size = getImagesCount();
        // The current image count is shown against a fixed limit of 9.
        goodsImageSizeTv.setText(size + "/9");
    }

    @Override
    protected void uploadingRestRes(FileUploader uploader) {
        uploader.setNurseDisposalImage();
    }

    @Override
    public void OnBack(int requestCode, Object result, String showMessage, String failType) {
        // Code 1 notifies the list screen and closes, code 3 delivers the consumables and code 4
        // marks that load as failed; every code then dismisses the progress dialog.
        switch (requestCode) {
            case 1:
                DiscardEvent eventBean = new DiscardEvent();
                eventBean.action = 2;
                eventBean.filterClass = DiscardsActivity.class;
                EventBus.getDefault().post(eventBean);
                finish();
                break;
            case 3:
                setGoods((List<ConsumableRes>) result);
                loadingSucceed();
                break;
            case 4:
                loadingFailed();
                break;
        }
        dialogDismiss();
        super.OnBack(requestCode, result, showMessage, failType);
    }
}
