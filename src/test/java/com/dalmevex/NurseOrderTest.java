package com.dalmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmevex.ui.activity.order.OrderActivity;
import com.dalmevex.ui.activity.order.OrderAssessDetailsActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;
import com.dalmevex.ui.page.home.HomePage;
import com.netlib.utils.JsonUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.view.edit.MaxEditextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** com.dalmevex I: the nurse's home, orders and their steps, each against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityHelper.class)
public class NurseOrderTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        logIn(server);
    }

    /** Home: the server's dashboard (score, today's three visits); the orders shortcut opens the order list. */
    @Test
    public void homeShowsTodaysVisits() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomePage page = new HomePage(host);
        host.setContentView(page.getView());
        TextView score = host.findViewById(R.id.home_doc_score_tv);
        Server.await(() -> "4.8".equals(score.getText().toString()));
        RecyclerView visits = host.findViewById(R.id.rc);
        assertEquals(3, visits.getAdapter().getItemCount());

        host.findViewById(R.id.page_home_order_ll).performClick();
        assertEquals(OrderActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    /** Orders by status: the first tab lists the order waiting for assessment; a tap opens its details. */
    @Test
    public void ordersByStatusOpenDetails() {
        OrderActivity orders = Screens.open(intent(OrderActivity.class));
        RecyclerView waitAssess = (RecyclerView) views(orders.getWindow().getDecorView(), R.id.view_rv).get(0);
        Server.await(() -> waitAssess.getAdapter().getItemCount() == 1);
        waitAssess.measure(0, 0);
        waitAssess.layout(0, 0, 1000, 2000);
        waitAssess.findViewHolderForAdapterPosition(0).itemView.performClick();

        OrderDetailsActivity details = Screens.next();
        TextView state = details.findViewById(R.id.order_state_tv);
        Server.await(() -> "待评估".equals(state.getText().toString()));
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
        assertNull(ShadowDialog.getLatestDialog());

        MaxEditextLayout conclusion = assess.findViewById(R.id.assess_res_describe_et);
        conclusion.getEditText().setText("生命体征平稳，可居家护理");
        assess.findViewById(R.id.assess_tv).performClick();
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

    // ------------------------------------------------------------------ helpers

    static void logIn(StubServer server) {
        Map<String, Object> row = server.state.find("docs", "id", "D1001");
        Doc doc = JsonUtil.fromJson(JsonUtil.toJson(row), Doc.class);
        AppConfig.setToken(String.valueOf(row.get("token")));
        ActivityHelper.instance.setUser(doc);
    }

    static Intent intent(Class<?> cls, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return intent;
    }

    /** The details screen of the order, once loaded. */
    static OrderDetailsActivity details(String id) {
        OrderDetailsActivity details = Screens.open(intent(OrderDetailsActivity.class, "护理", id));
        TextView state = details.findViewById(R.id.order_state_tv);
        Server.await(() -> state.getText().length() > 0);
        return details;
    }

    static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static void pickTime(int hour, int minute) {
        Dialog latest = ShadowDialog.getLatestDialog();
        TimePickerDialog dialog = (TimePickerDialog) latest;
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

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
        return v instanceof EditText || v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    static void assertShown(Activity activity, String text) {
        String all = Screens.texts(activity);
        assertTrue(all, all.contains(text));
    }
}
