/*
 * Shows the nurse's schedule as a month calendar with the orders for one chosen day listed below
 * it, and runs each order action from that list. onCreate builds the views and calls doRequest,
 * which loads schedules for the calendar's visible date range; when they arrive in OnBack, the
 * calendar is tagged and the orders for today are listed. Tapping an action on an order stores
 * that order in ordersDetailsRes and opens a dialog, a picker or a request. Every follow-up
 * request reads the order id from that field, and results return through OnBack as numbered codes.
 * DIALOG_TYPE records which prompt the shared HintDialog is showing, so onDialogBack can act on
 * the button that was pressed.
 */
package com.dalmevex.ui.activity.schedule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.listener.OnItemClickListener;
import com.dalmevex.resource.LayoutIds;
import com.dalmevex.resource.ViewIds;
import com.dalmevex.net.index.PoliceRequest;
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
import com.dalmevex.net.schedule.task.ScheduleTask;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.net.res.schedule.ScheduleRes;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.adapter.order.NetOrderAdapter;
import com.dalmevex.ui.bean.event.OrderSelectEvent;
import com.dalmevex.ui.bean.input.TextInputBean;
import com.dalmevex.ui.dialog.RefuseApplyDialog;
import com.dalmevex.ui.dialog.order.ContactPatientDialog;
import com.dalmevex.ui.dialog.order.DepartDialog;
import com.dalmevex.ui.dialog.order.PoliceDialog;
import com.dalmevex.ui.dialog.order.StartServiceDialog;
import com.dalmevex.ui.popup.RefuseApplyPopup;
import com.dalmevex.ui.view.calendar.CalendarDay;
import com.dalmevex.ui.view.calendar.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.HintDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的日程
 */
