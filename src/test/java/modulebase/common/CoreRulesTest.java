package modulebase.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import modulebase.db.entity.ConsultStatistics;
import modulebase.db.manager.ConsultDataManager;
import modulebase.db.notify.NotifyBean;
import modulebase.db.notify.NotifyDbManager;
import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.event.EventFilter;
import modulebase.ui.event.TextEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** The rules modulebase's helpers carry: routing extras, the stored login, event addressing, the local stores. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** Every start form puts its strings in arg0..argN and its object in "bean"; backTo clears the screens above. */
    @Test
    public void routerPutsArgsAndBeanInTheExtras() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg"));
        // The object comes first and goes to "bean"; the strings follow as arg0, arg1.
        ActivityRouter.startActivity(MBaseWebFlyActivity.class, photos, "2", "x");
        Intent intent = Screens.nextIntent();
        assertEquals(MBaseWebFlyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photos, intent.getSerializableExtra("bean"));
        assertEquals("2", intent.getStringExtra("arg0"));
        assertEquals("x", intent.getStringExtra("arg1"));

        // With strings only, no "bean" extra is added.
        ActivityRouter.open(MBaseWebFlyActivity.class, new String[]{"1"});
        intent = Screens.nextIntent();
        assertEquals("1", intent.getStringExtra("arg0"));
        assertFalse(intent.hasExtra("bean"));

        ActivityRouter.backTo(MBaseWebFlyActivity.class);
        intent = Screens.nextIntent();
        // backTo sets CLEAR_TOP, so the screens above the target are closed.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** The user and token survive in the preferences; without a token there is no user. */
    @Test
    public void loginIsStoredAndEndsWithTheToken() {
        StubServer server = Server.start();
        Screens.logIn();

        // The stored token is the seeded doctor's token on the server.
        assertEquals(server.state.find("docs", "id", "D1001").get("token"), PrefsHelper.getString(PrefsHelper.KEY_TOKEN));
        Doc stored = (Doc) PrefsHelper.readObject(PrefsHelper.KEY_USER);
        assertEquals("王明", stored.docName);
        assertTrue(ActivityHelper.instance.isLogin());

        // Clearing the token also drops the user, and the preference is left as "" rather than
        // removed.
        AppConfig.setToken(null);
        assertNull(AppConfig.getToken());
        assertNull(ActivityHelper.instance.getUser());
        assertEquals("", PrefsHelper.get(PrefsHelper.KEY_TOKEN));
    }

    /** An event reaches the classes (or simple names) it is addressed to, and no other. */
    @Test
    public void eventReachesOnlyItsAddressees() {
        TextEvent event = new TextEvent();
        event.addNames("ChatActivity");
        // Matching is on the exact simple name, so a name that only starts with it is refused.
        assertTrue(event.accepts("mpat.ui.activity.chat.ChatActivity"));
        assertFalse(event.accepts("mpat.ui.activity.chat.ChatGroupActivity"));

        EventFilter byClass = new EventFilter();
        byClass.setTargets(MBaseWebFlyActivity.class);
        assertTrue(byClass.isTarget(MBaseWebFlyActivity.class.getName()));
        assertFalse(byClass.isTarget(this));

        EventFilter byTarget = new EventFilter();
        byTarget.targetClass = CoreRulesTest.class;
        assertTrue(byTarget.isReceiver(this));
        // A filter with no targets accepts nothing.
        assertFalse(new EventFilter().accepts(this));
    }

    /** The local counters keep one row per doctor and never go below zero; notifications keep their ids. */
    @Test
    public void localStoresKeepCountersAndNotifyIds() {
        ConsultDataManager.saveStatistics("3", "1", "5", "2", "4", true, false, true);
        // After this and updateVideoUnread, the chat and video unread counts are both 3.
        ConsultDataManager.addUnreadCount(-2);
        ConsultDataManager.updateVideoUnread();
        ConsultStatistics statistics = ConsultDataManager.getStatistics();
        assertEquals(3, statistics.getPicConsultUnread());
        assertEquals(3, statistics.getNoRaedChat());
        assertEquals(3, statistics.getVideoConsultUnread());
        assertEquals(4, statistics.getWaitServeCount());
        assertTrue(statistics.isPicConsultOpen());
        assertFalse(statistics.isVideoConsultOpen());
        // 3 - 10 stops at 0 instead of going negative.
        ConsultDataManager.addUnreadCount(-10);
        assertEquals(0, ConsultDataManager.getStatistics().getNoRaedChat());

        // An empty store reports 0 as its highest id.
        assertEquals(0, NotifyDbManager.getMaxNotifyId());
        for (String biz : new String[]{"consult-1", "order-9"}) {
            NotifyBean bean = new NotifyBean();
            bean.businessId = biz;
            // Each new id is the highest so far + 1, giving 1 and 2.
            bean.notifyId = NotifyDbManager.getMaxNotifyId() + 1;
            NotifyDbManager.save(bean);
        }
        assertEquals(2, NotifyDbManager.getMaxNotifyId());
        assertEquals(1, NotifyDbManager.findByConsultId("consult-1").notifyId);
        // An unknown business id yields null.
        assertNull(NotifyDbManager.findByConsultId("chat-3"));
    }
}
