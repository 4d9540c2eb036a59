package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.app.ui.activity.MainActivity;
import com.app.ui.activity.launch.LaunchActivity;
import com.app.ui.activity.launch.LaunchDefaultActivity;
import com.app.ui.activity.launch.LaunchRecommendActivity;
import com.app.ui.getui.PushIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quzhou.doc.R;

import java.io.File;
import java.time.Duration;

import maccount.ResourceIds.ViewIds;
import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.ui.view.errorlayout.AccountEditLayout;

import modulebase.common.utils.AppPaths;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.activity.MBaseWebFlyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import testsupport.Screens;
import testsupport.Server;

/**
 * The program's start, as a person meets it: launch, log in with the server's starting account, the home
 * pages, a pushed message, log out. Run alone (README) it prints each screen it reaches with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Each test needs the server up before any screen is built, because the launch, the login
        // and the home pages all read from it.
        Server.start();
    }

    /** Launch, then the login screen; logging in opens MainActivity with its pages filled from the server. */
    @Test
    public void launchLogsInAndShowsHome() {
        // The launch screen finishes itself once it has handed over to the splash.
        Activity launch = Screens.show(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        assertTrue(launch.isFinishing());
        Activity splash = Screens.show(Screens.next());
        assertEquals(LaunchDefaultActivity.class, splash.getClass());
        // The splash moves on only after a delay. Advancing the paused main looper's clock by two
        // seconds runs that hand-over, so Screens.next() then finds the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = Screens.show(Screens.next());
        assertEquals(MAccountLoginActivity.class, login.getClass());

        ((AccountEditLayout) login.findViewById(ViewIds.login_phone_view)).setEditText("13800138000");
        ((AccountEditLayout) login.findViewById(ViewIds.login_pwd_view)).setEditText("123456");
        login.findViewById(ViewIds.login_tv).performClick();
        // A one-element array lets the await condition keep the intent it found, since a lambda
        // can only capture effectively final locals.
        Intent[] main = new Intent[1];
        Server.await(() -> (main[0] = Screens.nextIntent()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertNotNull(ActivityHelper.instance.getUser());

        MainActivity home = Screens.open(main[0]);
        // The home page counts as filled once the logged-in doctor's name appears among its texts.
        Server.await(() -> Screens.texts(home).contains(ActivityHelper.instance.getUser().docName));
        Screens.show(home);
    }

    /** Logged in with a kept start picture: the launch shows it, then goes straight to MainActivity. */
    @Test
    public void launchWhenLoggedInOpensHome() {
        Screens.logIn();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(LaunchDefaultActivity.class, Screens.next().getClass());
        // the start-page picture is fetched and kept for the next start
        Server.await(() -> new File(AppPaths.recommendImagePath()).exists());
        // The first start has no kept picture, so the default splash shows. The file must exist
        // before the second start, or that start would show the default splash again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // With the picture now kept, the second start shows it instead.
        assertEquals(LaunchRecommendActivity.class, Screens.next().getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class, Screens.next().getClass());
    }

    /** A pushed consult reply shows a notification that opens the consult. */
    @Test
    public void pushedMessageOpensItsScreen() {
        String docId = Screens.logIn().id;
        // The userId is the logged-in doctor's id, so the message is addressed to the current
        // user.
        byte[] payload = ("{\"type\":\"CONSULT_REPLY\",\"userId\":\"" + docId
                + "\",\"consultId\":\"C1\",\"alertTitle\":\"新回复\",\"alertBody\":\"医生您好\"}").getBytes();
        PushIntentService service = Robolectric.buildIntentService(PushIntentService.class).create().get();
        // The service is only created, not started; its callback is called directly with the
        // service itself as context.
        service.onReceiveMessageData(service, new GTTransmitMessage(payload));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The notification's PendingIntent is unwrapped to the intent it would start.
        Intent target = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MDocConsultDetailsActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("C1", target.getStringExtra("consultId"));
    }

    /** The mine page opens appointment requests, the usage notes, the usage FAQ and the visit guide. */
    @Test
    public void minePageOpensItsScreens() {
        Screens.logIn();
        MainActivity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The rows and shows arrays are paired by index: each row's screen must show the text at
        // the same position, so both must keep the same length and order.
        int[] rows = {R.id.user_plus_rl, R.id.user_use_inform_rl, R.id.user_use_help_rl, R.id.user_guide_rl};
        String[] shows = {"孙丽", "使用说明", "如何设置问诊服务？", "门诊就诊流程"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Activity screen = Screens.next();
            String shown = shows[i];
            // The text is copied to a local because the lambda cannot capture the changing i.
            Server.await(() -> Screens.texts(screen).contains(shown));
        }
    }

    /** The work page shows the server's banners; a tap opens the web page, the article or the card that it names. */
    @Test
    public void workPageBannersOpenTheirTargets() {
        Screens.logIn();
        MainActivity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The pager is the first child of the banner view.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        // The server sends three banners; targets follows their order.
        Server.await(() -> banner.getAdapter().getCount() == 3);
        Class<?>[] targets = {MBaseWebFlyActivity.class, MDocArtDetailActivity.class, MDocCardActivity.class};
        for (int i = 0; i < targets.length; i++) {
            banner.setCurrentItem(i);
            // MotionEvent times are on the uptime clock, so the events' times are taken from it.
            long now = SystemClock.uptimeMillis();
            // A tap reaches the pager as a down and an up event sharing one down time. The up
            // comes 50 ms later, well under the long-press timeout, at the same point.
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            Intent target = Screens.nextIntent();
            assertEquals(targets[i].getName(), target.getComponent().getClassName());
        }
    }

    /** "Log out" on the mine page clears the user and returns to the login screen. */
    @Test
    public void logOutFromMinePage() {
        Screens.logIn();
        MainActivity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(ViewIds.user_out_login_cv).performClick();
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.btn_right_tv).performClick();
        // Log-out first opens a screen that finishes at once and hands over to login. The two
        // next() calls must stay in this order.
        Activity again = Screens.next();
        assertEquals(MAccountLoginActivity.class, Screens.next().getClass());
        assertTrue(again.isFinishing());
        // Log-out leaves no user behind.
        assertNull(ActivityHelper.instance.getUser());
    }
}
