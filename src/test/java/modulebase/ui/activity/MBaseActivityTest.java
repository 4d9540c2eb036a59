package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import modulebase.R;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.manager.LogoutManager;
import modulebase.ui.view.dialog.NotOpenedDialog;
import testsupport.Screens;
import testsupport.Server;

/** MBaseActivity: login / logout seen on resume, the expired session, "function not opened". */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void loginAndLogoutAreSeenOnResume() {
        // Started only because Screens.logIn needs a server to log in against.
        Server.start();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(0, screen.logins);

        Screens.logIn();
        // Login state is compared on resume, so each check needs a pause and resume.
        controller.pause().resume();
        assertEquals(1, screen.logins);
        controller.pause().resume();
        // A second resume with the same login must not call onLoginNew again.
        assertEquals("the same login is not new", 1, screen.logins);

        LogoutManager.getInstance().logout();
        // Logging out and in again gives a new login, even if it is the same account.
        Screens.logIn();
        controller.pause().resume();
        assertEquals("a login at another time is new", 2, screen.logins);

        LogoutManager.getInstance().logout();
        controller.pause().resume();
        assertEquals(1, screen.exits);
        controller.pause().resume();
        // onLoginExit fires once per logout, not on every later resume.
        assertEquals(1, screen.exits);
    }

    @Test
    public void expiredSessionReopensMainWithOne() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // -1302 is the expired-session answer: it reopens MainActivity with arg0 "1" and shows the
        // server's message as a toast.
        screen.OnBack(-1302, null, "登录已失效", "");
        Intent next = Screens.nextIntent();
        assertEquals(com.app.ui.activity.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("arg0"));
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());

        screen.OnBack(300, null, "", "");
        // Any other code, here 300, starts no screen.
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
