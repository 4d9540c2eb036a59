/*
 * Shows one order's assessment in one of three modes chosen by the "arg0" extra: "1" records a
 * refusal, "2" records an approval and then asks for a service time, "3" loads and shows a saved
 * assessment. setData shows the widgets each mode needs, and onSubmit checks the description and
 * the time range before anything is sent. In mode 2 the request goes out only after the date-time
 * dialog returns the service time through TimeSelectListener, which shares timeType, dialogTitle
 * and time with the activity. Results come back through OnBack, where the two submit codes post an
 * OrderSelectEvent so the listed screens refresh, then the activity closes.
 */
package com.dalmevex.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevo.picker.model.ImageItem;
import com.library.baseui.util.date.DateFormatUtil;
import com.dalmevex.R;
import com.dalmevex.net.order.task.ArrangingServicesRequest;
import com.dalmevex.net.order.task.AssertDetailsRequest;
import com.dalmevex.net.order.task.RefuseOrderTask;
import com.dalmevex.net.res.order.AssertDetailsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.ui.activity.schedule.ScheduleActivity;
import com.dalmevex.ui.bean.event.OrderSelectEvent;
import com.dalmevex.ui.page.home.HomePage;
import com.dalmevex.ui.page.order.NurseOrderPage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.common.ToastUtil;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBasePhotosMoreActivity;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.view.edit.MaxEditextLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单评估页  拒绝 通过 下一步
 */
public class OrderAssessDetailsActivity extends MBasePhotosMoreActivity  {

    private TextView assessResTv;//评估结果状态文
    private TextView assessTimeStartTv;//评估开始时间
    private TextView assessTimeEndTv;//评估结束时间
    private RelativeLayout assessDocNameRl;//评估医生姓名行
    private TextView assessDocNameTv;//评估医生姓名
    private TextView assessResDescribeTv;//评估说明文
    private MaxEditextLayout assessResDescribeEt;//评估说明输入框
    private TextView assessImageTitleTv;//评估图片标题
    private TextView assessImageSizeTv;//评估图片张数
    private TextView assessTv;//底部按钮
    /**
     * Order passed in the "bean" extra; its id feeds all three requests and its serveTitle sets
     * the bar title.
     */
    private OrdersDetailsRes ordersDetails;
    private DateTimeDialog dateTimeDialog;
    private String dialogTitle;//时间选中框标题
    /**
     * 1 is the start time, 2 the end time and 3 the service time; set by onSelectTime and read by
     * onTimeSelected to decide where the picked value goes.
     */
    private int timeType;//当前选中的是哪个时间的输入框
    private String type;//页面类型，用于展示特定的页面



    //拒绝接口
    private RefuseOrderTask refusalManager;
    /**
     * Created on the first approval submit, which stores the assessment and time range in it; only
     * onTimeSelected adds the service time and calls refresh.
     */
    private ArrangingServicesRequest passManager;//通过接口
    private AssertDetailsRequest manager;//详情接口
    private View resImgLl;


    /**
     * 事件传递
     */
    private void onEvent(int position) {
        OrderSelectEvent event = new OrderSelectEvent();
        event.position = position;
        // Only subscribers whose accepts check matches one of these classes react; for example
        // position 1 makes OrderActivity reload pages 0 and 1.
        event.addClasses(OrderActivity.class, OrderDetailsActivity.class, NurseOrderPage.class,HomePage.class,
                ScheduleActivity.class);
        EventBus.getDefault().post(event);
    }

