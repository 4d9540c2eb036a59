package mplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Map;

import mplus.ResourceIds.ViewIds;
import mplus.ui.activity.PlusAgreeActivity;
import mplus.ui.activity.PlusDetailActivity;
import mplus.ui.activity.PlusManagerActivity;
import mplus.ui.activity.PlusRefuseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** mplus: appointment requests ("加号") listed by status, their detail, agreeing on an offered half-day, refusing. */
@RunWith(RobolectricTestRunner.class)
public class PlusTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        Screens.logIn();
    }

    private static Intent intent(Class<?> cls, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The values become extras named arg0, arg1, and so on, in the order given.
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return intent;
    }

    /** The list shows the pending requests first; the "agreed" tab shows only the agreed one; a row opens its detail. */
    @Test
    public void listFiltersByStatusAndOpensDetail() {
        PlusManagerActivity manager = Screens.open(intent(PlusManagerActivity.class));
        ListView lv = manager.findViewById(ViewIds.lv);
        // Two pending requests.
        Server.await(() -> lv.getAdapter().getCount() == 2);
        assertTrue(Screens.texts(manager), Screens.texts(manager).contains("孙丽"));

        ((LinearLayout) manager.findViewById(ViewIds.btn_tvs_rl)).getChildAt(1).performClick();
        Server.await(() -> lv.getAdapter().getCount() == 1);
        // A fresh row view is passed because the click listener may read it; position 0 is the
        // only agreed request.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);

        PlusDetailActivity detail = Screens.next();
        Server.await(() -> Screens.texts(detail).contains("何静"));
        String texts = Screens.texts(detail);
        assertTrue(texts, texts.contains("加号已成功") && texts.contains("已为患者加号：2026-12-11 上午"));
        // An agreed request shows no agree or refuse buttons.
        assertEquals(View.GONE, detail.findViewById(ViewIds.btns_il).getVisibility());
    }

    /** Agree: a time must be picked; the picked half-day takes one of its places and the request becomes agreed. */
    @Test
    public void agreeOnAnOfferedHalfDay() {
        PlusAgreeActivity agree = Screens.open(intent(PlusAgreeActivity.class, "PL1"));
        ListView times = agree.findViewById(ViewIds.lv);
        Server.await(() -> times.getAdapter() != null);
        // 2026-12-14 PM has no place left and is not offered
        assertEquals(3, times.getAdapter().getCount());
        // Position 1 is the half-day picked below.
        assertEquals("2026-12-15 上午", times.getAdapter().getItem(1));

        agree.findViewById(ViewIds.bottom_blue_bt).performClick();
        assertEquals("请选择加号时间", ShadowToast.getTextOfLatestToast());

        // Checking the row only selects it; nothing is sent until the button is tapped.
        times.setItemChecked(1, true);
        ((EditText) agree.findViewById(ViewIds.plus_et)).setText("请空腹");
        agree.findViewById(ViewIds.bottom_blue_bt).performClick();
        Server.await(agree::isFinishing);
        Map<String, Object> row = server.state.find("plusRequests", "id", "PL1");
        assertEquals("AGREED", row.get("numStatus"));
        assertEquals("AM", row.get("arrangeAmpm"));
        assertEquals("请空腹", row.get("remark"));
        Map<String, Object> day = null;
        // Keeps the last row found for that date; if none is found, day stays null and the check
        // below fails with NullPointerException.
        for (Map<String, Object> t : server.state.where("plusTimes", "arrangeTime", "2026-12-15")) day = t;
        assertEquals(0, day.get("remaining"));
    }

    /** Refuse: the reasons come from the server's dictionary; none picked is refused on the screen. */
    @Test
    public void refuseWithADictionaryReason() {
        PlusRefuseActivity refuse = Screens.open(intent(PlusRefuseActivity.class, "PL2"));
        ListView reasons = refuse.findViewById(ViewIds.lv);
        Server.await(() -> reasons.getAdapter() != null);
        assertEquals(3, reasons.getAdapter().getCount());

        refuse.findViewById(ViewIds.bottom_blue_bt).performClick();
        assertEquals("请选择拒绝理由", ShadowToast.getTextOfLatestToast());
        // A refusal without a reason never reaches the server.
        assertNull(server.state.find("plusRequests", "id", "PL2").get("refuseReason"));

        reasons.setItemChecked(1, true);
        refuse.findViewById(ViewIds.bottom_blue_bt).performClick();
        Server.await(refuse::isFinishing);
        Map<String, Object> row = server.state.find("plusRequests", "id", "PL2");
        assertEquals("REFUSED", row.get("numStatus"));
        // resultDescription holds the text of the reason picked at position 1.
        assertEquals("患者病情不适合加号", row.get("resultDescription"));
    }
}
