package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import modulebase.R;
import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.UiTestApp;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.view.dialog.NotOpenedDialog;
import testsupport.Screens;

/** MBaseActivity: login / logout seen on resume, the expired session, "function not opened". */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiTestApp.class)
public class MBaseActivityTest {

    public static class Screen extends MBaseNotBar {
        int logins, exits;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new LinearLayout(this));
        }

        @Override
        protected void onLoginNew() {
            logins++;
        }

        @Override
        protected void onLoginExit() {
            exits++;
        }
    }

    @After
    public void tearDown() {
        AppConfig.setToken(null);
    }

    private static void login(Screen screen, String loginTime) {
        Doc doc = new Doc();
        doc.loginTime = loginTime;
        AppConfig.setToken("token-" + loginTime);
        screen.application.setUser(doc);
    }

    @Test
    public void loginAndLogoutAreSeenOnResume() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(0, screen.logins);

        login(screen, "1");
        controller.pause().resume();
        assertEquals(1, screen.logins);
        controller.pause().resume();
        assertEquals("the same login is not new", 1, screen.logins);

        login(screen, "2");
        controller.pause().resume();
        assertEquals("a login at another time is new", 2, screen.logins);

        screen.application.setUser(null);
        AppConfig.setToken(null);
        controller.pause().resume();
        assertEquals(1, screen.exits);
        controller.pause().resume();
        assertEquals(1, screen.exits);
    }

    @Test
    public void expiredSessionReopensMainWithOne() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.OnBack(-1302, null, "登录已失效", "");
        Intent next = Screens.nextIntent();
        assertEquals(UiTestApp.Home.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("arg0"));
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());

        screen.OnBack(300, null, "", "");
        assertEquals("other answers open nothing", null, Screens.nextIntent());
    }

    @Test
    public void functionNotOpenedShowsItsDialog() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.functionNotOpened();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotOpenedDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.opend_confirm_tv).performClick();
        assertFalse(dialog.isShowing());
    }
}
