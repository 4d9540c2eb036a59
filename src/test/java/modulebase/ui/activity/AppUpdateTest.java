package modulebase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import modulebase.R;
import modulebase.net.sys.api.AppUpdateTask;
import modulebase.service.DownloadServise;
import modulebase.ui.FileProviderReset;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.view.dialog.UpdateDialog;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** App update: the newer version on the server, then its download with progress and the install screen. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    public static class Screen extends MBaseNotBar {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new LinearLayout(this));
        }
    }

    @Before
    public void setUp() {
        // The install intent makes a content URI; earlier tests left roots for folders that no
        // longer exist.
        FileProviderReset.reset();
    }

    @After
    public void tearDown() {
        // AppUpdateTask is a shared instance; detaching stops it from holding this test's screen
        // into the next one.
        AppUpdateTask.getInstance().detach();
    }

    @Test
    public void newerVersionIsFoundDownloadedAndInstalled() {
        StubServer server = Server.start();
        // The apk bytes the server serves for the download; their content does not matter, only
        // that a whole file arrives.
        byte[] apk = new byte[20000];
        server.state.files.put("doc-1.1.0.apk", apk);
        // The build-2 row is changed to a file stored on this server instead of an outside URL, so
        // the download never leaves the stub.
        for (Map<String, Object> row : server.state.table("appversions")) {
            if ("2".equals(String.valueOf(row.get("appBuildVersion")))) {
                row.remove("appUrl");
                row.put("appFile", "doc-1.1.0.apk");
            }
        }
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        AppUpdateTask.getInstance().setUpdateMode(2).attach(screen).refresh();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.1.0", ((TextView) dialog.findViewById(R.id.version_info_tv)).getText().toString());
        dialog.findViewById(R.id.version_confirm_tv).performClick();

        Intent update = Screens.nextIntent();
        assertEquals(MBaseAppUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getStringExtra("arg0"), update.getStringExtra("arg0").startsWith(server.url));

        // Robolectric binds services only to a binder the test gives it: the service's own onBind
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DownloadServise.class);
        bind.putExtra("arg0", update.getStringExtra("arg0"));
        bind.putExtra("arg1", "Quzhou Doctor");
        IBinder binder = Robolectric.buildService(DownloadServise.class, bind).create().get().onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadServise.class), binder);

        MBaseAppUpdateActivity page = Screens.open(update);
        TextView progress = (TextView) page.findViewById(R.id.update_progress_tv);
        // The page shows "100/100" only when the download has finished; the install screen is
        // started after that.
        Server.await(() -> "100/100".equals(progress.getText().toString()));

        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
