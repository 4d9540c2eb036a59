package com.dalmevex.ui.page.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.list.library.listener.OnItemClickListener;
import com.dalmevex.R;
import com.dalmevex.net.index.PoliceRequest;
import com.dalmevex.net.order.task.ArrangingServicesRequest;
import com.dalmevex.net.order.task.ContactsRequest;
import com.dalmevex.net.order.task.DepartRequest;
import com.dalmevex.net.order.task.NeedLocationRequest;
import com.dalmevex.net.order.task.OrderFinishRequest;
import com.dalmevex.net.order.task.OrdersCancelRequest;
import com.dalmevex.net.order.task.OrdersRequest;
import com.dalmevex.net.order.task.RefuseOrderTask;
import com.dalmevex.net.order.task.RefuseReasonListTask;
import com.dalmevex.net.order.task.StartServiceTask;
import com.dalmevex.net.order.task.StopLocationTask;
import com.dalmevex.net.res.index.NurseAppointment;
import com.dalmevex.net.res.order.ContactsRes;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderAssessDetailsActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.adapter.order.NetOrderAdapter;
import com.dalmevex.ui.bean.event.OrderSelectEvent;
import com.dalmevex.ui.bean.event.PageRangeEvent;
import com.dalmevex.ui.dialog.RefuseApplyDialog;
import com.dalmevex.ui.dialog.order.ContactPatientDialog;
import com.dalmevex.ui.dialog.order.DepartDialog;
import com.dalmevex.ui.dialog.order.PoliceDialog;
import com.dalmevex.ui.dialog.order.StartServiceDialog;
import com.dalmevex.ui.popup.RefuseApplyPopup;

import java.util.Calendar;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.PrefsHelper;
import modulebase.common.ToastUtil;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单
 */
