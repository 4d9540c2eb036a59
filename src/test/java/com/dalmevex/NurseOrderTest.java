package com.dalmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dalmevex.ui.activity.TimeOutActivity;
import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderAssessDetailsActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.activity.order.collect.CollectFeesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesActivity;
import com.dalmevex.ui.activity.order.consumables.ConsumablesSearchActivity;
import com.dalmevex.ui.activity.order.nursing.NursingRecordActivity;
import com.dalmevex.ui.dialog.order.PoliceDialog;
import com.dalmevex.ui.page.home.HomePage;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mmap.ui.MapWebActivity;

import modulebase.ui.view.edit.MaxEditextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** com.dalmevex I: the nurse's home, orders and their steps, each against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NurseOrderTest {
    /**
     * The server is kept so tests can change its tables before a screen loads and read them
     * afterwards.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        // Every test starts logged in.
        Screens.logIn();
    }

    /** Home: the server's dashboard (score, today's four visits); the orders shortcut opens the order list. */
    @Test
    public void homeShowsTodaysVisits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePage page = new HomePage(host);
        host.setContentView(page.getView());
        TextView score = host.findViewById(R.id.home_doc_score_tv);
        Server.await(() -> "4.8".equals(score.getText().toString()));
        RecyclerView visits = host.findViewById(R.id.rc);
        assertEquals(4, visits.getAdapter().getItemCount());

        host.findViewById(R.id.page_home_order_ll).performClick();
        assertEquals(OrderActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    /** Refuse an application from its home card: the server's reasons are offered; a written reason is kept. */
    @Test
    public void applicationRefusedWithWrittenReason() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePage page = new HomePage(host);
        host.setContentView(page.getView());
        RecyclerView visits = host.findViewById(R.id.rc);
        Server.await(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 4);
        // Until the list is measured and laid out, findViewHolderForAdapterPosition returns null.
        // A 4000 px height gives all four cards room to be bound.
        visits.measure(0, 0);
        visits.layout(0, 0, 1000, 4000);
        // The card at position 3 is order N1, whose status and reason are checked below.
        visits.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.order_unselect_cb).performClick();

        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = reasons.findViewById(R.id.pop_list_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        reasons.findViewById(R.id.write_ll).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.content_et)).setText("患者已住院治疗");
        write.findViewById(R.id.refuse_tv).performClick();
        Server.await(() -> "REFUSE".equals(order("N1").get("appointmentStatus")));
        assertEquals("患者已住院治疗", order("N1").get("refuseReason"));
        // The refused visit drops off the home list, so four cards become three.
        Server.await(() -> visits.getAdapter().getItemCount() == 3);
    }

    /** Two departed visits started one after the other from their home cards: each card starts its own order. */
    @Test
    public void homeStartsEachVisitFromItsCard() {
        // This sets the entityName that departing would set (see visitDepartStartFinish), so N3
        // counts as departed.
        order("N3").put("entityName", "nurse_N3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePage page = new HomePage(host);
        host.setContentView(page.getView());
        RecyclerView visits = host.findViewById(R.id.rc);
        // Each pair holds an order id and the project name on its card. Cards are found by name
        // because positions may change after the first start.
        for (String[] visit : new String[][]{{"N4", "留置胃管护理"}, {"N3", "压疮护理"}}) {
            // The list reloads after each start, so each round waits for it and lays it out again
            // before reading cards.
            Server.await(() -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 4);
            visits.measure(0, 0);
            // The list is laid out taller here, 8000 px, so every card is bound.
            visits.layout(0, 0, 1000, 8000);
            for (int i = 0; i < 4; i++) {
                View card = visits.findViewHolderForAdapterPosition(i).itemView;
                if (visit[1].equals(((TextView) card.findViewById(R.id.project_name_tv)).getText().toString())) card.findViewById(R.id.order_select_cb).performClick();
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.start_service_cb).performClick();
            Server.await(() -> "GOING".equals(order(visit[0]).get("appointmentStatus")));
        }
    }

    /** Orders by status: the first tab lists the order waiting for assessment; a tap opens its details. */
    @Test
    public void ordersByStatusOpenDetails() {
        OrderActivity orders = Screens.open(intent(OrderActivity.class));
        // All the status tabs' lists share the id view_rv, so every match is collected; index 0 is
        // the first tab, the orders waiting for assessment.
        RecyclerView waitAssess = (RecyclerView) views(orders.getWindow().getDecorView(), R.id.view_rv).get(0);
        Server.await(() -> waitAssess.getAdapter().getItemCount() == 1);
        waitAssess.measure(0, 0);
        waitAssess.layout(0, 0, 1000, 2000);
        waitAssess.findViewHolderForAdapterPosition(0).itemView.performClick();

        OrderDetailsActivity details = Screens.next();
        TextView state = details.findViewById(R.id.order_state_tv);
        Server.await(() -> "待评估".equals(state.getText().toString()));
        // An order waiting for assessment offers "assess" (cb2) and hides "depart" (cb6).
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_cb2).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.order_cb6).getVisibility());
    }

    /** Assess and book: no conclusion is refused; with one the visit is booked and the order waits for payment. */
    @Test
    public void assessmentPassesAndBooksVisit() {
        OrderDetailsActivity details = details("N1");
        details.findViewById(R.id.order_cb2).performClick();
        OrderAssessDetailsActivity assess = Screens.next();
        ((TextView) assess.findViewById(R.id.assess_time_end_tv)).setText(LocalDate.now() + " 23:59");

        assess.findViewById(R.id.assess_tv).performClick();
        assertEquals("请输入评估结果说明", ShadowToast.getTextOfLatestToast());
        // A missing conclusion stops at the toast: no date picker opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        MaxEditextLayout conclusion = assess.findViewById(R.id.assess_res_describe_et);
        conclusion.getEditText().setText("生命体征平稳，可居家护理");
        assess.findViewById(R.id.assess_tv).performClick();
        // The date picker and then the time picker follow the click; the visit is booked for
        // tomorrow at 10:30.
        LocalDate visit = LocalDate.now().plusDays(1);
        pickDate(visit);
        pickTime(10, 30);
        Server.await(assess::isFinishing);

        Map<String, Object> order = server.state.find("nurseOrders", "id", "N1");
        assertEquals("WAIT_PAY", order.get("appointmentStatus"));
        Map<String, Object> assessment = server.state.find("nurseAssessments", "appointmentId", "N1");
        assertEquals("生命体征平稳，可居家护理", assessment.get("assessConclusion"));
        assertEquals(true, assessment.get("assessResult"));
    }


    /** The visit: depart on the service day, start, finish; then the app asks for the used consumables. */
    @Test
    public void visitDepartStartFinish() {
        OrderDetailsActivity details = details("N3");
        details.findViewById(R.id.order_cb6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.depart_cb).performClick();
        Server.await(() -> details.findViewById(R.id.order_cb8).getVisibility() == View.VISIBLE);
        assertEquals("nurse_N3", order("N3").get("entityName"));

        details.findViewById(R.id.order_cb8).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.start_service_cb).performClick();
        Server.await(() -> "服务中".equals(text(details, R.id.order_state_tv)));

        details.findViewById(R.id.order_cb10).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        Server.await(() -> "WAIT_COMMENT".equals(order("N3").get("appointmentStatus")) && "已服务".equals(text(details, R.id.order_state_tv)));
        Dialog used = ShadowDialog.getLatestDialog();
        assertTrue(used.isShowing());
        used.findViewById(R.id.btn_right_tv).performClick();
        Intent next = Screens.nextIntent();
        assertEquals(ConsumablesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N3", next.getStringExtra("arg0"));
    }

    /** Departing before the service day is refused: the app only says when to set out. */
    @Test
    public void departBeforeServiceDayIsRefused() {
        // This moves the service time two days ahead: 2 × 24 × 3600 × 1000 = 172,800,000 ms.
        order("N3").put("serverTime", System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
        OrderDetailsActivity details = details("N3");
        details.findViewById(R.id.order_cb6).performClick();
        assertShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未到服务时间");
        // An entityName that is still null shows that no departure was recorded.
        assertNull(order("N3").get("entityName"));
    }

    /** Waiting for payment: the patient's three contacts can be dialled; then the service is cancelled. */
    @Test
    public void waitingPaymentContactAndCancel() {
        OrderDetailsActivity details = details("N2");
        details.findViewById(R.id.bar_right_tv).performClick();
        // The contacts dialog is filled from the server, so the wait is for its third row, not
        // just for any dialog.
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pat_phone_tv3) != null);
        Dialog contacts = ShadowDialog.getLatestDialog();
        assertEquals("联系人-张伟  电话-13900002222", ((TextView) contacts.findViewById(R.id.pat_phone_tv3)).getText().toString());
        contacts.findViewById(R.id.pat_phone_tv3).performClick();
        assertEquals("tel:13900002222", Screens.nextIntent().getDataString());

        details.findViewById(R.id.order_cb3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        Server.await(() -> "已取消".equals(text(details, R.id.order_state_tv)));
        assertEquals("CANCEL", order("N2").get("appointmentStatus"));
    }

    /** After the service the location recording is stopped on request. */
    @Test
    public void locationStoppedAfterService() {
        OrderDetailsActivity details = details("N6");
        details.findViewById(R.id.order_cb13).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        Server.await(() -> details.findViewById(R.id.order_cb13).getVisibility() == View.GONE);
        assertEquals(false, order("N6").get("openLocation"));
    }

    /** Consumables: search the catalogue, add one, register; then the fee's payment code is shown. */
    @Test
    public void consumablesRegisteredAndFeeCollected() {
        ConsumablesActivity used = Screens.open(intent(ConsumablesActivity.class, "N6"));
        used.findViewById(R.id.add_consumable_cb).performClick();
        ConsumablesSearchActivity search = Screens.next();
        ListView catalogue = search.findViewById(R.id.all_lv);
        Server.await(() -> catalogue.getAdapter().getCount() == 5);
        EditText keywords = search.findViewById(R.id.pat_search_et);
        keywords.setText("纱布");
        // This sends the keyboard's search action, which runs the keyword search.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Server.await(() -> catalogue.getAdapter().getCount() == 1);
        // The row is built straight from the adapter; its add button puts the item in the used
        // list.
        catalogue.getAdapter().getView(0, null, catalogue).findViewById(R.id.add_detailed_list_tv).performClick();
        assertEquals("已加入清单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) used.findViewById(R.id.consumable_lv)).getAdapter().getCount());

        used.findViewById(R.id.bar_right_tv).performClick();
        Server.await(used::isFinishing);
        // Fees are in the smallest unit: 300 is shown as ￥3.00 on the fee screen.
        assertEquals(300L, ((Number) order("N6").get("consumableFee")).longValue());
        assertEquals(false, order("N6").get("consumablePayStatus"));

        // The fee screen takes the order id as arg0 and the fee as arg1.
        CollectFeesActivity fee = Screens.open(intent(CollectFeesActivity.class, "N6", "300"));
        ImageView code = fee.findViewById(R.id.code_iv);
        Server.await(() -> code.getDrawable() != null);
        assertEquals("￥3.00", text(fee, R.id.fee_tv));
    }

    /** Nursing record: the summary and remark are kept with the order. */
    @Test
    public void nursingRecordSaved() {
        OrderDetailsActivity details = details("N6");
        details.findViewById(R.id.order_cb9).performClick();
        NursingRecordActivity record = Screens.next();
        ((EditText) record.findViewById(R.id.service_info_et)).setText("冲管封管，更换敷料");
        ((EditText) record.findViewById(R.id.remarks_et)).setText("一周后复查");
        record.findViewById(R.id.save_cb).performClick();
        Server.await(record::isFinishing);
        assertEquals("冲管封管，更换敷料", order("N6").get("recordServeSummarize"));
        assertNotNull(order("N6").get("recordTime"));
    }

    /** Time-out warning: with no fix the server takes no alarm and 110 is dialled; "normal" answers the server. */
    @Test
    public void timeOutNormalAndPoliceWithoutFix() {
        Intent warning = intent(TimeOutActivity.class).putExtra("netOrderId", "N5").putExtra("content", "服务已超时");
        TimeOutActivity timeOut = Screens.open(warning);
        timeOut.findViewById(R.id.police_cb).performClick();
        Intent[] dial = new Intent[1];
        Server.await(() -> (dial[0] = Screens.nextIntent()) != null);
        assertEquals("tel:110", dial[0].getDataString());
        // With no location fix, dialling 110 leaves the server's alarm table empty.
        assertTrue(server.state.table("nursePolice").isEmpty());

        timeOut.findViewById(R.id.normal_situation_cb).performClick();
        Server.await(timeOut::isFinishing);
        assertNotNull(order("N5").get("normalTime"));
    }

    /** On the way to a visit: the fix and its address give 查看导航 its coordinates and 一键报警 its place. */
    @Test
    public void departedOrderNavigatesAndAlarmsAtTheFix() {
        OrderDetailsActivity details = details("N4");
        // Sets the current fix (28.97, 118.87) and its address.
        LocationClient.setLocation(28.97, 118.87, "荷花街道12号");
        // A track point on the server shows the fix has been reported before navigation or alarm
        // are used.
        Server.await(() -> !server.state.table("trackPoints").isEmpty());
        details.findViewById(R.id.order_cb4).performClick();
        MapWebActivity map = Screens.next();
        String url = shadowOf((WebView) map.findViewById(mmap.R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("lat=28.97&lng=118.87"));

        details.findViewById(R.id.order_cb7).performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof PoliceDialog);
        assertShown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您当前正在荷花街道12号");
        Map<String, Object> alarm = server.state.table("nursePolice").get(0);
        assertEquals("荷花街道12号", alarm.get("location"));
        assertEquals("N4", alarm.get("appointmentId"));
    }

    /** A finished order's details list each of its charges and each of its consumables. */
    @Test
    @SuppressWarnings("unchecked")
    public void detailsListEveryChargeAndConsumable() {
        ((List<Object>) order("N7").get("charges")).add(Map.of("id", "CHN7B", "serveTitle", "上门换药", "servePrice", "3000"));
        OrderDetailsActivity details = details("N7");
        ListView costs = details.findViewById(R.id.costs_project_lv);
        ListView consumables = details.findViewById(R.id.consumables_lv);
        // Child counts, not adapter counts, check that the rows were actually put on screen.
        assertEquals(2, costs.getChildCount());
        assertEquals(2, consumables.getChildCount());
        assertShown(costs, "上门换药");
        assertShown(consumables, "碘伏消毒液");
    }

    // ------------------------------------------------------------------ helpers

    private Map<String, Object> order(String id) {
        return server.state.find("nurseOrders", "id", id);
    }

    static Intent intent(Class<?> cls, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras are named by position: ("护理", "N1") becomes arg0 = "护理", arg1 = "N1".
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return intent;
    }

    /** The details screen of the order, once loaded. */
    static OrderDetailsActivity details(String id) {
        OrderDetailsActivity details = Screens.open(intent(OrderDetailsActivity.class, "护理", id));
        TextView state = details.findViewById(R.id.order_state_tv);
        // A non-empty state text is taken as the sign that the details have loaded.
        Server.await(() -> state.getText().length() > 0);
        return details;
    }

    static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate months from 1, so March (3) becomes 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, such as the next picker or the request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, with each parent before its children, so index 0 is the first match in tree
     * order.
     */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        // Views that hold no text give an empty string.
        return v instanceof EditText || v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    static void assertShown(View root, String text) {
        String all = Screens.texts(root);
        // The screen's whole text is the failure message, so a miss shows what was there.
        assertTrue(all, all.contains(text));
    }
}
