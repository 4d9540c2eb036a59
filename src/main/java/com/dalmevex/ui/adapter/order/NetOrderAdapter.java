/*
 * Displays a nurse's home-service orders in a recycler list and turns each order's
 * appointmentStatus into visible sections and two action buttons. onCreateData first fills the
 * fields every state shares and resets several views to visible. A switch then hides or shows the
 * time, cost, nurse, consumable and hint sections and labels the buttons for that state. Each
 * button gets a click listener carrying the row position and an action code. onViewClick maps a
 * click from either action button back to its order and passes the code and order to the
 * registered OrderListener. In the unpaid-finished state, consumables are listed through a nested
 * ConsumablesAdapter capped at two rows.
 */
package com.dalmevex.ui.adapter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.validation.HtmlUtils;
import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.HeaderLoadMoreAdapter;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import modulebase.common.GenderUtil;
import modulebase.ui.view.NestedListView;
import modulebase.ui.view.button.CommonButton;

import static com.dalmevex.R.color.*;
import static com.dalmevex.R.id.*;
import static com.dalmevex.R.layout.*;

public class NetOrderAdapter extends AbstractRecyclerAdapter<OrdersDetailsRes, NetOrderAdapter.OrderViewHolder> {
    /**
     * Used to build the nested consumables adapter and to resolve the depart button colours from
     * resources.
     */
    private Context context;