public class ScheduleActivity extends MBaseNormalBar implements SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener, NetOrderAdapter.OrderListener, ContactPatientDialog.OnContactPatListener,
        DepartDialog.OnDepartListener, StartServiceDialog.OnStartServiceListener, RefuseApplyDialog.RefuseApplyListener,
        CalendarView.DateNavListener, CalendarView.DayClickListener {

    private CalendarView calendarView;
    /**
     * Schedules for the whole visible calendar range, as delivered by result code 1020.
     * selectOrderData filters this list by day, so it must be loaded before any day is shown.
     */
    private List<ScheduleRes> resList;
    private RecyclerView recyclerOrder;
    private SwipeRefreshLayout refreshLayout;
    private NetOrderAdapter orderAdapter;
    /**
     * The order whose action was last tapped, set in setOnOrderClick. Every request, dialog and
     * screen opened afterwards reads its id or details from here.
     */
    private OrdersDetailsRes ordersDetailsRes;

    /**
     * First and last dates of the calendar's visible grid, formatted with DATE_FORMAT and sent as
     * the schedule query range.
     */
    private String startDate;
    private String endData;
    private DepartRequest orderDepartManager;
    private RefuseReasonListTask refuseManager;
    private ScheduleTask scheduleManager;
    private DepartDialog departDialog;
    private StartServiceDialog startServiceDialog;
    private DateTimeDialog dateTimeDialog;
    private RefuseApplyDialog refuseApplyDialog;
    private RefuseOrderTask reasonRefusalManager;
    private RefuseApplyPopup applyPopupWindow;
    private HintDialog dialogHint;
    /**
     * Marks which prompt dialogHint is showing: 0 cancel service, 1 finish service, 2 consumables,
     * 3 adjust time, 4 stop location. Each prompt method sets it before showing the dialog,
     * because onDialogBack only sees the button index.
     */
    private int DIALOG_TYPE = -1;
    /**
     * True after month navigation and false after a day click. While it is true, scheduleDateText
     * leaves the header unchanged when a reload lists today's orders.
     */
    private boolean isSchedule;
    private TextView scheduleTv;
    private OrderFinishRequest orderFinishManager;
    private ContactsRequest contactsInfoManager;
    private OrdersCancelRequest orderCancelManager;
    private ContactPatientDialog contactPatDialog;
    private PoliceDialog policeDialog;
    private PoliceRequest policeManager;
    private StartServiceTask startServiceManager;
    private NeedLocationRequest needLocationManager;
    private StopLocationTask stopLocationManager;
    private ArrangingServicesRequest arrSerManager;

    /**
     * Prompts the nurse to talk to the patient before changing the time. The first button (index
     * 1) opens the date picker, and the second (index 2) loads the patient contacts.
     */
    private void adjustTimeDialog() {
        DIALOG_TYPE = 3;
        dialogHint.setShowTitle(false);
        dialogHint.setBtnsText("调整安排", "联系患者");
        dialogHint.setMsg("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setBtnsColor(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    /**
     * Sends the new service time for the current order. The reply comes back through OnBack, which
     * reloads the schedule.
     */
    private void arrangingServicesData(String dateTimeStr) {
        if (arrSerManager == null) {
            arrSerManager = new ArrangingServicesRequest(this);
        }
        arrSerManager.initAssessment(ordersDetailsRes.id, dateTimeStr);
        arrSerManager.refresh();
        dialogShow();
    }

    /**
     * The picker is created once and reused, so DateTimeListener also persists. Picking a date
     * leads to the time picker, and picking a time sends the combined value.
     */
    private void arrangingServicesTime() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.setContext(this);
            dateTimeDialog.setActivity(this);
            dateTimeDialog.setOnDateTimeListener(new DateTimeListener());
        }
        dateTimeDialog.showDatePicker();
    }

    @Override
    public void OnBack(int requestCode, Object object, String msg, String extra) {
        // Each result code is matched by the payload it carries. For example, 1020 is cast to the
        // schedule list, 1050 to contacts and 1052 to refusal reasons. Codes not listed fall
        // through to the base class only.
        switch (requestCode) {
            case 1019:
                loadingFailed();
                dialogDismiss();
                break;
            case 1020:
                // Tags the calendar, then lists today's orders. The header text is built after the
                // list, because it counts the adapter's items.
                resList = (List<ScheduleRes>) object;
                calendarView.setTagDate(resList);
                selectOrderData(DateFormatUtil.formatDate(new Date(), DateFormatUtil.DATE_FORMAT));
                scheduleDateText(new Date());
                loadingSucceed();
                dialogDismiss();
                break;
            case 1030:
                ToastUtil.showToast(msg);
                ActivityRouter.callPhone("110");
                break;
            case 1034:
                policeDialog();
                break;
            case 1037:
            case 1040:
            case 1042:
            case 1045:
            case 1047:
            case 1051:
                ToastUtil.showToast(msg);
                break;
            case 1038:
                // Only a true result reloads the schedule, and a false one leaves the screen as it
                // is.
                Boolean isSuccess = (Boolean) object;
                if (isSuccess) {
                    onRefresh();
                }
                break;
            case 1039:
            case 1041:
            case 1048:
                onRefresh();
                break;
            case 1044:
                consumablesDialog();
                break;
            case 1050:
                contactPatDialog((List<ContactsRes>) object);
                break;
            case 1052:
                refuseApplyPopupWindow((List<RefuseApplyRes>) object);
                dialogDismiss();
                break;
            case 1053:
            case 1054:
            case 1058:
                ToastUtil.showToast(msg);
                dialogDismiss();
                break;
            case 1055:
                dialogDismiss();
                doRequest();
                break;
            // Reloads the schedule and then sends the location request for the nurse.
            case 1057:
                doRequest();
                needLocation();
                break;
            default:
                break;
        }
        // The base class handles every code after this class's own handling.
        super.OnBack(requestCode, object, msg, extra);
    }

    @Override
    protected void doRequest() {
        if (scheduleManager == null) {
            scheduleManager = new ScheduleTask(this);
        }
        calendarData();
    }

    /**
     * Events are filtered by isTarget, so only those addressed to this screen trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSelectEvent event) {
        if (!event.isTarget(this)) return;
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(TextInputBean event) {
        if (!event.isTarget(this)) return;
        onRefresh();
    }


    /**
     * Shows the refusal-reason popup again. It expects the popup created in
     * refuseApplyPopupWindow, which exists once a reason list has been received.
     */
    @Override
    public void onCancel() {
        applyPopupWindow.showAtGravity(Gravity.BOTTOM);
    }

    @Override
    public void onContactPat(String phone) {
        ActivityRouter.callPhone(phone);
    }

    /**
     * Reads the current grid bounds from the calendar on every call. This way month navigation
     * only has to change the calendar and call this method.
     */
    private void calendarData() {
        startDate = DateFormatUtil.formatDate(calendarView.getDateAt(0), DateFormatUtil.DATE_FORMAT);
        endData = DateFormatUtil.formatDate(calendarView.getLastDate(), DateFormatUtil.DATE_FORMAT);
        scheduleManager.setDateRange(startDate, endData);
        scheduleManager.refresh();
    }

    private void collectFees() {
        ActivityRouter.startActivity(CollectFeesActivity.class, ordersDetailsRes.id, String.valueOf(ordersDetailsRes.consumableFee));
    }

    /**
     * Cannot be dismissed, so the nurse must choose. "Not used" (index 1) reloads the schedule,
     * and "used" (index 2) opens the consumables screen for the order.
     */
    private void consumablesDialog() {
        DIALOG_TYPE = 2;
        dialogHint.setBtnsText("未使用", "使用了");
        dialogHint.setMsg("服务过程中是否使用了需要支付的医疗耗材？");
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setBtnsColor(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.setCancelable(false);
        dialogHint.show();
    }

    /**
     * One dialog is reused for every order, and its contacts are replaced on each call. Choosing a
     * contact calls back onContactPat, which dials that number.
     */
    private void contactPatDialog(List<ContactsRes> contactsRes) {
        if (contactPatDialog == null) {
            contactPatDialog = new ContactPatientDialog(this);
        }
        contactPatDialog.setListener(this);
        contactPatDialog.show();
        contactPatDialog.setContacts(contactsRes);
    }

    private void contactPats() {
        if (contactsInfoManager == null) {
            contactsInfoManager = new ContactsRequest(this);
        }
        contactsInfoManager.setId(ordersDetailsRes.id);
        contactsInfoManager.refresh();
        dialogShow();
    }

    @Override
    public void onDepart() {
        if (orderDepartManager == null) {
            orderDepartManager = new DepartRequest(this);
        }
        orderDepartManager.setId(ordersDetailsRes.id);
        orderDepartManager.refresh();
        dialogShow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.mnurse_activity_schedule, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的日程");
        initViews();
        doRequest();
    }

    private void finishService() {
        if (orderFinishManager == null) {
            orderFinishManager = new OrderFinishRequest(this);
        }
        orderFinishManager.setId(ordersDetailsRes.id);
        orderFinishManager.refresh();
        dialogShow();
    }

    /**
     * Sets up the list inside the page's scrolling, with nested scrolling turned off. The order
     * adapter reports both row taps and action taps back to this activity.
     */
    private void initViews() {
        scheduleTv = findViewById(ViewIds.schedule_tv);
        calendarView = findViewById(ViewIds.calendarView);
        calendarView.setOnNowDateListenter(this);
        calendarView.setCalendarDateListener(this);
        orderAdapter = new NetOrderAdapter(this);
        recyclerOrder = findViewById(ViewIds.rc);
        recyclerOrder.setLayoutManager(new LinearLayoutManager(this));
        recyclerOrder.setAdapter(orderAdapter);
        recyclerOrder.setNestedScrollingEnabled(false);
        recyclerOrder.setHasFixedSize(false);
        recyclerOrder.setFocusable(false);
        orderAdapter.setOnOrderListener(this);
        orderAdapter.setOnItemClickListener(this);
        dialogHint = new HintDialog(this);
        // Registers only once, so repeated calls do not trigger a second registration. onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void needLocation() {
        if (needLocationManager == null) {
            needLocationManager = new NeedLocationRequest(this);
        }
        needLocationManager.refresh();
    }

    private void nursingRecord() {
        ActivityRouter.startActivityWithObject(NursingRecordActivity.class, ordersDetailsRes);
    }

    /**
     * Sends the cancel request with no progress dialog. It runs only after the second button of
     * the cancel prompt is pressed.
     */
    private void orderCancel() {
        if (orderCancelManager == null) {
            orderCancelManager = new OrdersCancelRequest(this);
        }
        orderCancelManager.setId(ordersDetailsRes.id);
        orderCancelManager.refresh();
    }

    private void orderCancelDialog() {
        DIALOG_TYPE = 0;
        dialogHint.setBtnsText("暂不", "确定");
        dialogHint.setMsg("确定取消服务");
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setBtnsColor(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    /**
     * The depart dialog is created once, and each call fills it with the current order. Confirming
     * calls back onDepart.
     */
    private void orderDepartDialog() {
        if (departDialog == null) {
            departDialog = new DepartDialog(this);
            departDialog.setListener(this);
        }
        departDialog.show();
        departDialog.showDetails(ordersDetailsRes);
    }

    /**
     * Sends an alarm request for the current order. The reply (1030) shows a message and starts a
     * phone call, and 1034 opens the police dialog.
     */
    private void police() {
        if (policeManager == null) {
            policeManager = new PoliceRequest(this);
        }
        policeManager.fetchWithId(ordersDetailsRes.id);
        policeManager.refresh();
    }

    /**
     * Shows the address saved in preferences as the nurse's current location.
     */
    private void policeDialog() {
        if (policeDialog == null) {
            policeDialog = new PoliceDialog(this);
        }
        policeDialog.show();
        policeDialog.setCurrentLocation(PrefsHelper.get(PrefsHelper.ADDRESS));
    }

    /**
     * A new task is built on each call. The reason list comes back as code 1052 and fills the
     * popup.
     */
    private void refuseApplyList() {
        refuseManager = new RefuseReasonListTask(this);
        refuseManager.refresh();
        dialogShow();
    }

    /**
     * The popup and its option listener are created once, and each call replaces the reasons it
     * shows.
     */
    private void refuseApplyPopupWindow(List<RefuseApplyRes> refuseApplyRes) {
        if (applyPopupWindow == null) {
            applyPopupWindow = new RefuseApplyPopup(this);
            applyPopupWindow.setListener(new ApplyOptionListener());
        }
        applyPopupWindow.setRefuseData(refuseApplyRes);
        applyPopupWindow.showAtGravity(Gravity.BOTTOM);
    }

    @SuppressLint("SetTextI18n")
    private void scheduleDateText(Date date) {
        if (!isSchedule)
            scheduleTv.setText(DateFormatUtil.formatDate(date, DateFormatUtil.DISPLAY_DATE_FORMAT) + "  共" + orderAdapter.getItemCount() + "个日程");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(CalendarDay calendarDay) {
        isSchedule = false;
        selectOrderData(calendarDay.dateText);
        scheduleDateText(calendarDay.date);
    }

    @Override
    public void onItemClickListener(View view, final int position) {
        // Opens the order's details screen by its title and id.
        NurseAppointment res = (NurseAppointment) orderAdapter.getItem(position);
        ActivityRouter.startActivity(OrderDetailsActivity.class, res.serveTitle, res.id);
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    @Override
    public void onStartService() {
        if (startServiceManager == null) {
            startServiceManager = new StartServiceTask(this);
        }
        startServiceManager.setId(ordersDetailsRes.id);
        startServiceManager.refresh();
        dialogShow();
    }

    @Override
    public void onTextSelect(String reasonText) {
        reasonRefusalData(reasonText);
    }

    /**
     * Joins the lists of every schedule entry whose date string equals the given one, so duplicate
     * entries for a day are merged. For example, two entries dated the same day with 2 and 1
     * orders give a list of 3. If nothing matches, the list is hidden and the empty image is shown
     * instead.
     */
    private void selectOrderData(String startDate) {
        List<OrdersDetailsRes> scheduleRes = new ArrayList<>();
        for (int i = 0; i < resList.size(); i++) {
            if (startDate.equals(resList.get(i).date)) {
                scheduleRes.addAll(resList.get(i).list);
            }
        }
        orderAdapter.setData(scheduleRes);
        recyclerOrder.setAdapter(orderAdapter);
        if (orderAdapter.getItemCount() == 0) {
            recyclerOrder.setVisibility(View.GONE);
            findViewById(ViewIds.empty_iv).setVisibility(View.VISIBLE);
        } else {
            recyclerOrder.setVisibility(View.VISIBLE);
            findViewById(ViewIds.empty_iv).setVisibility(View.GONE);
        }
    }

    /**
     * Refuses the current order with the given reason. An empty string is sent when the "no
     * reason" option is picked.
     */
    public void reasonRefusalData(String reasonText) {
        if (reasonRefusalManager == null) {
            reasonRefusalManager = new RefuseOrderTask(this);
        }
        reasonRefusalManager.setRefuseInfo(ordersDetailsRes.id, reasonText);
        reasonRefusalManager.refresh();
        dialogShow();
    }

    /**
     * Opens the dialog for a reason typed by the nurse. The text returns through onTextSelect, and
     * cancelling returns to the reason popup through onCancel.
     */
    public void refuseApplyDialog() {
        if (refuseApplyDialog == null) {
            refuseApplyDialog = new RefuseApplyDialog(this);
            refuseApplyDialog.setListener(this);
        }
        refuseApplyDialog.show();
    }


    @Override
    public void setOnNextListener() {
        isSchedule = true;
        calendarData();
        dialogShow();
    }

    @Override
    public void setOnOrderClick(int type, OrdersDetailsRes res) {
        this.ordersDetailsRes = res;
        switch (type) {
            case 1:
                refuseApplyList();
                break;
            case 2:
                arrangingServicesTime();
                break;
            case 3:
                orderCancelDialog();
                break;
            case 4:
                adjustTimeDialog();
                break;
            case 5:
                viewNavigation();
                break;
            case 6:
                // A positive betweenStart means the service time has not come yet, and a negative
                // one means it has passed. Both show a one-button notice. Only zero opens the
                // depart dialog.
                if (ordersDetailsRes.betweenStart > 0) {
                    dialogHint.setShowTitle(true);
                    dialogHint.setBtnText("我知道了");
                    dialogHint.setTitleAndMsg("未到服务时间", ordersDetailsRes.getServiceDialog());
                    dialogHint.setMsgGravity(Gravity.CENTER);
                    dialogHint.setBtnsColor(-6710887, -47015);
                    dialogHint.setOnDialogBackListener(this);
                    dialogHint.show();
                } else if (ordersDetailsRes.betweenStart < 0) {
                    dialogHint.setShowTitle(true);
                    dialogHint.setBtnText("我知道了");
                    dialogHint.setTitleAndMsg("超出服务时间", "请尽快处理该订单,您可以重新调整时间或取消服务");
                    dialogHint.setMsgGravity(Gravity.CENTER);
                    dialogHint.setBtnsColor(-6710887, -47015);
                    dialogHint.setOnDialogBackListener(this);
                    dialogHint.show();
                } else orderDepartDialog();
                break;
            case 7:
                serviceCompletionDialog();
                break;
            case 8:
                stopLocationDialog();
                break;
            case 9:
                collectFees();
                break;
            case 10:
                police();
                break;
            case 11:
                nursingRecord();
                break;
            case 12:
                startServiceDialog();
                break;
        }
    }

    @Override
    public void setOnPrevTvListener() {
        isSchedule = true;
        calendarData();
        dialogShow();
    }

    /**
     * Asks whether the service is done, and the second button sends the finish request.
     */
    private void serviceCompletionDialog() {
        DIALOG_TYPE = 1;
        dialogHint.setShowTitle(false);
        dialogHint.setBtnsText("取消", "服务已完成");
        dialogHint.setMsg("是否已经完成本次服务？");
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setBtnsColor(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    /**
     * Confirming the dialog calls back onStartService, which sends the start request for the
     * current order.
     */
    private void startServiceDialog() {
        if (startServiceDialog == null) {
            startServiceDialog = new StartServiceDialog(this);
            startServiceDialog.setListener(this);
        }
        startServiceDialog.show();
    }


    /**
     * A new task is built on each call and sends the stop request for the current order's id.
     */
    private void stopLocation() {
        stopLocationManager = new StopLocationTask(this);
        stopLocationManager.setId(ordersDetailsRes.id);
        stopLocationManager.refresh();
        dialogShow();
    }

    /**
     * Confirms stopping location, and only the second button sends the stop request.
     */
    private void stopLocationDialog() {
        DIALOG_TYPE = 4;
        dialogHint.setBtnsText("暂不", "确定");
        dialogHint.setMsg("确定停止定位");
        dialogHint.setShowTitle(false);
        dialogHint.setMsgGravity(Gravity.CENTER);
        dialogHint.setBtnsColor(-6710887, -47015);
        dialogHint.setOnDialogBackListener(this);
        dialogHint.show();
    }

    /**
     * Opens the map screen by its registered name, passing the latitude and longitude saved in
     * preferences.
     */
    private void viewNavigation() {
        ActivityRouter.startActivity(application.getActivityClass("MapWebActivity"),
                PrefsHelper.get(PrefsHelper.LATITUDE), PrefsHelper.get(PrefsHelper.LONGITUDE));
    }

    @Override
    public void onDialogBack(int type, int index, String... arg) {
        if (index == 1) {
            if (DIALOG_TYPE == 2) {
                doRequest();
            } else if (DIALOG_TYPE == 3) {
                arrangingServicesTime();
            }
        } else if (index == 2) {
            if (DIALOG_TYPE == 0) {
                orderCancel();
            } else if (DIALOG_TYPE == 1) {
                finishService();
            } else if (DIALOG_TYPE == 2) {
                ActivityRouter.startActivity(ConsumablesActivity.class, ordersDetailsRes.id);
            } else if (DIALOG_TYPE == 3) {
                contactPats();
            }
            if (DIALOG_TYPE == 4) {
                stopLocation();
            }
        }
    }

    /**
     * Handles the options of the refusal popup: 1 refuses without a reason, 3 asks for typed text
     * and 4 refuses with the picked reason's dicValue. Other indices do nothing.
     */
    class ApplyOptionListener implements RefuseApplyPopup.RefuseApplyListener {

        @Override
        public void onOptionSelected(int index, RefuseApplyRes res) {
            switch (index) {
                case 1:
                    reasonRefusalData("");
                    break;
                case 3:
                    refuseApplyDialog();
                    break;
                case 4:
                    reasonRefusalData(res.dicValue);
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, which undoes the registration made in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the picked date between the two picker steps, so onTimePicked can join the picked time
     * to the date saved here.
     */
    class DateTimeListener implements DateTimeDialog.DateTimePickListener {
        String timeSelectFormat;
        String textSelectFormat;

        @SuppressLint("WrongConstant")
        @Override
        public void onDatePicked(int year, int month, int day, String checkedText) {
            // Pads month and day to two digits by putting a 0 before values under 10. For example,
            // month 3 and day 7 give "-03-07" after the year.
            timeSelectFormat = "" + year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? 0 : "") + day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            textSelectFormat = null;
            // The time picker opens only after a date is picked, so timeSelectFormat is always set
            // when onTimePicked runs.
            dateTimeDialog.showTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimePicked(int hour, int min, String checkedText) {
            String hourStr = "" + hour;
            String miniteStr = "" + min;
            // Pads hour and minute to two digits. For example, 9 and 5 give "09:05", while 14 and
            // 30 give "14:30". The result is sent after the date and a space.
            textSelectFormat = hour <= 9 ? "0" + hour + ":" : hourStr + ":";
            textSelectFormat += min <= 9 ? "0" + min : miniteStr;
            arrangingServicesData(timeSelectFormat + " " + textSelectFormat);
        }
    }
}
