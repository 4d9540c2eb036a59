/*
 * Runs the home screen: it loads the signed-in user's profile and a home index from the network,
 * caches that index, and shows the score, service tags, banner, notices and today's appointment
 * list. Action buttons on an appointment row call setOnOrderClick, which stores the row in `order`
 * and then opens a dialog, a picker or a request that uses that order's id. The shared
 * confirmDialog records its purpose in pendingAction, so onDialogBack knows which step the chosen
 * button continues. Every network task reports through OnBack with a request code, which closes
 * the waiting dialog and often reloads the index. EventBus subscriptions, registered in
 * onViewCreated and unregistered in onDestory, let other screens trigger reloads, badge updates
 * and profile refreshes.
 */
package com.dalmevex.ui.page.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.listener.OnItemClickListener;
import com.dalmevex.R;
import com.dalmevex.net.index.PoliceRequest;
import com.dalmevex.net.index.UserNurseIndexRequest;
import com.dalmevex.net.order.task.ArrangingServicesRequest;
import com.dalmevex.net.order.task.ContactsRequest;
import com.dalmevex.net.order.task.DepartRequest;
import com.dalmevex.net.order.task.NeedLocationRequest;
import com.dalmevex.net.order.task.OrderFinishRequest;
import com.dalmevex.net.order.task.OrdersCancelRequest;
import com.dalmevex.net.order.task.RefuseOrderTask;
import com.dalmevex.net.order.task.RefuseReasonListTask;
import com.dalmevex.net.order.task.StartServiceTask;
import com.dalmevex.net.order.task.StopLocationTask;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.index.NurseServe;
import com.dalmevex.net.res.index.UserNurseIndexVO;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.activity.schedule.ScheduleActivity;
import com.dalmevex.ui.activity.service.MyServiceActivity;
import com.dalmevex.ui.adapter.order.NetOrderAdapter;
import com.dalmevex.ui.bean.IndexBean;
import com.dalmevex.ui.bean.event.OrderSelectEvent;
import com.dalmevex.ui.bean.input.TextInputBean;
import com.dalmevex.ui.dialog.RefuseApplyDialog;
import com.dalmevex.ui.dialog.order.ContactPatientDialog;
import com.dalmevex.ui.dialog.order.DepartDialog;
import com.dalmevex.ui.dialog.order.PoliceDialog;
import com.dalmevex.ui.dialog.order.StartServiceDialog;
import com.dalmevex.ui.popup.RefuseApplyPopup;

import java.util.Calendar;
import java.util.List;

import dranodor.ui.view.banner.MDocBannerRl;

import modulebase.db.entity.ConsultStatistics;
import modulebase.db.manager.ConsultDataManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.ui.event.FlagEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.marqueeview.UPMarqueeView;
import modulebase.ui.view.taglayout.TagContainerLayout;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.PermissionManager;
import modulebase.common.PrefsHelper;
import modulebase.common.ToastUtil;
import modulebase.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter and dialog listener interfaces so that every callback lands in this one
 * object and reads the same `order` and pendingAction fields.
 */