public class NurseOrderPage extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, NetOrderAdapter.OrderListener
        , ContactPatientDialog.OnContactPatListener, DepartDialog.OnDepartListener, StartServiceDialog.OnStartServiceListener, RefuseApplyDialog.RefuseApplyListener {

    private HintDialog dialogHint;//对话框提示
    private DateTimeDialog dateTimeDialog;
    private OrdersDetailsRes ordersDetailsRes;//订单详情数据

    private int type, DIALOG_TYPE = -1;//要加载订单类
    private DepartDialog departDialog;//出发窗
    private RefuseApplyDialog refuseApplyDialog;//拒单申请窗
    private StartServiceDialog startServiceDialog;//开始服务窗
    private ContactPatientDialog contactPatDialog;//联系患者窗
    private RefuseApplyPopup applyPopupWindow;//拒单申请列表窗
    private PoliceDialog policeDialog;
    private Context context;

    //接口
    private RefuseReasonListTask refuseManager;//拒单申请
    private ContactsRequest contactsInfoManager;//联系人信息
    private StartServiceTask startServiceManager;//开始服务
    private OrderFinishRequest orderFinishManager;//订单完成
    private OrdersCancelRequest orderCancelManager;//订单取消
    private PoliceRequest policeManager;//报警
    private StopLocationTask stopLocationManager;//停止定位
    private DepartRequest orderDepartManager;//订单出发
    private NeedLocationRequest needLocationManager;//开启定位
    private RefuseOrderTask reasonRefusalManager;//拒绝接单
    private ArrangingServicesRequest arrSerManager;//调整安排

    private SwipeRefreshLayout refreshLayout;
    private NetOrderAdapter orderAdapter;
    private OrdersRequest ordersManager;//要拉取订单

    public NurseOrderPage(Context context, int type) {
        super(context, true);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mnurse_page_order);
        initView();
        doRequest();
    }

    private void initView() {
        dialogHint = new HintDialog(context);
        orderAdapter = new NetOrderAdapter(context);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.mbaseHomophony1));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView orderRecyclerView = (RecyclerView) findViewById(R.id.view_rv);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        orderRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnOrderListener(this);
        orderAdapter.setOnItemClickListener(this);

        ordersManager = new OrdersRequest(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void doRequest() {
        if (ordersManager == null) {
            return;
        }
        ordersManager.addStatusFilter(type);
        ordersManager.refresh();
    }

    @Override
    public void OnBack(int what, Object data, String error, String netWorkType) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dialogDismiss();
        int postType = 1;
        switch (what) {
            case 1035:
                List nurseOrderList = (List) data;
                orderAdapter.setData(nurseOrderList);
                readCountEvent();
                if (orderAdapter.getItemCount() == 0)
                    loadingSucceed(true, "没有查询到您的订单", true);
                else loadingSucceed();
                break;
            case 1052:
                //拒单申请列表数据
                refuseApplyPopupWindow((List<RefuseApplyRes>) data);
                dialogDismiss();
                break;
            case 1039:
                postType = 3;
            case 1048:
                postEvent(postType);
                onRefresh();
                break;
            case 1041:
                postType = 4;
                postEvent(postType);
                onRefresh();
                break;
            case 1055:
                dialogDismiss();
                onRefresh();
                postEvent(postType);

                break;
            case 1042:
            case 1040:
            case 1037:
            case 1045:
            case 1051:
            case 1047:
                ToastUtil.showToast(error);
                break;
            case 1038:
                if ((Boolean) data) {
                    onRefresh();
                }
                break;
            case 1034:
                //报警
                policeDialog();
                break;
            case 1030:
                ToastUtil.showToast(error);
                ActivityRouter.call("110"); //拨打报警电话
                break;
            case 1057:
                //开启定位
                doRequest();
                needLocation();
                break;
            case 1058:
            case 1054:
            case 1053:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;
            case 1050:
                //获取联系人信息
                contactPatDialog((List<ContactsRes>) data);
                break;
            case 1036:
                loadingFailed();
                break;
            case 1044:
                postEvent(5);
                consumablesDialog();
                break;
            default:
                break;
        }
        super.OnBack(what, data, error, netWorkType);
    }

    private void postEvent(int type) {
        OrderSelectEvent event = new OrderSelectEvent();
        event.position = type;
        event.activityClass = OrderActivity.class;
        EventBus.getDefault().post(event);
    }

    /*读数*/
    private void readCountEvent() {
        if (type == 0 || type == 2) {
            PageRangeEvent event = new PageRangeEvent();
            event.start = type;
            event.end = orderAdapter.getItemCount();
            event.addClasses(new Class[]{OrderActivity.class});
            EventBus.getDefault().post(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderSelectEvent event) {
        if (!event.accepts(this)) return;//不要本页面的,就return
        onRefresh();
    }

    @Override
    public void onRefresh() {
        ordersManager.resetPage();
        ordersManager.refresh();
    }

    @Override
    public void onItemClickListener(View v, int position) {
        NurseAppointment item = (NurseAppointment) orderAdapter.getItem(position);
        ActivityRouter.start(OrderDetailsActivity.class, new String[]{item.serveTitle, item.id});
    }

    @Override
    public void onDialogBack(int position, int viewId, String... info) {
        if (viewId == 1) {
            if (DIALOG_TYPE == 2) doRequest();
            else if (DIALOG_TYPE == 3) arrangingServicesTime();
        } else if (viewId == 2) {
            if (DIALOG_TYPE == 0) orderCancel();
            else if (DIALOG_TYPE == 1) finishService();
            else if (DIALOG_TYPE == 2) ActivityRouter.start(ConsumablesActivity.class, new String[]{ordersDetailsRes.id});
            else if (DIALOG_TYPE == 3) contactPats();
            if (DIALOG_TYPE == 4) stopLocation();
        }
    }

    @Override
    public void setOnOrderClick(int viewId, OrdersDetailsRes details) {
        this.ordersDetailsRes = details;
        switch (viewId) {
            case 1:
                ActivityRouter.start(OrderAssessDetailsActivity.class, details, new String[]{"1"});
                break;
            case 2:
                ActivityRouter.start(OrderAssessDetailsActivity.class, details, new String[]{"2"});
                break;
            case 3: //取消服务
                orderCancelDialog();
                break;
            case 4: //调整安排
                adjustTimeDialog();
                break;
            case 5:
                viewNavigation();
                break;
            case 6://出发
                if (ordersDetailsRes.betweenStart > 0) {
                    dialogHint.setSingleButton(true);
                    dialogHint.setSingleButtonText("我知道了");
                    dialogHint.setTitleMessage("未到服务时间", ordersDetailsRes.getServiceDialog());
                } else if (ordersDetailsRes.betweenStart < 0) {
                    dialogHint.setSingleButton(true);
                    dialogHint.setSingleButtonText("我知道了");
                    dialogHint.setTitleMessage("超出服务时间", "请尽快处理该订单,您可以重新调整时间或取消服务");
                } else {
                    orderDepartDialog();
                    break;
                }
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setButtonColors(0xff999999, 0xffff4859);
                dialogHint.setListener(this);
                dialogHint.show();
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
                //报警
                police();
                break;
            case 11:
                nursingRecord();
                break;
            case 12:
                //开始服务
                startServiceDialog();
                break;
        }
    }

    /*报警*/
    private void police() {
        if (policeManager == null) policeManager = new PoliceRequest(this);
        policeManager.fetchWithId(ordersDetailsRes.id);
        policeManager.refresh();
    }

    private void policeDialog() {
        if (policeDialog == null) policeDialog = new PoliceDialog(context);
        policeDialog.show();
        policeDialog.setCurrentLocation(PrefsHelper.getString(PrefsHelper.ADDRESS));
    }

    /*拒单申请*/
    public void refuseApplyDialog() {
        if (refuseApplyDialog == null) {
            refuseApplyDialog = new RefuseApplyDialog(context);
            refuseApplyDialog.setListener(this);
        }
        refuseApplyDialog.show();
    }

    @Override
    public void onCancel() {
        applyPopupWindow.showAtLocation(getView(), Gravity.BOTTOM);
    }

    /*开始服务*/
    @Override
    public void onStartService() {
        if (startServiceManager == null) {
            startServiceManager = new StartServiceTask(this);
        }
        startServiceManager.setId(ordersDetailsRes.id);
        startServiceManager.refresh();
        dialogShow();
    }

    /*开始服务窗*/
    private void startServiceDialog() {
        if (startServiceDialog == null) {
            startServiceDialog = new StartServiceDialog(context);
            startServiceDialog.setListener(this);
        }
        startServiceDialog.show();
    }

    /*拒单申请列表*/
    private void refuseApplyList() {
        refuseManager = new RefuseReasonListTask(this);
        refuseManager.refresh();
        dialogShow();
    }

    /*拒单申请弹窗*/
    private void refuseApplyPopupWindow(List<RefuseApplyRes> list) {
        if (applyPopupWindow == null) {
            applyPopupWindow = new RefuseApplyPopup((Activity) context);
            applyPopupWindow.setListener(new RefuseOptionListener());
        }
        applyPopupWindow.setRefuseData(list);
        applyPopupWindow.showAtLocation(getView(), Gravity.BOTTOM);
    }

    /*联系患者*/
    private void contactPats() {
        if (contactsInfoManager == null) {
            contactsInfoManager = new ContactsRequest(this);
        }
        contactsInfoManager.setId(ordersDetailsRes.id);
        contactsInfoManager.refresh();
        dialogShow();
    }

    @Override
    public void onContactPat(String phone) {
        ActivityRouter.call(phone);
    }

    /*联系患者、窗*/
    private void contactPatDialog(List<ContactsRes> list) {
        if (contactPatDialog == null) contactPatDialog = new ContactPatientDialog(context);
        contactPatDialog.setListener(this);
        contactPatDialog.show();
        contactPatDialog.setContacts(list);
    }

    /*开启定位*/
    private void needLocation() {
        if (needLocationManager == null) {
            needLocationManager = new NeedLocationRequest(this);
        }
        needLocationManager.refresh();
        dialogShow();
    }

    /*停止定位*/
    private void stopLocation() {
        stopLocationManager = new StopLocationTask(this);
        stopLocationManager.setId(ordersDetailsRes.id);
        stopLocationManager.refresh();
    }

    /*调整时间*/
    private void adjustTimeDialog() {
        DIALOG_TYPE = 3;
        dialogHint.setSingleButton(false);
        dialogHint.setButtonTexts("调整安排", "联系患者");
        dialogHint.setMessage("调整安排前请与患者沟通协商\n以确保患者在该时间段内有空");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setListener(this);
        dialogHint.show();
    }

    /*确定调整时间,日期*/
    private void arrangingServicesTime() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DateTimeDialog();
            dateTimeDialog.setContext(context);
            dateTimeDialog.initPickers(context);
            dateTimeDialog.setListener(new DateTimeSelectListener());
        }
        dateTimeDialog.show();
    }

    private void arrangingServicesData(String time) {
        if (arrSerManager == null) {
            arrSerManager = new ArrangingServicesRequest(this);
        }
        arrSerManager.initAssessment(ordersDetailsRes.id, time);
        arrSerManager.refresh();
        dialogShow();
    }

    /*确认服务完成*/
    private void serviceCompletionDialog() {
        DIALOG_TYPE = 1;
        dialogHint.setSingleButton(false);
        dialogHint.setButtonTexts("取消", "服务已完成");
        dialogHint.setMessage("是否已经完成本次服务？");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setListener(this);
        dialogHint.show();
    }

    private void finishService() {
        if (orderFinishManager == null) {
            orderFinishManager = new OrderFinishRequest(this);
        }
        orderFinishManager.setId(ordersDetailsRes.id);
        orderFinishManager.refresh();
        dialogShow();
    }

    /*取消订单*/
    private void orderCancelDialog() {
        DIALOG_TYPE = 0;
        dialogHint.setButtonTexts("暂不", "确定");
        dialogHint.setMessage("确定取消服务");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setListener(this);
        dialogHint.show();
    }

    private void orderCancel() {
        if (orderCancelManager == null)
            orderCancelManager = new OrdersCancelRequest(this);
        orderCancelManager.setId(ordersDetailsRes.id);
        orderCancelManager.refresh();
    }

    /*订单出发*/
    private void orderDepartDialog() {
        if (departDialog == null) {
            departDialog = new DepartDialog(context);
            departDialog.setListener(this);
        }
        departDialog.show();
        departDialog.showDetails(ordersDetailsRes);
    }

    /*订单出发点击确定*/
    @Override
    public void onDepart() {
        if (orderDepartManager == null) orderDepartManager = new DepartRequest(this);
        orderDepartManager.setId(ordersDetailsRes.id);
        orderDepartManager.refresh();
        dialogShow();
    }

    /*使用了医疗耗材*/
    private void consumablesDialog() {
        DIALOG_TYPE = 2;
        dialogHint.setButtonTexts("未使用", "使用了");
        dialogHint.setMessage("服务过程中是否使用了需要支付的医疗耗材？");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setListener(this);
        dialogHint.setCancelable(false);
        dialogHint.show();
    }

    /*需要支付*/
    private void collectFees() {
        ActivityRouter.start(CollectFeesActivity.class, new String[]{ordersDetailsRes.id, String.valueOf(ordersDetailsRes.consumableFee)});
    }

    /*提供护理记录单*/
    private void nursingRecord() {
        ActivityRouter.start(NursingRecordActivity.class, ordersDetailsRes);
    }

    /*查看导航*/
    private void viewNavigation() {
        ActivityRouter.start(application.findActivity("MapWebActivity"),
                new String[]{PrefsHelper.getString(PrefsHelper.LATITUDE), PrefsHelper.getString(PrefsHelper.LONGITUDE)});
    }

    /*去掉定位*/
    private void stopLocationDialog() {
        DIALOG_TYPE = 4;
        dialogHint.setButtonTexts("暂不", "确定");
        dialogHint.setMessage("确定停止定位");
        dialogHint.setSingleButton(false);
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setListener(this);
        dialogHint.show();
    }

    /*拒绝接单接口*/
    public void reasonRefusalData(String reason) {
        if (reasonRefusalManager == null)
            reasonRefusalManager = new RefuseOrderTask(this);
        reasonRefusalManager.setRefuseInfo(ordersDetailsRes.id, reason);
        reasonRefusalManager.refresh();
        dialogShow();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTextSelect(String string) {
        reasonRefusalData(string);
    }

    /*时间确定,调整接口*/
    class DateTimeSelectListener implements DateTimeDialog.DateTimePickListener {
        String dateString, timeString;

        @SuppressLint("WrongConstant")
        @Override
        public void onDateSelected(int year, int month, int day, String date) {
            dateString = year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? 0 : "") + day;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            timeString = null;
            dateTimeDialog.showTimePicker();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTimeSelected(int hour, int minute, String time) {
            String hourString = hour + "", minuteString = minute + "";
            timeString = (hour <= 9 ? "0" + hour : hourString) + ":" + (minute <= 9 ? "0" + minute : minuteString);
            arrangingServicesData(dateString + " " + timeString);
        }
    }

    /*拒单申请结果接口*/
    class RefuseOptionListener implements RefuseApplyPopup.RefuseApplyListener {

        @Override
        public void onOptionSelected(int type, RefuseApplyRes applyRes) {
            switch (type) {
                case 1:
                    reasonRefusalData("");
                    break;
                case 3:
                    refuseApplyDialog();
                    break;
                case 4:
                    String reason = applyRes.dicValue;
                    reasonRefusalData(reason);
                    break;
            }
        }
    }
}
