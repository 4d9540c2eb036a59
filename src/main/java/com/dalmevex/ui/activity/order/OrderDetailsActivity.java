/*
 * Shows one nursing service order and drives its workflow through assessment, payment, departure,
 * service, consumables settlement and completion. onNewIntent reads the order id from the
 * launching intent and doRequest fetches the details. The response arrives in OnBack under code
 * 1035, where allViewGone hides every section and action button and initData fills the page and
 * turns on only what the order's appointmentStatus allows. Taps go through onClick to confirmation
 * dialogs or requests, whose results come back through OnBack keyed by a numeric code, most
 * followed by a reload and an OrderSelectEvent. The shared hint dialog records its current prompt
 * in DIALOG_TYPE so onDialogBack knows what the pressed button means.
 */
package com.dalmevex.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.validation.HtmlUtils;
import com.dalmevex.R;
import com.dalmevex.net.index.PoliceRequest;
import com.dalmevex.net.order.task.ArrangingServicesRequest;
import com.dalmevex.net.order.task.ContactsRequest;
import com.dalmevex.net.order.task.DepartRequest;
import com.dalmevex.net.order.task.NeedLocationRequest;
import com.dalmevex.net.order.task.OrderFinishRequest;
import com.dalmevex.net.order.task.OrdersCancelRequest;
import com.dalmevex.net.order.task.OrdersDetailsRequest;
import com.dalmevex.net.order.task.RefuseOrderTask;
import com.dalmevex.net.order.task.RefuseReasonListTask;
import com.dalmevex.net.order.task.StartServiceTask;
import com.dalmevex.net.order.task.StopLocationTask;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.activity.discard.DiscardsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.activity.schedule.ScheduleActivity;
import com.dalmevex.ui.adapter.order.ConsumablesAdapter;
import com.dalmevex.ui.adapter.order.CostsAdapter;
import com.dalmevex.ui.bean.event.OrderSelectEvent;
import com.dalmevex.ui.bean.input.TextInputBean;
import com.dalmevex.ui.page.home.HomePage;
import com.dalmevex.ui.page.order.NurseOrderPage;
import com.dalmevex.ui.dialog.RefuseApplyDialog;
import com.dalmevex.ui.dialog.order.ContactPatientDialog;
import com.dalmevex.ui.dialog.order.DepartDialog;
import com.dalmevex.ui.dialog.order.PoliceDialog;
import com.dalmevex.ui.dialog.order.StartServiceDialog;
import com.dalmevex.ui.popup.RefuseApplyPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mmap.ui.MapLocationActivity;