    public NetOrderAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreateData(OrderViewHolder holder, int position) {
        OrdersDetailsRes res = list.get(position);
        holder.serveTitleTv.setText(res.serveTitle);
        holder.orderStateTv.setText(res.orderState());
        holder.nurseNameTv.setText(res.docName);
        holder.nurseDeptTv.setText(res.deptName);
        holder.titleNameTv.setText(res.docTitle);
        // Only the last row shows the footer view. Both branches are set because holders are
        // reused across positions.
        if (position == getItemCount() - 1) {
            holder.footView.setVisibility(View.VISIBLE);
        } else {
            holder.footView.setVisibility(View.GONE);
        }
        // Both action buttons are made visible again on every bind, because the finished,
        // cancelled and refused states hide them and a reused holder would keep that.
        holder.selectBtn.setVisibility(View.VISIBLE);
        holder.unselectBtn.setVisibility(View.VISIBLE);
        holder.timeTv.setText(DateFormatUtil.formatTime(res.serverTime, DateFormatUtil.ORDER_PATTERN));
        // Patient line joined with two spaces. For example, a name, gender text and age 35 appear
        // as "name  gender  35岁".
        holder.patInfoTv2.setText(res.compatName + "  " + GenderUtil.getGenderText(res.compatGender) + "  " + res.compatAge + "岁");
        holder.serviceAddressTv.setText("服务地址：" + res.consigneeAddress);
        holder.expectedTimeTv.setText(DateFormatUtil.formatTime(res.hopeTime, DateFormatUtil.ORDER_PATTERN));
        // Application time uses the default date format followed by a label meaning "applied".
        holder.applicationTimeTv.setText(DateFormatUtil.formatDefault(res.createTime) + "申请");
        holder.totalCostTv.setText("￥" + res.getServeFee());
        holder.startTimeTv.setText(DateFormatUtil.formatTime(res.startTime, DateFormatUtil.ORDER_PATTERN));
        holder.endTimeTv.setText(DateFormatUtil.formatTime(res.endTime, DateFormatUtil.ORDER_PATTERN));

        // These four are reset before the switch because some states below hide them.
        holder.patInfoLl2.setVisibility(View.VISIBLE);
        holder.nurseLl.setVisibility(View.VISIBLE);
        holder.serviceAddressTv.setVisibility(View.VISIBLE);
        holder.totalCostTv.setVisibility(View.VISIBLE);

        // Without a status, only the common fields above are applied and no button listener is
        // attached in this pass.
        if (TextUtils.isEmpty(res.appointmentStatus)) return;

        // Status strings come from the server. A value not listed here gets only the common setup.
        switch (res.appointmentStatus) {
            // Awaiting assessment: only the expected time is shown. The red left button rejects
            // the application (code 1) and the right button approves the assessment (code 2).
            case "WAIT_ASSESS"://等待评估
                holder.totalCostLl.setVisibility(View.GONE);
                holder.nurseLl.setVisibility(View.GONE);
                holder.infoBtn.setVisibility(View.GONE);
                holder.timeLl.setVisibility(View.GONE);
                holder.startTimeLl.setVisibility(View.GONE);
                holder.endTimeLl.setVisibility(View.GONE);
                holder.consumablesLl.setVisibility(View.GONE);

                holder.expectedTimeLl.setVisibility(View.VISIBLE);

                holder.unselectBtn.setTextColor(Color.parseColor("#FF0000"));
                holder.unselectBtn.setText("拒绝申请");

                holder.selectBtn.setText("评估通过");

                holder.unselectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 1));
                holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 2));
                break;
            // Awaiting payment: nurse, cost, time and a hint to wait for the patient's prepayment
            // are shown. The left button cancels the service (3) and the right button adjusts the
            // arrangement (4).
            case "WAIT_PAY"://等待支付

                holder.nurseLl.setVisibility(View.VISIBLE);
                holder.totalCostLl.setVisibility(View.VISIBLE);
                holder.infoBtn.setVisibility(View.VISIBLE);
                holder.timeLl.setVisibility(View.VISIBLE);
                holder.startTimeLl.setVisibility(View.GONE);
                holder.endTimeLl.setVisibility(View.GONE);
                holder.expectedTimeLl.setVisibility(View.GONE);
                holder.consumablesLl.setVisibility(View.GONE);

                // Three text pieces coloured grey, blue and grey are joined into one Spanned, with
                // the middle piece emphasised.
                spanned = HtmlUtils.buildColoredHtml(new String[]{"#666666", "#1A96D5", "#666666"}, new String[]{"请", "等待患者支付预付费用", "后，再提供服务"});
                holder.infoBtn.setText(spanned);

                holder.unselectBtn.setTextColor(Color.parseColor("#FF0000"));
                holder.unselectBtn.setText("取消服务");

                holder.selectBtn.setText("调整安排");

                holder.unselectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 3));
                holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 4));
                break;
            // Awaiting service: only the appointment time and a preparation hint are shown, and
            // the buttons depend on whether entityName is set.
            case "WAIT_SERVE"://等待服务
                spanned = HtmlUtils.buildColoredHtml(new String[]{"#666666", "#1A96D5", "#666666"}, new String[]{"请", "提前准备好相关医疗耗材，", "注意出发时间"});
                holder.infoBtn.setText(spanned);

                holder.expectedTimeLl.setVisibility(View.GONE);
                holder.totalCostLl.setVisibility(View.GONE);
                holder.startTimeLl.setVisibility(View.GONE);
                holder.endTimeLl.setVisibility(View.GONE);
                holder.consumablesLl.setVisibility(View.GONE);
                holder.timeLl.setVisibility(View.VISIBLE);
                // With no entityName, the buttons offer navigation (5) and "ready to depart" (6),
                // and the hint stays visible.
                if (TextUtils.isEmpty(res.entityName)) {
                    holder.unselectBtn.setTextColor(Color.parseColor("#999999"));
                    holder.unselectBtn.setText("查看导航");

                    holder.selectBtn.setText("准备出发");
                    holder.infoBtn.setVisibility(View.VISIBLE);
                    holder.unselectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 5));
                    holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 6));
                    // The depart button takes mbaseHomophony1 only when betweenStart is exactly 0;
                    // any other value, positive or negative, gives color99.
                    if (res.betweenStart == 0) holder.selectBtn.setDefaultColor(context.getResources().getColor(mbaseHomophony1));
                    else holder.selectBtn.setDefaultColor(context.getResources().getColor(color99));
                    holder.selectBtn.setCommonButtonDrawable();
                } else {

                    holder.unselectBtn.setTextColor(Color.parseColor("#FF0000"));
                    holder.unselectBtn.setText("一键报警");

                    holder.selectBtn.setText("开始服务");

                    holder.infoBtn.setVisibility(View.GONE);

                    holder.unselectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 10));
                    holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 12));
                }
                break;
            // In progress: the start time and hint are shown. The right button marks the service
            // complete (7) and the left button raises the alarm (10).
            case "GOING"://服务进行中
                holder.consumablesLl.setVisibility(View.GONE);
                holder.totalCostLl.setVisibility(View.GONE);
                holder.endTimeLl.setVisibility(View.GONE);
                holder.timeLl.setVisibility(View.GONE);

                holder.startTimeLl.setVisibility(View.VISIBLE);
                holder.infoBtn.setVisibility(View.VISIBLE);
                // Both the start time label and its value are coloured blue in this state.
                holder.startTimeTextTv.setTextColor(Color.parseColor("#1A96D5"));
                holder.startTimeTv.setTextColor(Color.parseColor("#1A96D5"));
                spanned = HtmlUtils.buildColoredHtml(new String[]{"#666666", "#1A96D5", "#666666"}, new String[]{"请", "提前准备好相关医疗耗材，", "注意出发时间"});
                holder.infoBtn.setText(spanned);
                holder.selectBtn.setText("服务完成");
                holder.unselectBtn.setText("一键报警");
                holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 7));
                holder.unselectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 10));

                holder.totalCostLl.setVisibility(View.GONE);
                holder.expectedTimeLl.setVisibility(View.GONE);
                break;
            // Awaiting the patient's review and finished share one layout: start and end times, no
            // address or cost, and an alarm button (10) whose visibility follows openLocation at
            // the end of this case.
            case "WAIT_COMMENT"://等待患者评价
            case "FINISH"://服务结束

                holder.timeLl.setVisibility(View.GONE);
                holder.totalCostLl.setVisibility(View.GONE);
                holder.serviceAddressTv.setVisibility(View.GONE);
                holder.expectedTimeLl.setVisibility(View.GONE);

                holder.startTimeLl.setVisibility(View.VISIBLE);
                holder.endTimeLl.setVisibility(View.VISIBLE);

                holder.unselectBtn.setText("一键报警");
                holder.unselectBtn.setTextColor(Color.parseColor("#FF0000"));
                holder.unselectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 10));

                // A null consumablePayStatus is handled like a paid one, meaning no consumables
                // are owed, so the consumables section and hint are hidden.
                if (res.consumablePayStatus == null || res.consumablePayStatus) {//没有耗品,或支付了耗材
                    holder.consumablesLl.setVisibility(View.GONE);
                    holder.infoBtn.setVisibility(View.GONE);
                    // A null recordTime means the nursing record is not yet written, so the right
                    // button opens it (11). Once written, the button offers stopping location (8)
                    // only while openLocation is true and is hidden otherwise.
                    if (res.recordTime == null) {//未填写护理记录
                        holder.selectBtn.setText("护理记录");
                        holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 11));
                    } else if (!res.openLocation) {//护理记录已填
                        holder.selectBtn.setVisibility(View.GONE);
                    } else {//护理记录已填
                        holder.selectBtn.setText("停止定位");
                        holder.selectBtn.setVisibility(View.VISIBLE);
                        holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 8));
                    }
                } else {//没有收取耗材支付费用
                    holder.selectBtn.setText("收取费用");
                    holder.selectBtn.setOnClickListener(new HeaderLoadMoreAdapter.PositionClickListener(position, 9));

                    spanned = HtmlUtils.buildColoredHtml(new String[]{"#666666", "#1A96D5", "#666666"}, new String[]{"请让", "患者支付医疗耗材后", "再离开"});
                    holder.infoBtn.setText(spanned);
                    holder.infoBtn.setVisibility(View.VISIBLE);

                    holder.consumablesLl.setVisibility(View.VISIBLE);
                    holder.timeLl.setVisibility(View.GONE);
                    holder.totalCostLl.setVisibility(View.GONE);
                    holder.patInfoLl2.setVisibility(View.GONE);

                    // A fresh ConsumablesAdapter is built on each such bind, stored in the shared
                    // field, and limited so the nested list shows at most two rows.
                    if (res.consumables != null) {
                        consumablesAdapter = new ConsumablesAdapter(context);
                        consumablesAdapter.setLimited(true);
                        consumablesAdapter.setItems(res.consumables);
                        holder.consumablesLv.setAdapter(consumablesAdapter);
                        holder.consumablesFeeTv.setText("￥" + res.getConsumableFee());

                        // The ellipsis appears when there are two or more items. For example, 3
                        // items show 2 rows plus the ellipsis, while 1 item shows 1 row and no
                        // ellipsis.
                        if (consumablesAdapter.items.size() > 1) {
                            holder.ellipsisTv.setVisibility(View.VISIBLE);
                        } else {
                            holder.ellipsisTv.setVisibility(View.GONE);
                        }
                    }
                }
                // The alarm button is visible only while openLocation is true, overriding the
                // visibility set at the top of the bind.
                if (!res.openLocation)
                    holder.unselectBtn.setVisibility(View.GONE);
                else holder.unselectBtn.setVisibility(View.VISIBLE);

                break;
            // Cancelled or refused orders keep only the common fields. Both buttons, the cost,
            // both times, the hint and consumables are hidden.
            case "CANCEL"://已取消
            case "REFUSE"://拒绝（申请）
                holder.unselectBtn.setVisibility(View.GONE);
                holder.selectBtn.setVisibility(View.GONE);
                holder.totalCostTv.setVisibility(View.GONE);
                holder.timeLl.setVisibility(View.GONE);
                holder.totalCostLl.setVisibility(View.GONE);
                holder.endTimeLl.setVisibility(View.GONE);
                holder.startTimeLl.setVisibility(View.GONE);
                holder.infoBtn.setVisibility(View.GONE);
                holder.consumablesLl.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected OrderViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the row's root element are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(mnurse_item_net_order, null);
        return new OrderViewHolder(view);
    }

    @Override
    public void onViewClick(View view, int position, int type) {
        int ids = view.getId();
        OrdersDetailsRes res = list.get(position);
        if (ids == order_unselect_cb || ids == order_select_cb) {
            orderListener.setOnOrderClick(type, res);
        }
    }

    /**
     * Holds every view of an order row, looked up once when the row is inflated.
     */
    class OrderViewHolder extends BaseHolder {
        private TextView serveTitleTv;
        private TextView orderStateTv;
        private TextView patInfoTv1;
        private TextView patInfoTv2;
        private TextView nurseNameTv;
        private TextView titleNameTv;
        private TextView nurseDeptTv;
        private TextView timeTv;
        private TextView serviceAddressTv;
        private TextView expectedTimeTv;
        private LinearLayout expectedTimeLl;
        private TextView applicationTimeTv;
        private CommonButton unselectBtn;
        private CommonButton selectBtn;
        private CommonButton infoBtn;
        private TextView totalCostTv;
        private LinearLayout patInfoLl2;
        private LinearLayout nurseLl;
        private LinearLayout consumablesLl;
        private TextView consumablesFeeTv;
        private NestedListView consumablesLv;
        private LinearLayout timeLl;
        private LinearLayout totalCostLl;
        private LinearLayout startTimeLl;
        private TextView startTimeTv;
        private TextView startTimeTextTv;
        private LinearLayout endTimeLl;
        private TextView endTimeTv;
        private TextView ellipsisTv;
        private View footView;

        public OrderViewHolder(View view) {
            super(view);
            serveTitleTv = view.findViewById(project_name_tv);
            orderStateTv = view.findViewById(order_state_tv);
            patInfoTv1 = view.findViewById(pat_info_tv1);
            patInfoTv2 = view.findViewById(pat_info_tv2);
            nurseNameTv = view.findViewById(nurse_name_tv);
            titleNameTv = view.findViewById(title_name_tv);
            nurseDeptTv = view.findViewById(nurse_dept_tv);
            timeTv = view.findViewById(time_tv);
            serviceAddressTv = view.findViewById(service_address_tv);
            expectedTimeTv = view.findViewById(expected_time_tv);
            expectedTimeLl = view.findViewById(expected_time_ll);
            applicationTimeTv = view.findViewById(application_time_tv);
            unselectBtn = view.findViewById(order_unselect_cb);
            selectBtn = view.findViewById(order_select_cb);
            infoBtn = view.findViewById(order_info_cb);
            totalCostTv = view.findViewById(total_cost_tv);
            patInfoLl2 = view.findViewById(pat_info_ll2);
            nurseLl = view.findViewById(nurse_ll);
            consumablesLl = view.findViewById(consumables_ll);
            // These two are found through the holder's own findViewById from BaseHolder rather
            // than on the view argument.
            consumablesFeeTv = (TextView) findViewById(consumables_fee_count_tv);
            consumablesLv = (NestedListView) findViewById(consumables_lv);
            timeLl = view.findViewById(time_ll);
            totalCostLl = view.findViewById(total_cost_ll);
            startTimeLl = view.findViewById(start_time_ll);
            startTimeTv = view.findViewById(start_time_tv);
            startTimeTextTv = view.findViewById(start_time_text_tv);
            endTimeLl = view.findViewById(end_time_ll);
            endTimeTv = view.findViewById(end_time_tv);
            ellipsisTv = view.findViewById(ellipsis_tv);
            footView = view.findViewById(foot_view);

        }
    }

    /**
     * Shared by all rows. Each bind of an unpaid finished order replaces it with that row's
     * adapter.
     */
    private ConsumablesAdapter consumablesAdapter;

    /**
     * Receives the action code and order for clicks on either action button. It is public, so
     * callers may also assign it directly.
     */
    public OrderListener orderListener;

    public void setOnOrderListener(OrderListener listner) {
        this.orderListener = listner;
    }

    /**
     * Callback for button actions. type is the code set in onCreateData, for example 1 to reject
     * an application or 9 to collect consumable fees.
     */
    public interface OrderListener {
        void setOnOrderClick(int type, OrdersDetailsRes res);
    }

    /**
     * Scratch field for the coloured hint text, overwritten each time a state builds a hint.
     */
    private Spanned spanned;
}