public class HomePage extends MBaseViewPage implements View.OnClickListener,
        OnItemClickListener, NetOrderAdapter.OrderListener,
        ContactPatientDialog.OnContactPatListener,
        DepartDialog.OnDepartListener, StartServiceDialog.OnStartServiceListener,
        RefuseApplyDialog.RefuseApplyListener {

    // request
    private UserNurseIndexRequest indexRequest; // 首页
    /**
     * Created lazily in requestIndex. It runs from initViews and again after result code 1057, and
     * no waiting dialog is shown for it.
     */
    private NeedLocationRequest scheduleRequest;
    private StopLocationTask stopLocationRequest; //停止定位
    private OrderFinishRequest serviceEndRequest; //服务完成
    private DepartRequest departRequest; // 出发
    private ContactsRequest contactsRequest; // 联系患者
    /**
     * Sends the current order id plus a text chosen in the refuse popup or typed in
     * RefuseApplyDialog. It is reused across orders.
     */
    private RefuseOrderTask orderNoteRequest;
    private StartServiceTask startServiceRequest; // 开始服务
    private ArrangingServicesRequest remarkRequest; // 调整时间
    /**
     * A new task is built on every requestHomeVisit call instead of being reused like most of the
     * other request fields.
     */
    private RefuseReasonListTask serviceCompleteRequest;
    private PoliceRequest callPoliceRequest; // 报警
    private OrdersCancelRequest serviceCancelRequest;

    // bean
    private Activity activity;
    /**
     * Read again from application on each loadDoctorInfo call, so a profile change signalled by
     * FlagEvent types 2 or 3 takes effect.
     */
    private Doc doc;
    /**
     * The appointment row last acted on. Every order request reads order.id, so setOnOrderClick
     * must have run first or these calls dereference null.
     */
    private OrdersDetailsRes order;

    // adapter
    private NetOrderAdapter orderAdapter;

    // ui
    private UPMarqueeView noticeView;
    private TagContainerLayout tagLayout;
    private RecyclerView orderList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * confirmDialog serves the cancel, complete, consumables, adjust, stop-location and
     * service-time prompts. Its title visibility and texts carry over between uses.
     * videoConsultDialog is created lazily for the not-opened prompts of both consult types.
     */
    private HintDialog confirmDialog,videoConsultDialog;
    /**
     * Built on the first showTimePicker call and then reused. Its TimeSelectListener keeps the
     * picked date between the date step and the time step.
     */
    private DateTimeDialog timePicker;

    private TextView docNameView, docScoreView;
    private ImageView docHeadView;
    private TextView videoConsultCountView, consultCountView, orderCountView, nullTagText;
    private ImageView videoConsultIcon, consultIcon,nullTagIcon;

    /**
     * Created lazily and filled with the last saved location each time it is shown.
     */
    private PoliceDialog phoneDialog;

    // dialog
    private DepartDialog orderDialog;
    /**
     * Reused. Its contact list is replaced each time the contacts request returns.
     */
    private ContactPatientDialog contactsDialog;
    /**
     * Confirms the start of a service. Its callback onStartService sends the start request for
     * `order`.
     */
    private StartServiceDialog selectDialog;
    /**
     * Opened from the refuse popup's option 3. Its text goes back through onTextSelect, and its
     * onCancel reopens the popup.
     */
    private RefuseApplyDialog medicalSelectDialog;
    /**
     * Bottom popup that lists reasons for refusing. The list is replaced on every showRefuseDialog
     * call.
     */
    private RefuseApplyPopup refuseDialog;

    // data
    private int pendingAction = -1;

    /**
     * The cast requires an Activity. Passing any other Context throws ClassCastException here.
     */
    public HomePage(Context context) {
        super(context, true);
        activity = (Activity) context;
    }

    @Override
    protected void onViewCreated() {
        // Views must be bound before loadDoctorInfo writes into them. The isRegistered check
        // avoids the exception EventBus throws when the same subscriber is registered twice.
        setContentView(R.layout.mnurse_page_home);
        initViews();
        loadDoctorInfo();
        doRequest();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.sr);
        // Colours the pull-to-refresh spinner. Pulling calls doRequest through RefreshListener.
        refreshLayout.setColorSchemeColors(context.getResources().getColor(
                R.color.mbaseHomophony1));
        refreshLayout.setOnRefreshListener(new RefreshListener());

        nullTagText=findViewById(R.id.null_tag_tv);
        nullTagIcon=findViewById(R.id.null_tag_iv);
        docHeadView = findViewById(R.id.home_doc_head_iv);
        docNameView = findViewById(R.id.home_doc_name_tv);
        docScoreView = findViewById(R.id.home_doc_score_tv);
        tagLayout = findViewById(R.id.tag_fl);
        noticeView = findViewById(R.id.home_hos_notice_uv);
        ((MDocBannerRl) findViewById(R.id.home_banner)).setContent(application);

        videoConsultIcon = findViewById(R.id.home_video_consult_iv);
        consultIcon = findViewById(R.id.home_consult_iv);
        videoConsultCountView = findViewById(R.id.home_video_consult_count_tv);
        consultCountView = findViewById(R.id.home_consult_count_tv);
        orderCountView = findViewById(R.id.home_order_count_tv);

        findViewById(R.id.home_hos_notice_uv).setOnClickListener(this);
        findViewById(R.id.home_hos_helper_iv).setOnClickListener(this);
        findViewById(R.id.home_doc_setting_iv).setOnClickListener(this);

        findViewById(R.id.page_home_order_ll).setOnClickListener(this);
        findViewById(R.id.page_home_consult_ll).setOnClickListener(this);
        findViewById(R.id.page_home_video_consult_ll).setOnClickListener(this);
        findViewById(R.id.page_home_schedule_tv).setOnClickListener(this);
        findViewById(R.id.page_home_card_ll).setOnClickListener(this);
        findViewById(R.id.call_police_fl).setOnClickListener(this);
        findViewById(R.id.permissions_ll).setOnClickListener(this);
        findViewById(R.id.home_doc_evaluation_tv).setOnClickListener(this);
        // Hidden at start. An IndexBean event with a non-zero index makes this permission row
        // visible.
        findViewById(R.id.permissions_ll).setVisibility(View.GONE);
        orderList = findViewById(R.id.rc);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        orderList.setLayoutManager(mLayoutManager);
        // Disabling nested scrolling lets the outer page own scrolling, so the short list scrolls
        // with the rest of the home content.
        orderList.setHasFixedSize(true);
        orderList.setNestedScrollingEnabled(false);
        // The adapter is attached to the RecyclerView only in showIndexData, once data exists.
        orderAdapter = new NetOrderAdapter(context);
        orderAdapter.setOnOrderListener(this);
        orderAdapter.setOnItemClickListener(this);

        // One dialog instance shared by every confirm prompt. Callers set their own texts and
        // pendingAction before showing it.
        confirmDialog = new HintDialog(context);
        // Fires the location-related request in parallel with doRequest, which onViewCreated calls
        // right after.
        requestIndex();
    }

    private void loadDoctorInfo() {
        // No null check: application.getUser must return a user, or the next lines fail.
        doc = application.getUser();
        // Loads the avatar as a circle, passing a default avatar chosen from the doctor's gender.
        ImageLoader.loadCircle(context, doc.docAvatar, GenderUtil.getDefaultAvatar(doc.docGender), docHeadView);
        docNameView.setText(doc.docName);

    }

    private void showConsultStatus(ConsultStatistics statistics) {
        // Each consult type picks its open or closed drawable from the cached statistics.
        int consultRes = statistics.isPicConsultOpen() ? R.drawable.mnurse_page_home_consult_true
                : R.drawable.mnurse_page_home_consult_false;
        consultIcon.setImageResource(consultRes);
        int videoConsultRes = statistics.isVideoConsultOpen() ? R.drawable.mnurse_page_home_video_consult_true
                : R.drawable.mnurse_page_home_video_consult_false;
        videoConsultIcon.setImageResource(videoConsultRes);
    }

    private void showTimePicker() {
        // Lazy setup. The date and time pickers are both built once and share the same listener.
        if (timePicker == null) {
            timePicker = new DateTimeDialog();
            timePicker.initDatePicker(activity);
            timePicker.initTimePicker(activity);
            timePicker.setOnPickListener(new TimeSelectListener());
        }
        // Starts the two-step flow: the date pick opens the time picker, and the time pick submits
        // the new schedule.
        timePicker.showDatePicker();
    }

    private void requestStopLocation() {
        // A new task is made on every call. dialogShow keeps the waiting dialog up until OnBack
        // runs.
        stopLocationRequest = new StopLocationTask(this);
        stopLocationRequest.setId(order.id);
        stopLocationRequest.refresh();
        dialogShow();
    }

    private void requestHomeVisit() {
        // Fetches the reason list with no parameters. The waiting dialog stays up until a callback
        // closes it.
        serviceCompleteRequest = new RefuseReasonListTask(this);
        serviceCompleteRequest.refresh();
        dialogShow();
    }

    private void submitRemark(String remarkMsg) {
        if (remarkRequest == null) {
            remarkRequest = new ArrangingServicesRequest(this);
        }
        // remarkMsg is the "date time" text built by TimeSelectListener, for example "YYYY-03-07
        // 09:05".
        remarkRequest.initAssessment(order.id, remarkMsg);
        remarkRequest.refresh();
        dialogShow();
    }

    private void requestIndex() {
        if (scheduleRequest == null) {
            scheduleRequest = new NeedLocationRequest(this);
        }
        // Runs silently, without dialogShow, unlike the order actions.
        scheduleRequest.refresh();
    }

    private void requestContacts() {
        if (contactsRequest == null) {
            contactsRequest = new ContactsRequest(this);
        }
        contactsRequest.setId(order.id);
        contactsRequest.refresh();
        dialogShow();
    }

    private void openCollectFees() {
        // Passes the order id and the consumable fee, converted to a string, as the two screen
        // arguments.
        ActivityRouter.startActivity(CollectFeesActivity.class, new String[]{order.id,String.valueOf(order.consumableFee)});
    }

    private void requestServiceEnd() {
        if (serviceEndRequest == null) {
            serviceEndRequest = new OrderFinishRequest(this);
        }
        serviceEndRequest.setId(order.id);
        serviceEndRequest.refresh();
        dialogShow();
    }

    private void openNursingRecord() {
        // Hands the whole order object to the nursing record screen rather than just its id.
        ActivityRouter.startActivity(NursingRecordActivity.class, order);
    }


    private void showOrderDialog() {
        if (orderDialog == null) {
            orderDialog = new DepartDialog(activity);
            orderDialog.setListener(this);
        }
        // The dialog is reused, so showDetails runs on every show to display the currently
        // selected order.
        orderDialog.show();
        orderDialog.showDetails(order);
    }

    private void showMedicalSelect() {
        if (selectDialog == null) {
            selectDialog = new StartServiceDialog(activity);
            selectDialog.setListener(this);
        }
        // Confirming in this dialog calls onStartService, which uses the `order` stored when the
        // row was tapped.
        selectDialog.show();
    }

    /* 申请理由 */
    private void showSelectDialog() {
        if (medicalSelectDialog == null) {
            medicalSelectDialog = new RefuseApplyDialog(activity);
            medicalSelectDialog.setListener(this);
        }
        // Cancelling this dialog calls onCancel, which reopens the refuse popup so the user can
        // pick another option.
        medicalSelectDialog.show();
    }

    /**
     * Called with the list the reason request returns. Option choices are handled by
     * RefuseSelectListener.
     */
    private void showRefuseDialog(List<RefuseApplyRes> list) {
        if (refuseDialog == null) {
            refuseDialog = new RefuseApplyPopup(activity);
            refuseDialog.setListener(new RefuseSelectListener());
        }
        refuseDialog.setRefuseData(list);
        refuseDialog.showAtGravity(Gravity.BOTTOM);
    }


    /**
     * Sends the cancel request for `order` without showing the waiting dialog.
     */
    private void requestCancelService() {
        if (serviceCancelRequest == null) {
            serviceCancelRequest = new OrdersCancelRequest(this);
        }
        serviceCancelRequest.setId(order.id);
        serviceCancelRequest.refresh();
    }
    /**
     * pendingAction 2: action 1 only reloads the index, and action 2 opens ConsumablesActivity for
     * `order` and reloads.
     */
    private void showConsumablesDialog() {
        pendingAction = 2;
        confirmDialog.setButtonText("未使用", "使用了");
        confirmDialog.setContent("服务过程中是否使用了需要支付的医疗耗材？");
        confirmDialog.setContentGravity(Gravity.CENTER);
        confirmDialog.setButtonColor(-6710887, -47015);
        confirmDialog.setOnDialogListener(this);
        // Not cancelable, so the user must choose one of the two buttons. This flag is set only
        // here and stays on the shared dialog for later prompts.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * pendingAction 3: action 1 opens the time picker, and action 2 requests the patient contacts
     * before any change.
     */
    private void showAdjustScheduleDialog() {
        pendingAction = 3;
        // Title visibility persists on the shared dialog. Only the service-time warnings in
        // setOnOrderClick turn it back on.
        confirmDialog.setTitleVisible(false);
        confirmDialog.setButtonText("调整安排", "联系患者");
        confirmDialog.setContent("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        confirmDialog.setContentGravity(Gravity.CENTER);
        confirmDialog.setButtonColor(-6710887, -47015);
        confirmDialog.setOnDialogListener(this);
        confirmDialog.show();
    }

    /**
     * The listener is set again on every call, so onContactPat always reaches this page.
     */
    private void showContacts(List<ContactsRes> contacts) {
        if (contactsDialog == null) {
            contactsDialog = new ContactPatientDialog(activity);
        }
        contactsDialog.setListener(this);
        contactsDialog.show();
        contactsDialog.setContacts(contacts);
    }

    /**
     * pendingAction 0: action 2 sends the cancel request. Title visibility is not set here, so it
     * keeps its last state.
     */
    private void showCancelServiceDialog() {
        pendingAction = 0;
        confirmDialog.setButtonText("暂不", "确定");
        confirmDialog.setContent("确定取消服务");
        confirmDialog.setContentGravity(Gravity.CENTER);
        confirmDialog.setButtonColor(-6710887, -47015);
        confirmDialog.setOnDialogListener(this);
        confirmDialog.show();
    }

    /**
     * pendingAction 1: action 2 sends the service-end request for `order`.
     */
    private void showServiceCompleteDialog() {
        pendingAction = 1;
        confirmDialog.setTitleVisible(false);
        confirmDialog.setButtonText("取消", "服务已完成");
        confirmDialog.setContent("是否已经完成本次服务？");
        confirmDialog.setContentGravity(Gravity.CENTER);
        confirmDialog.setButtonColor(-6710887, -47015);
        confirmDialog.setOnDialogListener(this);
        confirmDialog.show();
    }

    private void showCallDialog() {
        if (phoneDialog == null) {
            phoneDialog = new PoliceDialog(activity);
        }
        phoneDialog.show();
        // Shows the location string last saved in preferences, which may be stale or empty.
        phoneDialog.setCurrentLocation(PrefsHelper.getString(PrefsHelper.KEY_LOCATION));
    }
    /**
     * pendingAction 4: action 2 sends the stop-location request for `order`.
     */
    private void showStopLocationDialog() {
        pendingAction = 4;
        confirmDialog.setButtonText("暂不", "确定");
        confirmDialog.setContent("确定停止定位");
        confirmDialog.setTitleVisible(false);
        confirmDialog.setContentGravity(Gravity.CENTER);
        confirmDialog.setButtonColor(-6710887, -47015);
        confirmDialog.setOnDialogListener(this);
        confirmDialog.show();
    }
    /**
     * Passes the saved latitude and longitude strings to an activity looked up by name through
     * application.
     */
    private void requestLocationPermission() {
        String latitude = PrefsHelper.getString(PrefsHelper.KEY_LATITUDE);
        String longitude = PrefsHelper.getString(PrefsHelper.KEY_LONGITUDE);
        ActivityRouter.startActivity(application.getActivityClass("MapWebActivity"),
                new String[] {latitude, longitude});
    }

    /**
     * Type 1 comes from the page's own call button and uses applyLocation. Any other type comes
     * from an order row and uses that order's id.
     */
    private void callPolice(int type) {
        if (callPoliceRequest == null) {
            callPoliceRequest = new PoliceRequest(this);
        }
        if (type == 1) {
            callPoliceRequest.applyLocation();
        } else {
            callPoliceRequest.fetchWithId(order.id);
        }
        callPoliceRequest.refresh();
    }

    /**
     * Reloads the home index. It is used by pull-to-refresh, by events and after most order
     * actions succeed.
     */
    @Override
    public void doRequest() {
        if (indexRequest == null) {
            indexRequest = new UserNurseIndexRequest(this);
        }
        indexRequest.refresh();
    }

    /**
     * Stops the refresh spinner first, so any callback, success or failure, ends a
     * pull-to-refresh.
     */
    @Override
    public void OnBack(int requestCode, Object data, String msg,
                       String other) {
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
        switch (requestCode) {
            case 1024: // 首页
                UserNurseIndexVO index = (UserNurseIndexVO) data;
                // Converts the counts to strings before saving. The FlagEvent type 0 handler later
                // reads them back for the badges.
                ConsultDataManager.saveStatistics(index.countPicConsultUnread + "", index.noReadOutpatientMessage + "",
                                index.countMessage + "", index.countVideoConsultUnread + "", index.countWaitServe + "",
                        index.picConsultStatus,index.videoConsultStatus, index.appointmentOutpatientStatus);
                // Caches the index so showIndexData can fall back to it when it is given null.
                PrefsHelper.saveObject(index, PrefsHelper.KEY_INDEX);
                showIndexData(index);
                break;
            case 1025://首页
                loadingFailed();
                break;
            case 1034:
                showCallDialog();
                break;
            case 1030: // 报警
                ToastUtil.showToast(msg);
                ActivityRouter.callPhone("110");
                break;
            case 1041:
                doRequest();
                break;
            case 1048:
                doRequest();
                break;
            case 1039:
                doRequest();
                break;
            case 1037:
                ToastUtil.showToast(msg);
                break;
            case 1042:
                ToastUtil.showToast(msg);
                break;
            case 1038:
                // Casts data to boolean. This code expects a Boolean payload, and a true value
                // triggers a reload.
                if ((boolean) data) {
                    doRequest();
                }
                break;
            case 1040:
                ToastUtil.showToast(msg);
                break;
            case 1044:
                showConsumablesDialog();
                break;
            case 1055:
                dialogDismiss();
                doRequest();
                break;
            case 1045:
                ToastUtil.showToast(msg);
                break;
            case 1050: // 联系患者列表
                // Unchecked cast: the payload for this code is expected to be the contact list.
                showContacts((List<ContactsRes>) data);
                break;
            case 1053:
                ToastUtil.showToast(msg);
                dialogDismiss();
                break;
            case 1051:
            case 1047:
                ToastUtil.showToast(msg);
                break;
            case 1057:
                doRequest();
                requestIndex();
                break;
            case 1054:
                ToastUtil.showToast(msg);
                dialogDismiss();
                break;
            case 1052:
                // Opens the reason popup with the returned list. The waiting dialog is closed here
                // and again after the switch.
                showRefuseDialog((List<RefuseApplyRes>) data);
                dialogDismiss();
                break;
            case 1058:
                ToastUtil.showToast(msg);
                dialogDismiss();
                break;
        }
        // Reached by every code, listed or not, so the waiting dialog always closes before the
        // base class handles the result.
        dialogDismiss();
        super.OnBack(requestCode, data, msg, other);
    }

    /**
     * Null input falls back to the cached index. If no cache exists either, nothing is shown and
     * the loading state stays as it was.
     */
    private void showIndexData(UserNurseIndexVO bean) {
        if (bean == null) {
            bean = (UserNurseIndexVO) PrefsHelper.getObject(PrefsHelper.KEY_INDEX);
        }
        if (bean == null) {
            return;
        }
        loadingSucceed();
        docScoreView.setText(bean.getDocScore());
        // Rebuilds the service tags from the index on every load.
        showServeTags(bean.nurseServes);
        ((MDocBannerRl) findViewById(R.id.home_banner)).setData(bean.sysAdSettings);
        // The notice strip is hidden when the news list is null or empty, and shown otherwise.
        if (bean.informationNewsList == null
                || bean.informationNewsList.size() == 0) {
            findViewById(R.id.home_notice_ll).setVisibility(View.GONE);
        } else {
            noticeView.setData(bean.informationNewsList);
            findViewById(R.id.home_notice_ll).setVisibility(View.VISIBLE);
        }

        // Data and adapter are set on each load. The item count then decides whether the list or
        // the empty text is visible.
        orderAdapter.setData(bean.todayAppointments);
        orderList.setAdapter(orderAdapter);
        if (orderAdapter.getItemCount() == 0) {
            orderList.setVisibility(View.GONE);
            findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);
        } else {
            orderList.setVisibility(View.VISIBLE);
            findViewById(R.id.empty_tv).setVisibility(View.GONE);
        }
        loadingSucceed();
    }

    private void showServeTags(List<NurseServe> serves) {
        // Clears old tags so reloads do not stack duplicates.
        if (tagLayout.getTags().size() != 0) {
            tagLayout.removeAllTags();
        }
        // An empty or missing list shows the not-opened text and hides the icon. The tag layout
        // stays empty.
        if (serves == null || serves.size() == 0) {
            nullTagText.setText("暂未开通护理服务，如需开通请联系医助");
            nullTagIcon.setVisibility(View.GONE);
        } else {
            nullTagIcon.setVisibility(View.VISIBLE);
            for (int i = 0; i < serves.size(); i++) {
                // Entries with empty names are skipped, so there can be fewer tags than serves.
                if (!TextUtils.isEmpty(serves.get(i).serveName))
                    tagLayout.addTag(serves.get(i).serveName);
            }

            // Returning true consumes every touch. Only ACTION_UP opens MyServiceActivity, so a
            // tap anywhere on the tags opens it. The listener stays after a later empty reload.
            tagLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ActivityRouter.startActivity(MyServiceActivity.class);
                    }
                    return true;
                }
            });
        }
    }

    // ---------- event ----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSelectEvent event) {
        // isTarget filters out events meant for other pages, so only events aimed here trigger a
        // reload.
        if (!event.isTarget(this))
            return;
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(IndexBean event) {
        if (!event.isTarget(this))
            return;
        // Index 0 hides the permission row, and any other value shows it.
        if(event.index==0)
            findViewById(R.id.permissions_ll).setVisibility(View.GONE);
        else
            findViewById(R.id.permissions_ll).setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextInputBean event) {
        if (!event.isTarget(this))
            return;
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(FlagEvent event) {
        // FlagEvent is matched by this class's name rather than by instance.
        if (!event.isTarget(getClass().getName()))
            return;
        ConsultStatistics statistics;
        switch (event.type) {
            // The badges show counts from the saved statistics. A zero count uses INVISIBLE, not
            // GONE, so the layout keeps its space.
            case 0: // 未读数量
                statistics = ConsultDataManager.getStatistics();
                orderCountView.setText("" + statistics.getWaitServeCount());
                orderCountView.setVisibility(statistics.getWaitServeCount() != 0 ? View.VISIBLE : View.INVISIBLE);
                consultCountView.setText("" + statistics.getPicConsultUnread());
                consultCountView.setVisibility(statistics.getPicConsultUnread() != 0 ? View.VISIBLE : View.INVISIBLE);
                videoConsultCountView.setText("" + statistics.getVideoConsultUnread());
                videoConsultCountView.setVisibility(statistics.getVideoConsultUnread() == 0 ? View.INVISIBLE : View.VISIBLE);
                break;
            // Only reloads the statistics so the consult icons below are redrawn, without touching
            // the badges.
            case 1:
                statistics = ConsultDataManager.getStatistics();
                break;
            case 2:
            // Types 2 and 3 reload the profile and return before the icon update. Unknown types do
            // nothing.
            case 3: // 医生信息
                loadDoctorInfo();
                return;
            default:
                return;
        }
        showConsultStatus(statistics);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_hos_notice_uv) {
            ActivityRouter.startActivity(application.getActivityClass("MDocPlatformNoticeActivity"));
            return;
        }
        if (id == R.id.home_doc_evaluation_tv) {
            ActivityRouter.startActivity(application.getActivityClass("DocEvaluatesActivity"));
            return;
        }
        if (id == R.id.page_home_order_ll) {
            ActivityRouter.startActivity(OrderActivity.class);
            return;
        }
        if (id == R.id.page_home_video_consult_ll) {
            // Gated on the cached statistics. When video consult is closed, pendingAction -1 makes
            // the dialog's action 2 open the settings screen.
            if (!ConsultDataManager.getStatistics().isVideoConsultOpen()) {
                if (videoConsultDialog == null) {
                    videoConsultDialog = new HintDialog(context);
                }
                pendingAction = -1;
                videoConsultDialog.setButtonText("暂不开通", "去开通");
                videoConsultDialog.setContent("您当前没有开通视话咨询。\n是否前往开通？");
                videoConsultDialog.setContentGravity(Gravity.CENTER);
                videoConsultDialog.setButtonColor(-6710887, -16215041);
                videoConsultDialog.setOnDialogListener(this);
                videoConsultDialog.show();
                return;
            }
            ActivityRouter.startActivity(application.getActivityClass("MDocConsultVideoPagerActivity"));
        }
        if (id == R.id.page_home_consult_ll) {
            // Same gate for picture consult, reusing the same dialog instance with its own text.
            if (!ConsultDataManager.getStatistics().isPicConsultOpen()) {
                if (videoConsultDialog == null) {
                    videoConsultDialog = new HintDialog(context);
                }
                pendingAction = -1;
                videoConsultDialog.setButtonText("暂不开通", "去开通");
                videoConsultDialog.setContent("您当前没有开通图文咨询。\n是否前往开通？");
                videoConsultDialog.setContentGravity(Gravity.CENTER);
                videoConsultDialog.setButtonColor(-6710887, -16215041);
                videoConsultDialog.setOnDialogListener(this);
                videoConsultDialog.show();
                return;
            }
            ActivityRouter.startActivity(application.getActivityClass("MDocConsultPagerActivtity"));
            return;
        }
        if (id == R.id.page_home_schedule_tv) {
            ActivityRouter.startActivity(ScheduleActivity.class);
            return;
        }
        if (id == R.id.page_home_card_ll) {
            ActivityRouter.startActivity(application.getActivityClass("MDocCardActivity"));
            return;
        }
        if (id == R.id.call_police_fl) {
            callPolice(1);
            return;
        }
        if (id == R.id.home_doc_setting_iv) {
            ActivityRouter.startActivity(application.getActivityClass("MDocSettingActivity"));
            return;
        }
        if (id == R.id.home_hos_helper_iv) {
            ActivityRouter.startActivity(application.getActivityClass("MDocHosHelperActivity"));
            return;
        }
        if (id == R.id.permissions_ll) {
            // Opens the permission settings dialog with request code 1 and the explanation text.
            PermissionManager.getInstance()
                    .showSettingDialog(1, activity, "您需要手动去授权，无此权限，无法进行实时定位");
        }
    }

    @Override
    public void setOnOrderClick(int type, OrdersDetailsRes orders) {
        // Stored before the switch because every branch, and every later dialog callback, reads
        // `order`.
        order = orders;
        switch (type) {
            case 1:
                requestHomeVisit();
                break;
            case 2: // 调整安排
                showTimePicker();
                break;
            case 3: // 取消服务
                showCancelServiceDialog();
                break;
            case 4:
                showAdjustScheduleDialog();
                break;
            case 5:
                requestLocationPermission();
                break;
            case 6: // order
                // A positive betweenStart shows the not-yet-time warning, and a negative one shows
                // the overdue warning. Only zero opens the depart dialog. For example, 5 shows the
                // order's getServiceDialog text.
                if (orders.betweenStart > 0) {
                    confirmDialog.setTitleVisible(true);
                    confirmDialog.setButtonText("我知道了");
                    // This warning sets no pendingAction, so its button reuses whatever value the
                    // previous prompt left.
                    confirmDialog.setContent("未到服务时间", order.getServiceDialog());
                    confirmDialog.setContentGravity(Gravity.CENTER);
                    confirmDialog.setButtonColor(-6710887, -47015);
                    confirmDialog.setOnDialogListener(this);
                    confirmDialog.show();
                } else if (orders.betweenStart < 0) {
                    confirmDialog.setTitleVisible(true);
                    confirmDialog.setButtonText("我知道了");
                    confirmDialog.setContent("超出服务时间",
                            "请尽快处理该订单,您可以重新调整时间或取消服务");
                    confirmDialog.setContentGravity(Gravity.CENTER);
                    confirmDialog.setButtonColor(-6710887, -47015);
                    confirmDialog.setOnDialogListener(this);
                    confirmDialog.show();
                } else {
                    showOrderDialog();
                }
                break;
            case 7: // 完成服务
                showServiceCompleteDialog();
                break;
            case 8://停止定位
                showStopLocationDialog();
                break;
            case 9: // 收费
                openCollectFees();
                break;
            case 10: // 报警
                callPolice(0);
                break;
            case 11: // 护理记录
                openNursingRecord();
                break;
            case 12: // 服务开始
                showMedicalSelect();
                break;
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Opens the detail screen with the row's title and id, both taken from the adapter item at
        // that position.
        NurseAppointment bean = orderAdapter.getItem(position);
        ActivityRouter.startActivity(OrderDetailsActivity.class, new String[] {
                bean.serveTitle, bean.id });
    }

    /**
     * Calls the number picked in the contact dialog.
     */
    @Override
    public void onContactPat(String mobile) {
        ActivityRouter.callPhone(mobile);
    }

    @Override
    public void onTextSelect(String msg) {
        sendOrderText(msg);
    }

    /**
     * Reopens the refuse popup when the reason dialog is dismissed, so the user returns to the
     * first choice.
     */
    @Override
    public void onCancel() { // 选择弹框取消时候
        refuseDialog.showAtGravity(Gravity.BOTTOM);
    }

    /**
     * text can be empty (popup option 1), a dicValue (option 4) or typed text from
     * RefuseApplyDialog.
     */
    private void sendOrderText(String text) {
        if (orderNoteRequest == null) {
            orderNoteRequest = new RefuseOrderTask(this);
        }
        orderNoteRequest.setRefuseInfo(order.id, text);
        orderNoteRequest.refresh();
        dialogShow();
    }

    /**
     * action 1 only matters for codes 2 and 3, and action 2 for every code. Other action values
     * are ignored.
     */
    @Override
    public void onDialogBack(int tag, int action, String... more) {
        if (action == 1) {
            if (pendingAction == 2) {
                doRequest();
            } else if (pendingAction == 3) {
                showTimePicker();
            }
        } else if (action == 2) {
            if (pendingAction == 0) {
                requestCancelService();
            } else if (pendingAction == 1) {
                requestServiceEnd();
            } else if (pendingAction == 2) {
                // Reloads right away, without waiting for the consumables screen to return.
                ActivityRouter.startActivity(ConsumablesActivity.class, new String[]{order.id});
                doRequest();
            } else if (pendingAction == 3) {
                requestContacts();
            } else if (pendingAction == -1) {
                ActivityRouter.startActivity(application.getActivityClass("MDocSettingActivity"));
            } else if (pendingAction == 4) {
                requestStopLocation();
            }
        }
    }

    @Override
    public void onDepart() {
        if (departRequest == null) {
            departRequest = new DepartRequest(this);
        }
        departRequest.setId(order.id);
        departRequest.refresh();
        dialogShow();
    }

    @Override
    public void onStartService() {
        if (startServiceRequest == null) {
            startServiceRequest = new StartServiceTask(this);
        }
        startServiceRequest.setId(order.id);
        startServiceRequest.refresh();
        dialogShow();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Matches the registration in onViewCreated, so this page stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            doRequest();
        }
    }

    /**
     * Holds the picked date until the time is picked. Both steps must finish before anything is
     * submitted.
     */
    class TimeSelectListener implements DateTimeDialog.DateTimePickListener {

        String date;
        String time;

        @SuppressLint("WrongConstant")
        @Override
        public void onDatePick(int year, int month, int day, String timeName) {
            // Pads month and day below 10 with a 0, so month 3 and day 7 give "-03-07" after the
            // year.
            date = year + "-" + (month < 10 ? 0 : "") + month + "-"
                    + (day < 10 ? 0 : "") + day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Clears any earlier time so a stale time is not combined with a new date.
            time = null;
            timePicker.showTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimePick(int hour, int minute, String timeName) {
            String h = hour + "";
            String m = minute + "";
            // Pads values of 9 or less, so hour 9 and minute 5 give "09:05", while 10 and 30 give
            // "10:30".
            time = (hour <= 9 ? "0" + hour : h) + ":"
                    + (minute <= 9 ? "0" + minute : m);
            // Sends "date time" through submitRemark, which uses the current order id.
            submitRemark(date + " " + time);
        }
    }

    // 第一选择框
    class RefuseSelectListener implements RefuseApplyPopup.RefuseApplyListener {
        @Override
        public void onOptionSelected(int index, RefuseApplyRes checkBean) {
            // Option 1 sends an empty text, option 3 opens the typed-reason dialog, and option 4
            // sends the chosen item's dicValue. Other indexes do nothing.
            switch (index) {
                case 1:
                    sendOrderText("");
                    break;
                case 3:
                    showSelectDialog();
                    break;
                case 4://点击item后
                    String noteId = checkBean.dicValue;
                    sendOrderText(noteId);
                    break;
            }
        }
    }
}