import modulebase.image.ImageLoader;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;
import modulebase.common.PrefsHelper;
import modulebase.common.ToastUtil;
import modulebase.db.notify.NotifyDbManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends MapLocationActivity implements ContactPatientDialog.OnContactPatListener,
        DepartDialog.OnDepartListener, StartServiceDialog.OnStartServiceListener, RefuseApplyDialog.RefuseApplyListener {
    /**
     * Comes from the intent extras in onNewIntent and is the only key the details request uses;
     * the other requests take ordersDetails.id from the loaded response instead.
     */
    private String orderId;
    /**
     * Assigned only when a details response arrives under code 1035. Most click handlers and
     * request builders dereference it, so they assume at least one load has succeeded.
     */
    private OrdersDetailsRes ordersDetails;
    /**
     * One HintDialog is shared by the cancel, finish, consumables, adjust and stop-location
     * prompts and by the departure-time notices. Each prompt reconfigures it before showing, and
     * the prompts also set DIALOG_TYPE so onDialogBack can tell which question the button answers.
     */
    private HintDialog dialogHint;
    private ContactPatientDialog contactPatDialog;//联系患者
    private DateTimeDialog dateTimeDialog;

    private DepartDialog departDialog;
    private PoliceDialog policeDialog;
    private StartServiceDialog startServiceDialog;

    /**
     * Request objects are created on first use and then reused, with the order id set again before
     * each refresh. RefuseReasonListTask and StopLocationTask are the exceptions and are built
     * anew on every call.
     */
    private ContactsRequest contactsInfoManager;
    private RefuseReasonListTask refuseManager;
    private ArrangingServicesRequest arrSerManager;
    private StartServiceTask startServiceManager;
    private OrdersDetailsRequest detailsManager;
    private StopLocationTask stopLocationManager;
    private PoliceRequest policeManager;
    private NeedLocationRequest needLocationManager;
    private RefuseOrderTask reasonRefusalManager;
    private OrderFinishRequest orderFinishManager;
    private OrdersCancelRequest orderCancelManager;
    private DepartRequest orderDepartManager;
    private RefuseApplyDialog refuseApplyDialog;

    private TextView orderStateTv;
    private TextView orderStateInfoTv;
    private TextView serviceTextTv;

    private ImageView nurseHeadIv;
    private TextView nurseNameIv;
    private TextView nurseDeptTv;
    private RelativeLayout nurseRl;

    private TextView projectNameTv;
    private TextView estimateDateTv;
    private TextView addressTv;

    private TextView patInfoTv;
    private TextView diseaseTv;
    private TextView contextTv;
    private ImageView headImageIv;
    private RefuseApplyPopup applyPopupWindow;

    private TextView patNameTv;
    private TextView patDateTv;
    private ImagesLayout imagesView;
    private ImagesLayout nursingImagesView;

    private TextView serviceFeeCountTv;
    private TextView consumablesFeeCountTv;
    private CommonButton costsPayStateCb;
    private CommonButton consumablesPayStateCb;
    private ImageView serviceCostsPayIv;
    private ImageView consumablesPayIv;

    private TextView gpsInfoTv;
    private LinearLayout orderOperatingLl;
    private TextView startServiceTimeTv;
    private TextView endServiceTimeTv;
    private TextView nursingInfoTv;
    private TextView nursingRemarksTv;
    private TextView assertDetailsTv;
    private TextView wasteDisposeTv;
    private MapView queryMapView;
    private TextView consumablesUpdateTv;
    private TextView estimateDateTextTv;
    private LinearLayout linearLayout;
    private TextView nursingPatNameTv;
    private TextView nursingPatDateTv;
    private ImageView nursingHeadImageIv;
    private CommonButton commonButton6;
    private ListView costsProjectLv;
    private CostsAdapter costsAdapter;
    private ListView consumablesLv;
    private ConsumablesAdapter consumablesAdapter;

    private LinearLayout serviceInfoLl;
    private LinearLayout serviceDataLl;
    private LinearLayout serviceMapLl;
    private FrameLayout serviceConsumablesFl;
    private FrameLayout serviceCostsFl;
    private LinearLayout nursingRecordsLl;

    /**
     * Holds the coloured GPS notice. Each status branch that shows gpsInfoTv rebuilds it from the
     * same two colour/text pairs before setting it.
     */
    private Spanned spanned;

    /**
     * Marks which prompt dialogHint is showing: 0 cancel service, 1 service finished, 2
     * consumables used, 3 adjust arrangement, 4 stop location, and -1 before any prompt.
     * onDialogBack reads it to pick the action.
     */
    private int DIALOG_TYPE = -1;

    /**
     * Builds the refusal-reason input dialog once and reuses it. The typed text comes back through
     * onTextSelect, which sends it as the refusal reason.
     */
    public void refuseApplyDialog() {
        if (refuseApplyDialog == null) {
            refuseApplyDialog = new RefuseApplyDialog(this);
            refuseApplyDialog.setListener(this);
        }
        refuseApplyDialog.show();
    }

    /**
     * 初始化数据
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        // Every content section is filled first, whatever the status, and the switch below then
        // decides visibility. OnBack runs allViewGone just before this, so each branch only has to
        // turn on what it shows.
        orderStateTv.setText(ordersDetails.orderState());
        serviceInfo();//服务信息
        nurseInfo();//护士信息
        setPatInfo();//患者信息
        setCostsData();
        setConsumablesData();
        setNursingData();

        /*评估详情*/
        if (!"WAIT_ASSESS".equals(ordersDetails.appointmentStatus))
            assertDetailsTv.setVisibility(View.VISIBLE);

        // The assessment-details link above shows for every status except WAIT_ASSESS. Only
        // WAIT_SERVE with a non-empty entityName, and GOING, break out of this switch to reach
        // initMapView at the end. Every other case returns early, and WAIT_COMMENT/FINISH call
        // initMapView themselves only when openLocation is true. An unrecognised status leaves the
        // page as allViewGone left it.
        switch (ordersDetails.appointmentStatus) {
            case "WAIT_ASSESS"://待评估
                // Awaiting assessment: only the service sections and the two assessment buttons
                // show, and the nurse row is hidden. cb1 and cb2 both open
                // OrderAssessDetailsActivity, passing "1" and "2" (see onClick).
                orderStateInfoTv.setText("请尽快为患者处理申请");
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                nurseRl.setVisibility(View.GONE);
                findViewById(R.id.order_cb1).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb2).setVisibility(View.VISIBLE);

                return;
            case "WAIT_PAY"://待支付
                // Awaiting payment: the bar gets a contact label, which matches the contactPats
                // flow that option() starts. The cancel, navigation and adjust buttons (cb3, cb4,
                // cb5) show, and the service-info texts switch to the darker colour.
                setBarTvText(2, -16215041, "联系患者");
                orderStateInfoTv.setText("请等待患者支付服务费用后再提供服务");
                serviceTextTv.setText("服务安排");
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb4).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb5).setVisibility(View.VISIBLE);
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                addressTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                return;
            case "WAIT_SERVE"://待服务
                // Awaiting service: the service fee is already paid, so the cost button turns into
                // a grey note and the paid marker serviceCostsPayIv is shown.
                setBarTvText(2, -16215041, "联系患者");
                orderStateInfoTv.setText("请提前准备相关耗材，尽量准时上门服务");
                findViewById(R.id.order_cb4).setVisibility(View.VISIBLE);
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");
                costsPayStateCb.setText("已支付。若有医疗耗材费用会在服务后结算");
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.setCommonButtonDrawable();

                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb5).setVisibility(View.VISIBLE);
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                // An empty entityName gives the pre-departure buttons: cancel (cb3) and depart
                // (cb6). It returns here without a map. A non-empty one shows the map section,
                // police (cb7), start service (cb8) and the GPS notice, then breaks so initMapView
                // runs.
                if (TextUtils.isEmpty(ordersDetails.entityName)) {
                    findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb6).setVisibility(View.VISIBLE);
                    addressTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                    // The depart button is drawn in the active colour only when betweenStart is
                    // exactly 0, otherwise grey. onClick reads the same field: a positive value
                    // shows a not-yet notice, a negative one a past-time notice, and only zero
                    // opens the depart dialog.
                    if (ordersDetails.betweenStart == 0) {
                        commonButton6.setDefaultColor(getResources().getColor(R.color.mbaseHomophony1));
                    } else {
                        commonButton6.setDefaultColor(getResources().getColor(R.color.color99));
                    }
                    commonButton6.setCommonButtonDrawable();
                    return;
                } else {
                    serviceMapLl.setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb7).setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb8).setVisibility(View.VISIBLE);
                    spanned = HtmlUtils.buildColoredHtml(new String[]{"#333333", "#FF0000"},
                            new String[]{"系统", "正实时记录您的定位，请保持gps功能打开"});
                    gpsInfoTv.setText(spanned);
                }
                break;
            case "GOING"://服务中
                // In service: the label changes from the estimated time to the service time. Both
                // are formatted from serverTime with FORMAT_SERVE_TIME, so only the caption text
                // differs.
                setBarTvText(2, -16215041, "联系患者");
                estimateDateTextTv.setText("服务时间：");
                estimateDateTv.setText(DateFormatUtil.formatDate(ordersDetails.serverTime, DateFormatUtil.FORMAT_SERVE_TIME));
                orderStateInfoTv.setText("请注意填写服务记录。服务完成后需要结算耗材费用");
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");
                costsPayStateCb.setText("已支付。若有医疗耗材费用会在服务后结算");
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.setCommonButtonDrawable();
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);
                serviceMapLl.setVisibility(View.VISIBLE);
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                findViewById(R.id.order_cb7).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb9).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb10).setVisibility(View.VISIBLE);
                spanned = HtmlUtils.buildColoredHtml(new String[]{"#333333", "#FF0000"},
                        new String[]{"系统", "正实时记录您的定位，请保持gps功能打开"});
                gpsInfoTv.setText(spanned);
                // This check decides cb9's final visibility, overriding the unconditional line
                // above. With no record yet, cb9 offers to write one. Once a record exists, the
                // record card shows instead, and tapping it also runs nursingRecord.
                if (ordersDetails.recordTime == null) {
                    findViewById(R.id.order_cb9).setVisibility(View.VISIBLE);
                    nursingRecordsLl.setVisibility(View.GONE);
                } else {
                    nursingRecordsLl.setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb9).setVisibility(View.GONE);
                }
                break;
            case "WAIT_COMMENT"://服务完成未评价/已完成
            case "FINISH":
                // Completed or awaiting comment: both statuses share this setup, with the
                // waste-disposal link and the service-fee payment time formatted with
                // FORMAT_PAY_TIME.
                wasteDisposeTv.setVisibility(View.VISIBLE);
                setBarTvText(2, -16215041, "联系患者");
                estimateDateTextTv.setText("服务时间：");
                estimateDateTv.setText(DateFormatUtil.formatDate(ordersDetails.serverTime, DateFormatUtil.FORMAT_SERVE_TIME));
                spanned = HtmlUtils.buildColoredHtml(new String[]{"#333333", "#FF0000"},
                        new String[]{"系统", "正实时记录您的定位，请保持gps功能打开"});
                gpsInfoTv.setText(spanned);
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");
                costsPayStateCb.setText("支付时间：" + DateFormatUtil.formatDate(ordersDetails.servePayTime, DateFormatUtil.FORMAT_PAY_TIME));
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.setCommonButtonDrawable();
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));

                //耗材结算
                if (ordersDetails.consumablePayStatus == null) {
                    // A null consumablePayStatus means consumables have not been settled. The
                    // status text is hidden with INVISIBLE, which keeps its space, and only the
                    // settle button cb12 is offered.
                    orderStateInfoTv.setVisibility(View.INVISIBLE);
                    findViewById(R.id.order_cb12).setVisibility(View.VISIBLE);
                } else {
                    serviceConsumablesFl.setVisibility(View.VISIBLE);
                    consumablesUpdateTv.setVisibility(View.GONE);
                    // Non-null status shows the consumables section. True means paid: the marker
                    // and payment time appear and the status text is hidden. False means awaiting
                    // payment: the change link and collect-fees button cb11 appear with a prompt
                    // for the patient.
                    if (ordersDetails.consumablePayStatus) {
                        consumablesPayIv.setVisibility(View.VISIBLE);
                        consumablesPayStateCb.setDefaultColor("#F7F8FC");
                        consumablesPayStateCb.setText("支付时间：" + DateFormatUtil.formatDate(ordersDetails.consumablePayTime, DateFormatUtil.FORMAT_PAY_TIME));
                        consumablesPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                        consumablesPayStateCb.setCommonButtonDrawable();
                        orderStateInfoTv.setVisibility(View.INVISIBLE);
                    } else {
                        consumablesUpdateTv.setVisibility(View.VISIBLE);
                        orderStateInfoTv.setText("请让患者支付医疗耗材费用");
                        findViewById(R.id.order_cb11).setVisibility(View.VISIBLE);
                    }
                }
                //护理记录
                if (ordersDetails.recordTime == null) {
                    findViewById(R.id.order_cb9).setVisibility(View.VISIBLE);
                    nursingRecordsLl.setVisibility(View.GONE);
                } else {
                    nursingRecordsLl.setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb9).setVisibility(View.GONE);
                }
                //判断gps
                if (!ordersDetails.openLocation) {
                    // With openLocation false, the police and stop-location buttons and the map
                    // are hidden, and initMapView is skipped. Otherwise all three show and the map
                    // is set up here, because this case returns before the call at the end of the
                    // switch.
                    findViewById(R.id.order_cb13).setVisibility(View.GONE);
                    findViewById(R.id.order_cb7).setVisibility(View.GONE);
                    serviceMapLl.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.order_cb7).setVisibility(View.VISIBLE);
                    findViewById(R.id.order_cb13).setVisibility(View.VISIBLE);
                    serviceMapLl.setVisibility(View.VISIBLE);
                    initMapView(queryMapView);
                }
                //当所有按钮都隐藏时调变列表参数
                if (findViewById(R.id.order_cb11).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb12).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb13).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb7).getVisibility() == View.GONE
                        && findViewById(R.id.order_cb9).getVisibility() == View.GONE) {
                    // The five buttons checked are the only ones this branch can turn on after
                    // allViewGone. When all five are GONE, the action bar has nothing to offer and
                    // is removed. For example, paid consumables, an existing nursing record and
                    // location off leave all five hidden.
                    scrollViewParams();
                }
                return;
            case "CANCEL"://已取消/已拒绝
            case "REFUSE":
                // A non-empty refuseReason means the assessment refused the order. Otherwise
                // refuseUserType "DOC" hides the status text, and any other value, including null,
                // shows the patient-cancelled text.
                if (!TextUtils.isEmpty(ordersDetails.refuseReason)) {
                    orderStateInfoTv.setText("该服务已被评估拒绝");
                    orderStateInfoTv.setVisibility(View.VISIBLE);
                } else {
                    if ("DOC".equals(ordersDetails.refuseUserType)) {
                        orderStateInfoTv.setVisibility(View.INVISIBLE);
                    } else {
                        orderStateInfoTv.setText("患者取消");
                        orderStateInfoTv.setVisibility(View.VISIBLE);
                    }
                }
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                nurseRl.setVisibility(View.GONE);
                // A closed order has no actions, so this branch always hides the action bar.
                scrollViewParams();
                return;
            default:
                return;
        }
        // Reached only from WAIT_SERVE with a non-empty entityName and from GOING.
        initMapView(queryMapView);
    }

    /**
     * 隐藏操作栏并调整布局参数
     */
    public void scrollViewParams() {
        // Gives the content full-size params with zero margins, dropping any margin its layout
        // set. The parent of R.id.layout must therefore accept FrameLayout.LayoutParams. Called
        // from the completed and closed branches of initData.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);//布局参数设置layout的位置-left-top-right-bottom
        linearLayout.setLayoutParams(params);
        orderOperatingLl.setVisibility(View.GONE);
    }

    /**
     * 收费项目
     */
    @SuppressLint("SetTextI18n")
    private void setCostsData() {
        // Only a non-empty charges list replaces the adapter items and total. A null or empty list
        // leaves both as they were.
        if (ordersDetails.charges != null && ordersDetails.charges.size() != 0) {
            // b1 starts null so the first price is taken as it is and each later one is added. For
            // example, prices 30 and 15.5 give 45.5, shown as "￥45.5".
            BigDecimal b1 = null;
            costsAdapter.replaceItems(ordersDetails.charges);
            for (int i = 0; i < ordersDetails.charges.size(); i++) {
                //服务费用合计
                BigDecimal b2 = new BigDecimal(ordersDetails.charges.get(i).getServePrice());
                if (b1 == null) {
                    b1 = b2;
                } else {
                    b1 = b1.add(b2);
                }
            }
            serviceFeeCountTv.setText("￥" + b1);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setConsumablesData() {
        // A null or empty list returns before touching the adapter or the fee text. The total
        // comes from getConsumableFee rather than being summed here.
        if (ordersDetails.consumables == null || ordersDetails.consumables.size() == 0)
            return;
        consumablesAdapter.replaceItems(ordersDetails.consumables);
        consumablesAdapter.notifyDataSetChanged();
        consumablesFeeCountTv.setText("￥" + ordersDetails.getConsumableFee());
    }

    /**
     * 护理记录
     */
    @SuppressLint("SetTextI18n")
    private void setNursingData() {
        /*服务开始时间*/
        startServiceTimeTv.setText(DateFormatUtil.formatDate(ordersDetails.startTime, "yyyy年MM月dd日 HH:mm"));
        /*服务结束时间*/
        if (ordersDetails.endTime != null) {
            // A null endTime means the service has not ended, so a fixed text replaces the
            // formatted time. Both times use the pattern year, month, day, hour and minute.
            endServiceTimeTv.setText(DateFormatUtil.formatDate(ordersDetails.endTime, "yyyy年MM月dd日 HH:mm"));
        } else {
            endServiceTimeTv.setText("暂未结束");
        }
        /*护理信息*/
        String nursingSmallConclusion = TextUtils.isEmpty(ordersDetails.recordServeSummarize) ? "" : ordersDetails.recordServeSummarize;
        // A missing summary or remark becomes an empty string, so each label shows only its
        // prefix.
        String nursingNoteInfo = TextUtils.isEmpty(ordersDetails.recordRemark) ? "" : ordersDetails.recordRemark;
        nursingInfoTv.setText("服务小结：" + nursingSmallConclusion);
        nursingRemarksTv.setText("备注：" + nursingNoteInfo);
        //护理图片
        setNursingImage();

        //护士信息
        Doc userDoc = ordersDetails.userDoc;
        // ordersDetails.userDoc must be non-null here, as in nurseInfo. Its gender chooses the
        // placeholder avatar resource that loadCircle uses for the record author.
        int userNurseSex = GenderUtil.getDocAvatarRes(userDoc.docGender);
        ImageLoader.loadCircle(this, userDoc.docAvatar, userNurseSex, nursingHeadImageIv);
        nursingPatNameTv.setText(ordersDetails.docName + "");
        // Runs for every status, before the switch in initData decides whether the record card is
        // visible at all.
        nursingPatDateTv.setText(DateFormatUtil.formatDate(ordersDetails.recordTime, DateFormatUtil.FORMAT_RECORD_TIME));
    }

    /**
     * 护理记录图片
     */
    private void setNursingImage() {
        // Collects attaFileUrl from each record attachment into the grid. An empty or null list
        // hides the grid instead.
        if (ordersDetails.recordAttas != null && ordersDetails.recordAttas.size() != 0) {
            ArrayList<String> urlList = new ArrayList<>();
            for (int i = 0; i < ordersDetails.recordAttas.size(); i++) {
                urlList.add(ordersDetails.recordAttas.get(i).attaFileUrl);
            }
            nursingImagesView.setImages(activity, urlList, 3, true);
            nursingImagesView.setVisibility(View.VISIBLE);
        } else {
            nursingImagesView.setVisibility(View.GONE);
        }
    }

    /**
     * 患者信息
     */
    private void setPatInfo() {
        diseaseTv.setText(ordersDetails.illnessName);
        contextTv.setText(ordersDetails.remark);
        //服务图片
        setServiceImageUrl();

        // The patient's gender selects the placeholder resource that loadCircle uses alongside
        // patAvatar.
        int patSex = GenderUtil.getPatAvatarRes(ordersDetails.compatGender);
        ImageLoader.loadCircle(OrderDetailsActivity.this, ordersDetails.patAvatar, patSex, headImageIv);
        patNameTv.setText(ordersDetails.patName + "");
        // The request creation time uses the library's default date format, unlike the service and
        // record times.
        patDateTv.setText(DateFormatUtil.formatDefault(ordersDetails.createTime));
    }

    /**
     * 服务图片
     */
    private void setServiceImageUrl() {
        // With no attachments the grid is hidden and the method returns. Otherwise the grid keeps
        // whatever visibility the layout gave it.
        if (ordersDetails.attas == null || ordersDetails.attas.size() == 0) {
            imagesView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < ordersDetails.attas.size(); i++) {
            urlList.add(ordersDetails.attas.get(i).attaFileUrl);
        }
        imagesView.setImages(activity, urlList, 3, true);
    }

    /**
     * 护士信息
     */
    private void nurseInfo() {
        // Filled for every status, even though initData hides the nurse row for WAIT_ASSESS and
        // CANCEL/REFUSE.
        ImageLoader.loadCircle(this, ordersDetails.userDoc.docAvatar, GenderUtil.getDocAvatarRes(ordersDetails.userDoc.docGender), nurseHeadIv);
        nurseNameIv.setText(ordersDetails.docName);
        // Department and title are joined with two spaces.
        nurseDeptTv.setText(ordersDetails.deptName + "  " + ordersDetails.docTitle);
    }

    /**
     * 服务信息
     */
    @SuppressLint("SetTextI18n")
    private void serviceInfo() {
        projectNameTv.setText(ordersDetails.serveTitle);
        estimateDateTv.setText(DateFormatUtil.formatDate(ordersDetails.serverTime, DateFormatUtil.FORMAT_SERVE_TIME));
        addressTv.setText(ordersDetails.consigneeAddress);
        // mobile defaults to "" so an absent number leaves the line ending in spaces. For example,
        // age 30 and no mobile gives "<name>  <gender>  30岁  ".
        String mobile = "";
        if (!TextUtils.isEmpty(ordersDetails.compatMobile)) {
            mobile = ordersDetails.compatMobile;
        }
        patInfoTv.setText(ordersDetails.compatName + "  " + GenderUtil.getGenderText(ordersDetails.compatGender) + "  " + ordersDetails.compatAge + "岁  " + mobile);
    }

    /**
     * 联系患者
     */
    private void contactPats() {
        // The contact list arrives in OnBack under code 1050, which opens contactPatDialog. The
        // progress dialog stays up until then.
        if (contactsInfoManager == null) {
            contactsInfoManager = new ContactsRequest(this);
        }
        contactsInfoManager.setId(ordersDetails.id);
        contactsInfoManager.refresh();
        dialogShow();
    }

    private void contactPatDialog(List<ContactsRes> list) {
        if (contactPatDialog == null) {
            contactPatDialog = new ContactPatientDialog(this);
            contactPatDialog.setListener(this);
        }
        // The dialog is shown before its contacts are set, then the progress dialog opened by
        // contactPats is dismissed. Choosing a contact calls onContactPat.
        contactPatDialog.show();
        contactPatDialog.setContacts(list);
        dialogDismiss();
    }

    /**
     * 拒绝列表
     */

    private void refuseApplyList() {
        // Reasons arrive under code 1052, which opens refuseApplyPopupWindow and dismisses the
        // progress dialog shown here.
        refuseManager = new RefuseReasonListTask(this);
        refuseManager.refresh();
        dialogShow();
    }

    /**
     * 拒绝申请
     *
     * @param refuseApplyList
     */
    private void refuseApplyPopupWindow(List<RefuseApplyRes> refuseApplyList) {
        // The popup and its RefuseOptionListener are built once. The reason list is replaced on
        // each call, and the popup is anchored at the bottom of the window's decor view.
        if (applyPopupWindow == null) {
            applyPopupWindow = new RefuseApplyPopup(this);
            applyPopupWindow.setListener(new RefuseOptionListener());
        }
        applyPopupWindow.setRefuseData(refuseApplyList);
        applyPopupWindow.show(getWindow().getDecorView(), Gravity.BOTTOM);
    }

    /**
     * 调整安排
     */
    private void adjustTimeDialog() {
        // Type 3: in onDialogBack, button 1 opens the date picker through arrangingServicesTime
        // and button 2 starts contactPats.
        DIALOG_TYPE = 3;
        dialogHint.setShowTitle(false);
        dialogHint.setButtonTexts("调整安排", "联系患者");
        dialogHint.setContent("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        dialogHint.setContentGravity(Gravity.CENTER);
        dialogHint.setButtonColors(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    /**
     * 护理记录
     */
    private void nursingRecord() {
        // Passes the whole loaded order to the record screen.
        ActivityRouter.startActivityWithData(NursingRecordActivity.class, ordersDetails);
    }

    /**
     * 安排服务
     */
    private void arrangingServicesData(String data) {
        if (arrSerManager == null) {
            arrSerManager = new ArrangingServicesRequest(this);
        }
        // data is the "date time" string assembled by DateTimeSelectListener, such as a date
        // followed by " 09:05".
        arrSerManager.initAssessment(ordersDetails.id, data);
        arrSerManager.refresh();
        dialogShow();
    }

    private void arrangingServicesTime() {
        // The picker is built once with the listener that chains the date step into the time step.
        // Each call starts again at the date step.
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.setActivity(this);
            dateTimeDialog.setContext(this);
            dateTimeDialog.setDateTimePickListener(new DateTimeSelectListener());
        }
        dateTimeDialog.showDatePicker();
    }

    /*报警*/
    private void police() {
        if (policeManager == null) {
            policeManager = new PoliceRequest(this);
        }
        // The response under code 1034 opens policeDialog.
        policeManager.fetchWithId(ordersDetails.id);
        policeManager.refresh();
    }

    //弹出报警对话框
    private void policeDialog() {
        if (policeDialog == null) {
            policeDialog = new PoliceDialog(this);
        }
        policeDialog.show();
        // Shows the location string saved in preferences under KEY_LOCATION, then dismisses any
        // progress dialog.
        String tel = PrefsHelper.getString(PrefsHelper.KEY_LOCATION);
        policeDialog.setCurrentLocation(tel);
        dialogDismiss();
    }

    private void needLocation() {
        if (needLocationManager == null) {
            needLocationManager = new NeedLocationRequest(this);
        }
        // No order id is set on this request. It is called from OnBack code 1057 after a reload.
        needLocationManager.refresh();
    }

    /**
     * 订单取消
     */
    private void orderCancelDialog() {
        // Type 0: button 2 in onDialogBack runs orderCancel.
        DIALOG_TYPE = 0;
        dialogHint.setButtonTexts("暂不", "确定");
        dialogHint.setContent("确定取消服务");
        dialogHint.setContentGravity(Gravity.CENTER);
        dialogHint.setButtonColors(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    private void orderCancel() {
        if (orderCancelManager == null) {
            orderCancelManager = new OrdersCancelRequest(this);
        }
        // No progress dialog is opened here, unlike finishService and onDepart.
        orderCancelManager.setId(ordersDetails.id);
        orderCancelManager.refresh();
    }

    /**
     * 出发
     */
    private void orderDepartDialog() {
        if (departDialog == null) {
            departDialog = new DepartDialog(this);
            departDialog.setListener(this);
        }
        departDialog.show();
        // The dialog is filled with the loaded order after it is shown. Confirming calls onDepart.
        departDialog.showDetails(ordersDetails);
    }

    /**
     * 开始服务
     */
    private void startServiceDialog() {
        if (startServiceDialog == null) {
            startServiceDialog = new StartServiceDialog(this);
            startServiceDialog.setListener(this);
        }
        // Confirming calls onStartService.
        startServiceDialog.show();
    }

    /**
     * 服务完成
     */
    private void serviceCompletionDialog() {
        // Type 1: button 2 in onDialogBack runs finishService.
        DIALOG_TYPE = 1;
        dialogHint.setShowTitle(false);
        dialogHint.setButtonTexts("取消", "服务已完成");
        dialogHint.setContent("是否已经完成本次服务？");
        dialogHint.setContentGravity(Gravity.CENTER);
        dialogHint.setButtonColors(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    private void finishService() {
        if (orderFinishManager == null) {
            orderFinishManager = new OrderFinishRequest(this);
        }
        orderFinishManager.setId(ordersDetails.id);
        orderFinishManager.refresh();
        dialogShow();
    }

    /**
     * 耗材支付
     */
    private void consumablesDialog() {
        // Type 2: button 2 opens ConsumablesActivity, and button 1 has no action in onDialogBack.
        // setCancelable(false) means the prompt must be answered with a button.
        DIALOG_TYPE = 2;
        dialogHint.setButtonTexts("未使用", "使用了");
        dialogHint.setContent("服务过程中是否使用了需要支付的医疗耗材？");
        dialogHint.setContentGravity(Gravity.CENTER);
        dialogHint.setButtonColors(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.setCancelable(false);
        dialogHint.show();
    }

    /**
     * 收取耗材费用
     */
    private void collectFees() {
        // The fee goes as String.valueOf(consumableFee), so 12.5 is passed as "12.5" together with
        // the order id.
        ActivityRouter.startActivity(CollectFeesActivity.class, new String[]{ordersDetails.id, String.valueOf(ordersDetails.consumableFee)});
    }

    private void stopLocationDialog() {
        // Type 4: button 2 in onDialogBack runs stopLocation.
        DIALOG_TYPE = 4;
        dialogHint.setButtonTexts("暂不", "确定");
        dialogHint.setContent("确定停止定位");
        dialogHint.setShowTitle(false);
        dialogHint.setContentGravity(Gravity.CENTER);
        dialogHint.setButtonColors(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    private void stopLocation() {
        // A new task is built on every call, and a progress dialog is shown until the response.
        stopLocationManager = new StopLocationTask(this);
        stopLocationManager.setId(ordersDetails.id);
        stopLocationManager.refresh();
        dialogShow();
    }

    /**
     * 地图导航
     */
    private void viewNavigation() {
        // Passes the latitude and longitude saved in preferences as strings. The target activity
        // class is looked up by the name "MapWebActivity".
        String[] noticeMsg = {PrefsHelper.getString(PrefsHelper.LATITUDE), PrefsHelper.getString(PrefsHelper.LONGITUDE)};
        ActivityRouter.startActivity(application.getActivityClass("MapWebActivity"), noticeMsg);
    }

    private void postEvent(int position) {
        // The event is addressed to four screens by setTargets. This activity also subscribes to
        // OrderSelectEvent but ignores events that do not target it.
        OrderSelectEvent selectEvent = new OrderSelectEvent();
        selectEvent.position = position;
        selectEvent.setTargets(OrderActivity.class, NurseOrderPage.class, HomePage.class, ScheduleActivity.class);
        EventBus.getDefault().post(selectEvent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound in initViews before onNewIntent sends the first request, because its
        // response runs initData, which writes to them. EventBus registration comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_order_details, true);
        setBarColor();
        setBarBack();
        initViews();
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        // Two launch paths: an empty "push" extra reads the title from arg0 and the id from arg1.
        // Otherwise the title and id come from serveTitle and netOrderId, and the matching
        // notification is handled.
        if (TextUtils.isEmpty(getStringExtra("push"))) {
            setBarTvText(1, getStringExtra("arg0"));
            orderId = getStringExtra("arg1");//订单ID
        } else {
            setBarTvText(1, getStringExtra("serveTitle"));
            orderId = getStringExtra("netOrderId");//订单ID
            LogUtil.log("页面推送id", orderId);

            NotifyDbManager.handleNotify(this, orderId);
        }

        // Each new intent reloads, so an already open screen switches to the order just passed in.
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDepart() {
        // The result arrives in OnBack. The progress dialog stays up until a handler dismisses it.
        if (orderDepartManager == null) {
            orderDepartManager = new DepartRequest(this);
        }
        orderDepartManager.setId(ordersDetails.id);
        orderDepartManager.refresh();
        dialogShow();
    }

    @Override
    public void onStartService() {
        if (startServiceManager == null) {
            startServiceManager = new StartServiceTask(this);
        }
        startServiceManager.setId(ordersDetails.id);
        startServiceManager.refresh();
        dialogShow();
    }

    @Override
    public void onContactPat(String tel) {
        // Dials the number chosen in the contact dialog.
        ActivityRouter.callPhone(tel);
    }

    @Override
    public void onTextSelect(String content) {
        // The text typed in RefuseApplyDialog is sent as the refusal reason.
        reasonRefusalData(content);
    }

    @Override
    protected void doRequest() {
        if (detailsManager == null) {
            detailsManager = new OrdersDetailsRequest(this);
        }
        // handleNotify runs with the current orderId on every reload, not only on push launches.
        NotifyDbManager.handleNotify(this, orderId);

        detailsManager.setId(orderId);
        detailsManager.refresh();
    }

    @Override
    protected void option() {
        // The bar's option action starts the same contact flow as the adjust prompt's second
        // button.
        contactPats();
    }

    /**
     * 响应
     */
    @Override
    public void OnBack(int requestCode, Object object, String tag, String message) {
        // Dispatches request results by code. super.OnBack runs after the switch for every code,
        // whether or not it was matched.
        switch (requestCode) {
            case 1030:
                ToastUtil.showToast(tag);
                ActivityRouter.callPhone("110");
                break;
            case 1034://报警
                policeDialog();
                break;
            case 1035://订单详情
                // The object is cast to the details response. Every view is reset before initData
                // refills it, and the page is then marked as loaded.
                ordersDetails = (OrdersDetailsRes) object;
                allViewGone();
                initData();
                loadingSucceed();
                dialogDismiss();
                break;
            case 1036://订单详情加载失败
                loadingFailed();
                dialogDismiss();
                break;
            case 1037:
            case 1040:
            case 1042:
            case 1045:
            case 1047:
            case 1051:
            case 1053:
            case 1054:
            case 1058:
                // These codes share one handling: the tag is shown as a toast and the progress
                // dialog is dismissed.
                ToastUtil.showToast(tag);
                dialogDismiss();
                break;
            case 1038:
                // The object must be a Boolean. The reload happens only when it is true, but the
                // event is posted either way.
                if ((boolean) object) {
                    doRequest();
                }
                postEvent(1);
                break;
            case 1039:
                postEvent(3);
                doRequest();
                break;
            case 1041:
                postEvent(4);
                doRequest();
                break;
            case 1044:
                // The consumables prompt opens at once while the order reloads behind it.
                consumablesDialog();
                postEvent(5);
                dialogDismiss();
                doRequest();
                break;
            case 1048:
                postEvent(6);
                doRequest();
                break;
            case 1050://联系患者
                // The object is cast to the contact list that contactPatDialog displays.
                contactPatDialog((List<ContactsRes>) object);
                break;
            case 1052://拒绝原因列表
                refuseApplyPopupWindow((List<RefuseApplyRes>) object);
                dialogDismiss();
                break;
            case 1055:
                dialogDismiss();
                doRequest();
                postEvent(1);
                break;
            case 1057:
                // Reloads the order, then sends NeedLocationRequest.
                doRequest();
                needLocation();
                break;
        }
        super.OnBack(requestCode, object, tag, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSelectEvent selectEvent) {
        // Events addressed to other screens are ignored. Matching ones reload the order.
        if (!selectEvent.isTarget(this)) return;
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextInputBean noticeMsg) {
        if (!noticeMsg.isTarget(this)) return;
        doRequest();
    }

    @Override
    protected void onClick(int viewId) {
        // Each id is checked in turn and its handler returns, so exactly one action runs per tap.
        if (viewId == R.id.consumables_update_tv) {//耗材变更
            ActivityRouter.startActivityWithData(ConsumablesActivity.class, ordersDetails.consumables, ordersDetails.id);
            return;
        }
        if (viewId == R.id.waste_dispose_tv) {//废弃物处置申请
            ActivityRouter.startActivity(DiscardsActivity.class, new String[]{ordersDetails.id});
            return;
        }
        if (viewId == R.id.assert_details_tv) {//评估详情
            // Opens the same assessment screen as cb1 and cb2, but with "3" instead of "1" or "2".
            ActivityRouter.startActivityWithData(OrderAssessDetailsActivity.class, ordersDetails, "3");
            return;
        }
        if (viewId == R.id.order_cb1) {
            ActivityRouter.startActivityWithData(OrderAssessDetailsActivity.class, ordersDetails, "1");
            return;
        }
        if (viewId == R.id.order_cb2) {
            ActivityRouter.startActivityWithData(OrderAssessDetailsActivity.class, ordersDetails, "2");
            return;
        }
        //待支付
        if (viewId == R.id.order_cb3) {//订单取消
            orderCancelDialog();
            return;
        }
        if (viewId == R.id.order_cb4) {//地图导航
            viewNavigation();
            return;
        }
        if (viewId == R.id.order_cb5) {//调整安排
            adjustTimeDialog();
            return;
        }
        if (viewId == R.id.order_cb6) {//出发
            // The sign of betweenStart decides the outcome. Positive shows a single-button notice
            // whose text comes from getServiceDialog. Negative shows a fixed past-time notice.
            // Only zero reaches orderDepartDialog.
            if (ordersDetails.betweenStart > 0) {
                dialogHint.setShowTitle(true);
                dialogHint.setButtonText("我知道了");
                dialogHint.setTitleContent("未到服务时间", ordersDetails.getServiceDialog());
                dialogHint.setContentGravity(Gravity.CENTER);
                dialogHint.setButtonColors(-6710887, -47015);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
                return;
            } else if (ordersDetails.betweenStart < 0) {
                dialogHint.setShowTitle(true);
                dialogHint.setButtonText("我知道了");
                dialogHint.setTitleContent("超出服务时间", "请尽快处理该订单,您可以重新调整时间或取消服务");
                dialogHint.setContentGravity(Gravity.CENTER);
                dialogHint.setButtonColors(-6710887, -47015);
                dialogHint.setOnDialogBackListener(this);
                dialogHint.show();
                return;
            }
            orderDepartDialog();
            return;
        }
        //服务中
        if (viewId == R.id.order_cb7) {//报警
            police();
            return;
        }
        if (viewId == R.id.order_cb8) {//开始服务
            startServiceDialog();
            return;
        }
        // The record card and cb9 lead to the same screen, and initData shows only one of them.
        if (viewId == R.id.order_cb9 || viewId == R.id.nursing_records_ll) {//护理记录
            nursingRecord();
            return;
        }
        if (viewId == R.id.order_cb10) {//服务完成
            serviceCompletionDialog();
            return;
        }
        if (viewId == R.id.order_cb11) {//收取费用
            collectFees();
            return;
        }
        if (viewId == R.id.order_cb12) {//耗材结算
            // Only the id is passed here, whereas the consumables change link also passes the
            // current consumables list.
            ActivityRouter.startActivity(ConsumablesActivity.class, new String[]{ordersDetails.id});
            return;
        }
        if (viewId == R.id.order_cb13) {//停止定位
            stopLocationDialog();
            return;
        }
    }

    private void initViews() {
        // Every prompt builder and the departure notices depend on this dialog existing.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        assertDetailsTv = findViewById(R.id.assert_details_tv);
        // These two links start hidden, and initData turns them on depending on the status.
        assertDetailsTv.setVisibility(View.GONE);
        assertDetailsTv.setOnClickListener(this);

        wasteDisposeTv = findViewById(R.id.waste_dispose_tv);
        wasteDisposeTv.setVisibility(View.GONE);
        wasteDisposeTv.setOnClickListener(this);

        linearLayout = findViewById(R.id.layout);
        orderStateTv = findViewById(R.id.order_state_tv);
        orderStateInfoTv = findViewById(R.id.order_state_info_tv);
        serviceTextTv = findViewById(R.id.service_text_tv);

        nurseHeadIv = findViewById(R.id.nurse_head_iv);
        nurseNameIv = findViewById(R.id.nurse_name_iv);
        nurseDeptTv = findViewById(R.id.nurse_dept_tv);
        nurseRl = findViewById(R.id.nurse_rl);

        projectNameTv = findViewById(R.id.project_name_tv);
        estimateDateTv = findViewById(R.id.estimate_date_tv);
        estimateDateTextTv = findViewById(R.id.estimate_date_text_tv);
        addressTv = findViewById(R.id.address_tv);

        patInfoTv = findViewById(R.id.pat_info_tv);
        diseaseTv = findViewById(R.id.disease_tv);
        contextTv = findViewById(R.id.context_tv);
        headImageIv = findViewById(R.id.head_image_iv);
        patNameTv = findViewById(R.id.pat_name_tv);
        patDateTv = findViewById(R.id.pat_date_tv);

        nursingHeadImageIv = findViewById(R.id.nursing_head_image_iv);
        nursingPatNameTv = findViewById(R.id.nursing_pat_name_tv);
        nursingPatDateTv = findViewById(R.id.nursing_pat_date_tv);

        imagesView = findViewById(R.id.lmages_view);
        nursingImagesView = findViewById(R.id.nursing_images_view);

        serviceFeeCountTv = findViewById(R.id.service_fee_count_tv);
        consumablesFeeCountTv = findViewById(R.id.consumables_fee_count_tv);
        costsPayStateCb = findViewById(R.id.costs_pay_state_cb);
        consumablesPayStateCb = findViewById(R.id.consumables_pay_state_cb);
        serviceCostsPayIv = findViewById(R.id.service_costs_pay_iv);
        consumablesPayIv = findViewById(R.id.consumables_pay_iv);

        gpsInfoTv = findViewById(R.id.gps_info_tv);
        orderOperatingLl = findViewById(R.id.order_operating_ll);
        startServiceTimeTv = findViewById(R.id.start_service_time_tv);
        endServiceTimeTv = findViewById(R.id.end_service_time_tv);
        nursingInfoTv = findViewById(R.id.nursing_info_tv);
        nursingRemarksTv = findViewById(R.id.nursing_remarks_tv);
        queryMapView = findViewById(R.id.track_query_map);

        consumablesUpdateTv = findViewById(R.id.consumables_update_tv);
        consumablesUpdateTv.setOnClickListener(this);

        findViewById(R.id.order_cb1).setOnClickListener(this);
        findViewById(R.id.order_cb2).setOnClickListener(this);
        findViewById(R.id.order_cb3).setOnClickListener(this);
        findViewById(R.id.order_cb4).setOnClickListener(this);
        findViewById(R.id.order_cb5).setOnClickListener(this);
        findViewById(R.id.order_cb6).setOnClickListener(this);
        findViewById(R.id.order_cb7).setOnClickListener(this);
        findViewById(R.id.order_cb8).setOnClickListener(this);
        findViewById(R.id.order_cb9).setOnClickListener(this);
        findViewById(R.id.order_cb10).setOnClickListener(this);
        findViewById(R.id.order_cb11).setOnClickListener(this);
        findViewById(R.id.order_cb12).setOnClickListener(this);
        findViewById(R.id.order_cb13).setOnClickListener(this);

        // The same view as order_cb6, kept as a CommonButton so initData can recolour it.
        commonButton6 = findViewById(R.id.order_cb6);
        costsProjectLv = findViewById(R.id.costs_project_lv);
        consumablesLv = findViewById(R.id.consumables_lv);
        // Adapters are attached empty. setCostsData and setConsumablesData replace their items
        // later.
        costsAdapter = new CostsAdapter(this);
        costsProjectLv.setAdapter(costsAdapter);
        consumablesAdapter = new ConsumablesAdapter(this);
        consumablesLv.setAdapter(consumablesAdapter);

        serviceInfoLl = findViewById(R.id.service_info_ll);
        serviceDataLl = findViewById(R.id.service_data_ll);
        serviceMapLl = findViewById(R.id.service_map_ll);
        serviceConsumablesFl = findViewById(R.id.service_consumables_fl);
        serviceCostsFl = findViewById(R.id.service_costs_fl);
        nursingRecordsLl = findViewById(R.id.nursing_records_ll);
        nursingRecordsLl.setOnClickListener(this);
    }

    @Override
    public void onCancel() {
        // Reopens the reason popup when the custom reason dialog is cancelled. The popup is
        // created in refuseApplyPopupWindow, so that method must have run first.
        applyPopupWindow.show(getWindow().getDecorView(), Gravity.BOTTOM);
    }

    class RefuseOptionListener implements RefuseApplyPopup.RefuseApplyListener {
        @Override
        public void onOptionSelected(int type, RefuseApplyRes refuseApplyRes) {
            // Type 1 refuses with an empty reason, type 3 opens the free-text dialog, and type 4
            // sends the chosen item's dicValue. Any other type does nothing.
            switch (type) {
                case 1:
                    reasonRefusalData("");
                    return;
                case 3:
                    refuseApplyDialog();
                    return;
                case 4:
                    String context = refuseApplyRes.dicValue;
                    reasonRefusalData(context);
                    return;
            }
        }
    }

    public void reasonRefusalData(String context) {
        if (reasonRefusalManager == null) {
            reasonRefusalManager = new RefuseOrderTask(this);
        }
        // The context may be "" when reached from type 1. A progress dialog is shown until the
        // response.
        reasonRefusalManager.setRefuseInfo(ordersDetails.id, context);
        reasonRefusalManager.refresh();
        dialogShow();
    }

    private void allViewGone() {
        // Resets every action button, section and paid marker before each initData, so nothing
        // from a previous status stays visible after a reload.
        findViewById(R.id.order_cb1).setVisibility(View.GONE);
        findViewById(R.id.order_cb2).setVisibility(View.GONE);
        findViewById(R.id.order_cb3).setVisibility(View.GONE);
        findViewById(R.id.order_cb4).setVisibility(View.GONE);
        findViewById(R.id.order_cb5).setVisibility(View.GONE);
        findViewById(R.id.order_cb6).setVisibility(View.GONE);
        findViewById(R.id.order_cb7).setVisibility(View.GONE);
        findViewById(R.id.order_cb8).setVisibility(View.GONE);
        findViewById(R.id.order_cb9).setVisibility(View.GONE);
        findViewById(R.id.order_cb10).setVisibility(View.GONE);
        findViewById(R.id.order_cb11).setVisibility(View.GONE);
        findViewById(R.id.order_cb12).setVisibility(View.GONE);
        findViewById(R.id.order_cb13).setVisibility(View.GONE);

        serviceInfoLl.setVisibility(View.GONE);
        serviceDataLl.setVisibility(View.GONE);
        serviceMapLl.setVisibility(View.GONE);
        serviceConsumablesFl.setVisibility(View.GONE);
        serviceCostsFl.setVisibility(View.GONE);
        nursingRecordsLl.setVisibility(View.GONE);
        consumablesPayIv.setVisibility(View.GONE);
        serviceCostsPayIv.setVisibility(View.GONE);
    }

    @Override
    public void onDialogBack(int what, int button, String... obj) {
        // Button 1 acts only for type 3. Button 2 acts by DIALOG_TYPE: types 0 to 2 return after
        // their action, 3 and 4 reach the break, and -1 or any other value does nothing.
        switch (button) {
            case 1:
                if (DIALOG_TYPE == 3) {
                    arrangingServicesTime();
                }
                break;
            case 2:
                if (DIALOG_TYPE == 0) {//取消服务
                    orderCancel();
                    return;
                }
                if (DIALOG_TYPE == 1) {//服务已完成
                    finishService();
                    return;
                }
                if (DIALOG_TYPE == 2) {//使用了
                    ActivityRouter.startActivity(ConsumablesActivity.class, new String[]{ordersDetails.id});
                    return;
                }
                if (DIALOG_TYPE == 3) {//联系患者
                    contactPats();
                }
                if (DIALOG_TYPE == 4) {//停止定位
                    stopLocation();
                }
                break;
        }
    }

    class DateTimeSelectListener implements DateTimeDialog.DateTimePickListener {
        /**
         * Holds the picked date between the date and time callbacks, and the picked time once
         * chosen.
         */
        String selectedDate;
        String selectedTime;

        @SuppressLint("WrongConstant")
        @Override
        public void onDateSelected(int year, int month, int day, String date) {
            // `month < 10 ? 0 : ""` yields the int 0 or an empty string, and both concatenate as
            // text. So month 3 becomes "03" and month 12 stays "12"; days are padded the same way.
            selectedDate = year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? 0 : "") + day;
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.DATE, day);
            // The old time is cleared so every new date needs a fresh time before anything is
            // sent.
            selectedTime = null;//清除时间选择
            dateTimeDialog.showTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimeSelected(int hour, int min, String time) {
            String hour_ = hour + "";
            String min_ = min + "";
            // 小时和分钟不足两位时补零
            selectedTime = (hour <= 9 ? "0" + hour : hour_) + ":" + (min <= 9 ? "0" + min : min_);
            arrangingServicesData(selectedDate + " " + selectedTime);
        }
    }
}
