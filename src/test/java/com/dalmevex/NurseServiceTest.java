package com.dalmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.ui.activity.discard.DiscardAddressActivity;
import com.dalmevex.ui.activity.discard.DiscardGoodsAddActivity;
import com.dalmevex.ui.activity.discard.DiscardGoodsUpdateActivity;
import com.dalmevex.ui.activity.discard.DiscardsActivity;
import com.dalmevex.ui.activity.schedule.ScheduleActivity;
import com.dalmevex.ui.activity.service.MyServiceActivity;
import com.dalmevex.ui.activity.service.ServiceIntroductionActivity;
import com.dalmevex.ui.view.calendar.CalendarDay;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** com.dalmevex II: medical waste, schedule, services and their introduction, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NurseServiceTest {
    /**
     * The test reads this server's stored rows to check what the screens saved or deleted.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        Screens.logIn();
    }

    /** Waste: an order's records; a new one needs the waste and an address; with them it is added. */
    @Test
    public void disposalAddedWithAddress() {
        DiscardsActivity records = Screens.open(NurseOrderTest.intent(DiscardsActivity.class, "N7"));
        ListView list = records.findViewById(R.id.discard_lv);
        // The list fills from the server after the screen opens, so wait for order N7's one
        // existing record before acting.
        Server.await(() -> list.getAdapter().getCount() == 1);
        records.findViewById(R.id.discard_add_tv).performClick();
        DiscardGoodsAddActivity add = Screens.next();
        // The waste options come from the server; the two tabs must be there before anything is
        // chosen.
        Server.await(() -> ((android.view.ViewGroup) add.findViewById(R.id.tabs_layout_view)).getChildCount() == 2);

        // The checks run in a fixed order: waste first, then address. Each tap with one missing
        // stops at a toast and adds nothing.
        add.findViewById(R.id.goods_add_tv).performClick();
        assertEquals("请选择或输入废弃物", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.goods_all_tv).performClick();
        add.findViewById(R.id.goods_add_tv).performClick();
        assertEquals("请选择废弃物处理地址", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.dispose_address_rl).performClick();
        DiscardAddressActivity address = Screens.next();
        ListView addresses = address.findViewById(R.id.lv);
        Server.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() >= 3);
        // Choosing an address closes the address screen and writes the choice back into the add
        // screen.
        addresses.performItemClick(null, 1, 1);
        assertTrue(address.isFinishing());
        assertEquals("柯城区社区卫生服务中心医废回收点", NurseOrderTest.text(add, R.id.dispose_address_tv));

        add.findViewById(R.id.goods_add_tv).performClick();
        // The records screen, still open underneath, reloads to show the new record next to the
        // existing one.
        Server.await(() -> list.getAdapter().getCount() == 2);
        List<Map<String, Object>> saved = server.state.where("nurseDisposals", "appointmentId", "N7");
        // The newest row for N7 is last, so it is the one just added.
        Map<String, Object> added = saved.get(saved.size() - 1);
        // Each waste is written as name*count followed by a comma, including after the last one.
        assertEquals("医用纱布*2,碘伏消毒液*1,", added.get("disposalName"));
        assertEquals("柯城区社区卫生服务中心医废回收点", added.get("disposalAddr"));
    }

    /** Waste: a record is deleted after the confirmation, and leaves the list. */
    @Test
    public void disposalDeleted() {
        DiscardsActivity records = Screens.open(NurseOrderTest.intent(DiscardsActivity.class, "N7"));
        ListView list = records.findViewById(R.id.discard_lv);
        Server.await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        DiscardGoodsUpdateActivity edit = Screens.next();
        assertEquals("衢州市人民医院医疗废物暂存间", NurseOrderTest.text(edit, R.id.dispose_address_tv));
        edit.findViewById(R.id.bar_right_tv).performClick();
        // The right-hand button of the confirmation dialog is the one that confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        Server.await(edit::isFinishing);
        // W1 is N7's only record, so the list should end up empty.
        assertNull(server.state.find("nurseDisposals", "id", "W1"));
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Schedule: today carries the count of visits to make, and its orders are listed. */
    @Test
    public void scheduleShowsTodaysVisits() {
        ScheduleActivity schedule = Screens.open(NurseOrderTest.intent(ScheduleActivity.class));
        // Waits for the summary "共3个日程", meaning 3 schedules in all, which only appears once the
        // server has answered.
        Server.await(() -> NurseOrderTest.text(schedule, R.id.schedule_tv).contains("共3个日程"));
        GridView grid = schedule.findViewById(R.id.canlender_grid);
        // Cells are matched to today by their ISO date text. If no cell matches, today stays null
        // and the asserts below throw.
        CalendarDay today = null;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CalendarDay day = (CalendarDay) grid.getAdapter().getItem(i);
            if (LocalDate.now().toString().equals(day.dateText)) today = day;
        }
        assertEquals(0, today.status);
        assertEquals(3, today.appointmentCount);
    }

    /** My services: the list and hour fee; customer service dials the server's number. */
    @Test
    public void myServicesAndCustomerService() {
        MyServiceActivity services = Screens.open(NurseOrderTest.intent(MyServiceActivity.class));
        ListView list = services.findViewById(R.id.lv);
        Server.await(() -> list.getAdapter().getCount() == 3);
        // The hour fee is shown with ￥ and two decimals.
        assertTrue(NurseOrderTest.text(services, R.id.nurse_info_tv).contains("工时费￥60.00/小时"));

        services.findViewById(R.id.contact_customer_service_tv).performClick();
        // The dialog's content is filled after the tap, so wait for the number view to exist.
        Server.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.phone_number_tv) != null);
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.phone_number_tv);
        assertEquals("0570-3055111", phone.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.call_phone_iv).performClick();
        // The call button starts a dial intent with the shown number as a tel: URI.
        Intent dial = Screens.nextIntent();
        assertEquals("tel:0570-3055111", dial.getDataString());

        list.performItemClick(null, 0, 0);
        // Tapping a service only starts the introduction screen, so only the intent is checked.
        assertEquals(ServiceIntroductionActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    /** Introduction: the serve's name, price and texts. */
    @Test
    public void serviceIntroduction() {
        ServiceIntroductionActivity intro = Screens.open(NurseOrderTest.intent(ServiceIntroductionActivity.class, "S1"));
        Server.await(() -> "PICC导管维护".equals(NurseOrderTest.text(intro, R.id.service_description_name_tv)));
        assertEquals("￥120.00", NurseOrderTest.text(intro, R.id.service_description_money_tv));
        assertEquals("留置PICC导管的患者", NurseOrderTest.text(intro, R.id.mdoc_suitable_crowd_tv));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.tab_layout_view).getVisibility());
    }
}