    private void onSelectTime(int type) {
        timeType = type;
        // The dialog and its listener are created once and reused for every later pick.
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.setPickListener(new TimeSelectListener());
        }
        // Only type 3 gets a prompt title; types 1 and 2 set an empty one, and any other type
        // keeps the last title.
        switch (type) {
            case 1:
                dialogTitle = "";
                break;
            case 2:
                dialogTitle = "";
                break;
            case 3:
                dialogTitle = "请为患者安排上门服务时间";
                break;
        }
        dateTimeDialog.attach(this);
        dateTimeDialog.setTitle(dialogTitle);
    }

    /**
     * Date part of the current pick, written by onDateSelected and joined with the hour and minute
     * in onTimeSelected.
     */
    String time = "";

    private void onSubmit() {
        // text first holds the description and is then replaced by the message of whichever check
        // fails; only a submit that passes every check returns before the toast.
        String text="";
        // Checks run in order: loads still counted by getLoadingCount, empty description, missing
        // end time, then end before start.
        if (getLoadingCount()>0){
            text = "请等待图片上传完成";
        }else {
            text = assessResDescribeEt.getText();
            if (TextUtils.isEmpty(text)) {
                text = "请输入评估结果说明";
            } else {
                String s1 = assessTimeStartTv.getText().toString();
                String s2 = assessTimeEndTv.getText().toString();
                Date time1 = DateFormatUtil.parse(s1, null);
                Date time2 = DateFormatUtil.parse(s2, null);
                // A null end time, such as when the field text does not parse, stops the submit
                // here.
                if (time2 == null) {
                    text = "请选择评估结束时间";
                } else {
                    // Equal start and end pass; only a negative difference is rejected, e.g. an
                    // end of 10:00 against a start of 10:30 gives -1800000 ms.
                    long l = time2.getTime() - time1.getTime();
                    if (l<0){//负数，时间结束小于时间开始
                        text="评估结束时间不能小于开始时间";
                    }else {
                        // A refusal is sent at once behind the loading dialog; an approval only
                        // stores its data and opens the service-time picker, so its request waits
                        // for onTimeSelected.
                        switch (type) {
                            case "1":
                                if (refusalManager == null)
                                    refusalManager = new RefuseOrderTask(this);
                                refusalManager.setAssessInfo(ordersDetails.id, text, getIds());
                                refusalManager.setAssessTime(time1, time2);
                                dialogShow();
                                refusalManager.refresh();
                                break;
                            case "2":
                                if (passManager == null)
                                    passManager = new ArrangingServicesRequest(this);
                                passManager.submitAssessment(ordersDetails.id, text, getIds());
                                passManager.setAssessTimeRange(time1, time2);
                                onSelectTime(3);
                                break;
                        }
                        // Reached for any type once the checks pass, so no toast shows even when
                        // type is neither "1" nor "2".
                        return;
                    }
                }
            }
        }
        ToastUtil.showToast(text);
    }

    @Override
    public void onClick(int postion) {
        if (postion == R.id.assess_time_start_tv) {
            onSelectTime(1);
        } else if (postion == R.id.assess_time_end_tv) {
            onSelectTime(2);
        } else if (postion == R.id.assess_tv) {
            onSubmit();
        }
    }

    @Override
    protected void onInputHide() {
        setInputMethod(false,assessResDescribeEt.getEditText());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_order_assess_details,true);
        setBarColor();
        setBarBack();
        // Both extras are read before setData, which switches on type and uses ordersDetails.id.
        ordersDetails = (OrdersDetailsRes) getObjectExtra("bean");
        type = getStringExtra("arg0");
        setBarTvText(1, ordersDetails.serveTitle);
        assessResTv = (TextView) findViewById(R.id.assess_res_tv);
        assessTimeStartTv = (TextView) findViewById(R.id.assess_time_start_tv);
        assessTimeEndTv = (TextView) findViewById(R.id.assess_time_end_tv);
        assessDocNameRl = (RelativeLayout) findViewById(R.id.assess_doc_name_rl);
        assessDocNameTv = (TextView) findViewById(R.id.assess_doc_name_tv);
        assessResDescribeTv = (TextView) findViewById(R.id.assess_res_describe_tv);
        assessResDescribeEt = (MaxEditextLayout) findViewById(R.id.assess_res_describe_et);
        assessImageTitleTv = (TextView) findViewById(R.id.assess_image_title_tv);
        assessImageSizeTv = (TextView) findViewById(R.id.assess_image_size_tv);
        assessTv = (TextView) findViewById(R.id.assess_tv);
        resImgLl = findViewById(R.id.assess_res_img_ll);
        setData();
    }

    /**
     * 1=拒绝  2=通过 3=查看评估详情
     */
    private void setData() {
        // Every optional view starts hidden and each case shows only what its mode uses, so an
        // unknown type leaves the button, the doctor row and both description views hidden and
        // starts no load.
        assessTv.setVisibility(View.GONE);
        assessDocNameRl.setVisibility(View.GONE);
        assessResDescribeEt.setVisibility(View.GONE);
        assessResDescribeTv.setVisibility(View.GONE);
        String assessTime;
        switch (type) {
            case "1":
                initPhotoView4(false);
                assessResTv.setText("拒绝");
                assessResTv.setTextColor(0xffFF0000);
                // The start time defaults to now in DEFAULT_PATTERN and stays clickable, so the
                // picker can replace it.
                assessTime = DateFormatUtil.format(new Date(), DateFormatUtil.DEFAULT_PATTERN);
                assessTimeStartTv.setText(assessTime);
                assessTimeStartTv.setOnClickListener(this);
                assessTimeEndTv.setOnClickListener(this);
                assessTimeEndTv.setText("请选择评估结束时间");
                assessResDescribeEt.setColor(0xff333333);
                assessResDescribeEt.setHintColor(0xff333333);
                assessResDescribeEt.setMaxLength(200);
                assessResDescribeEt.setMaxLines(5);
                assessResDescribeEt.setHintText("评估结果说明");
                assessResDescribeEt.setTextSize(14);
                assessResDescribeEt.init();
                assessResDescribeEt.setVisibility(View.VISIBLE);
                assessImageTitleTv.setText("评估依据上传（非必填）");
                assessTv.setText("确定拒绝");
                assessTv.setBackgroundColor(0xff0893FF);
                assessTv.setVisibility(View.VISIBLE);
                assessTv.setOnClickListener(this);
                // Types 1 and 2 have nothing to fetch, so loading is marked done at once.
                loadingSucceed();
                break;
            case "2":
                initPhotoView4(false);
                assessResTv.setText("通过");
                assessResTv.setTextColor(0xff0893FF);
                assessTime = DateFormatUtil.format(new Date(), DateFormatUtil.DEFAULT_PATTERN);
                assessTimeStartTv.setText(assessTime);
                assessTimeEndTv.setOnClickListener(this);
                assessTimeStartTv.setOnClickListener(this);
                assessTimeEndTv.setText("请选择评估结束时间");
                assessResDescribeEt.setColor(0xff333333);
                assessResDescribeEt.setHintColor(0xff333333);
                assessResDescribeEt.setMaxLength(200);
                assessResDescribeEt.setMaxLines(5);
                assessResDescribeEt.setHintText("评估结果说明");
                assessResDescribeEt.setTextSize(14);
                assessResDescribeEt.setVisibility(View.VISIBLE);
                assessResDescribeEt.init();
                assessImageTitleTv.setText("评估依据上传（非必填）");
                assessTv.setText("下一步");
                assessTv.setBackgroundColor(0xff0893FF);
                assessTv.setVisibility(View.VISIBLE);
                assessTv.setOnClickListener(this);
                loadingSucceed();
                break;
            case "3":
                // Read-only mode: the photo view is set up with true, unlike the edit modes, the
                // image count is hidden and the content comes from AssertDetailsRequest.
                initPhotoView4(true);
                assessImageTitleTv.setText("评估依据");
                assessDocNameRl.setVisibility(View.VISIBLE);
                assessImageSizeTv.setVisibility(View.GONE);
                assessResDescribeTv.setVisibility(View.VISIBLE);
                manager = new AssertDetailsRequest(this);
                manager.setId(ordersDetails.id);
                doRequest();
                break;
        }
    }

    @Override
    protected void setImagesShow(List<ImageItem> images) {
        super.setImagesShow(images);
        int imagesCount = getImagesCount();
        // Shows the current count out of nine, e.g. three picked images read "3/9".
        assessImageSizeTv.setText(imagesCount+"/9");
    }

    @Override
    protected void uploadingRestRes(FileUploader uploader) {
        uploader.setNurseEvaluationImage();
    }

    @Override
    protected void doRequest() {
        // manager exists only in type 3, where setData creates it before calling this.
        manager.refresh();
    }

    @Override
    public void OnBack(int what, Object obj, String error, String url) {
        dialogDismiss();
        switch (what){
            case 1:
                AssertDetailsRes res = (AssertDetailsRes) obj;
                // A null body goes to loadingSucceed(true,false) instead of filling the fields.
                if (res==null){
                    loadingSucceed(true,false);
                }else {
                    // assessResult picks both label and color: true shows 通过 in blue 0xff0893FF,
                    // false shows 拒绝 in red.
                    assessResTv.setText(res.assessResult?"通过":"拒绝");
                    assessResTv.setTextColor(res.assessResult?0xff0893FF:0xffFF0000);
                    assessTimeStartTv.setText(DateFormatUtil.format(res.assessStartTime,DateFormatUtil.DEFAULT_PATTERN));
                    assessTimeEndTv.setText(DateFormatUtil.format(res.assessEndTime,DateFormatUtil.DEFAULT_PATTERN));
                    assessResDescribeTv.setText(res.assessConclusion);
                    assessDocNameTv.setText(res.docName);
                    List<AttaRes> list = res.attaList;
                    // A null attachment list becomes empty, so the image row is hidden instead of
                    // failing on size().
                    if (list==null)list = new ArrayList<>();
                    setImageShow(list);
                    resImgLl.setVisibility(list.size()>0?View.VISIBLE:View.GONE);
                    loadingSucceed();
                }
                break;
            case 2:
                loadingFailed();
                break;
            // Code 1055 posts position 1 and code 1048 posts position 6, and each then closes the
            // page; in OrderActivity position 6 reloads pages 0, 1 and 2.
            case 1055:
                onEvent(1);
                finish();
                break;
            case 1048:
                onEvent(6);
                finish();
                break;
        }
        super.OnBack(what, obj, error, url);
    }

    class TimeSelectListener implements DateTimeDialog.DateTimePickListener {
        @Override
        public void onDateSelected(int year, int month, int day, String week) {
            // Month and day are padded to two digits, e.g. month 3 and day 7 give "-03" and "-07";
            // the dialog is then shown again with the stored title for the time part.
            time = year + "";
            time += month <= 9 ? "-0" + month : "-" + month;
            time += day <= 9 ? "-0" + day : "-" + day;
            dateTimeDialog.show(OrderAssessDetailsActivity.this);
            dateTimeDialog.showWithTitle(dialogTitle);
        }

        @Override
        public void onTimeSelected(int hour, int minute, String week) {
            // Hour and minute are padded the same way, e.g. 9 and 5 give "09:05", then joined to
            // the date with a space.
            String time2 = hour > 9 ? hour + "" : "0" + hour;
            time2 += ":";
            time2 += minute > 9 ? minute + "" : "0" + minute;
            switch (timeType) {
                case 1:
                    assessTimeStartTv.setText(time + " " + time2);
                    break;
                case 2:
                    assessTimeEndTv.setText(time + " " + time2);
                    break;
                case 3://服务时间
                    // Parses the joined text and hands it to passManager, which the approval
                    // submit that opened this picker created, before the approval request is sent.
                    Date date = DateFormatUtil.parse(time + " " + time2, null);
                    passManager.setServerTimeAndFlag(date, true);
                    dialogShow();
                    //请求接口
                    passManager.refresh();
                    break;
            }
        }
    }
}
