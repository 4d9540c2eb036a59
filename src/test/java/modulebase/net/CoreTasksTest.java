/*
 * Robolectric tests that run each of modulebase's network tasks against a stub server started
 * before and stopped after each test. Every task reports through one Recorder listener. Each test
 * waits with Server.await until the what code is non-zero, then checks the code, payload, message
 * and tag against the server's state. Tests that send a second request first reset what to 0,
 * otherwise the wait would end at once on the previous answer.
 */
package modulebase.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.net.download.DownloadBean;
import com.netlib.http.setup.RequestListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import modulebase.R;
import modulebase.net.captcha.CaptchaRequest;
import modulebase.net.push.PushIdRequest;
import modulebase.net.res.code.CaptchaVo;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.sys.SysCommentTask;
import modulebase.net.sys.api.AppUpdateTask;
import modulebase.service.DownloadServise;
import modulebase.ui.activity.MBaseAppUpdateActivity;
import modulebase.ui.view.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** modulebase's network jobs, each through its real task against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CoreTasksTest {
    private StubServer server;
    /**
     * JUnit makes a new instance for each test, so each test starts with its own Recorder, with
     * what at 0.
     */
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Upload: the server stores the file, the task answers 800 with its URL under the caller's tag. */
    @Test
    public void uploadStoresTheFileAndAnswersItsUrl() throws Exception {
        // A four-byte file is uploaded; the bytes read back from the returned URL must match them.
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        modulebase.net.upload.FileUploader uploader = new modulebase.net.upload.FileUploader(listener);
        uploader.setFile(file);
        // The doc image type is what the server stores as module DOC and attaFileType IMAGE.
        uploader.setDocImageType();
        // The tag passed to startUpload comes back as the listener's other argument.
        uploader.startUpload("msg-7");

        Server.await(() -> listener.what != 0);
        assertEquals(800, listener.what);
        assertEquals("msg-7", listener.other);
        AttaRes atta = (AttaRes) listener.obj;
        assertTrue(atta.getUrl(), atta.getUrl().startsWith(server.url + "files/"));
        try (InputStream in = new URL(atta.getUrl()).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
        Map<String, Object> stored = server.state.find("attachments", "id", atta.id);
        assertEquals("DOC", stored.get("module"));
        assertEquals("IMAGE", stored.get("attaFileType"));
    }

    /** Push id: the device id is linked to the doctor of the token. */
    @Test
    public void pushIdIsLinkedToTheLoggedInDoctor() {
        // Linking needs the logged-in doctor's token, so this test logs in first.
        Screens.logIn();
        PushIdRequest request = new PushIdRequest(listener);
        // The server saves this id on the D1001 doctor row, and 300 is the success code.
        request.setDeviceId("getui-cid-1");
        request.refresh();
        Server.await(() -> listener.what != 0);
        assertEquals(300, listener.what);
        assertEquals("getui-cid-1", server.state.find("docs", "id", "D1001").get("deviceId"));
    }

    /** System parameter: the customer-service phone (6200); after resetKey the server refuses (6301). */
    @Test
    public void customerServicePhoneAndARefusedKey() {
        SysCommentTask task = new SysCommentTask(listener);
        // request49 picks the parameter and refresh sends it; the answer 6200 carries the phone
        // number as obj.
        task.request49();
        task.refresh();
        Server.await(() -> listener.what != 0);
        assertEquals(6200, listener.what);
        assertEquals("0570-3055111", listener.obj);

        listener.what = 0;
        // After resetKey the same request is refused with 6301 and the server's message.
        task.resetKey();
        task.refresh();
        Server.await(() -> listener.what != 0);
        assertEquals(6301, listener.what);
        assertEquals("参数不存在", listener.msg);
    }

    /**
     * App update: a newer build on the server shows the update dialog (78714); confirming it opens the download
     * page, and the download service (its url and name extras) saves the apk the server serves.
     */
    @Test
    public void newerVersionIsShownAndItsApkDownloaded() throws Exception {
        // A bare activity hosts the update dialog; the task needs one attached before refresh.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUpdateTask task = new AppUpdateTask(listener);
        task.setUpdateMode(1);
        task.attach(activity);
        task.refresh();
        Server.await(() -> listener.what != 0);
        assertEquals(78714, listener.what);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        // The dialog shows the server's newer version; confirming starts the update page with the
        // apk URL in arg0.
        assertEquals("发现新版本：1.1.0", ((TextView) dialog.findViewById(R.id.version_info_tv)).getText().toString());
        dialog.findViewById(R.id.version_confirm_tv).performClick();
        Intent page = Screens.nextIntent();
        assertEquals(MBaseAppUpdateActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("arg0");
        assertEquals(server.url + "files/doc-1.1.0.apk", url);

        // checked again from another screen, the dialog is that screen's
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        listener.what = 0;
        // attach returns the task, so it can be chained; attaching another screen moves the dialog
        // to that screen.
        task.attach(other).refresh();
        Server.await(() -> listener.what != 0);
        // The dialog's context wraps the activity, so the base context is compared.
        assertEquals(other, ((android.content.ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

        // The service reads the URL from arg0 and the name from arg1.
        Intent bind = new Intent().putExtra("arg0", url).putExtra("arg1", "衢州医生");
        DownloadServise service = Robolectric.buildService(DownloadServise.class, bind).create().get();
        ((DownloadServise.DownloadBinder) service.onBind(bind)).getService();
        DownloadBean[] done = new DownloadBean[1];
        // The listener keeps the bean once progress reaches 100, and its file must hold the bytes
        // the server served.
        service.setProgressListener((bean, progress, size) -> {
            if (progress >= 100) done[0] = bean;
        });
        Server.await(() -> done[0] != null);
        assertEquals("apk 1.1.0", new String(Files.readAllBytes(new File(done[0].filePath).toPath()), "UTF-8"));
    }

    /** Captcha: the code goes by SMS to a registered phone (600, tag "1"); the SMS code checks (600, tag "2"), a wrong one fails (601). */
    @Test
    public void captchaIsSentAndChecked() {
        CaptchaRequest request = new CaptchaRequest(listener);
        // The first phone is not registered, so the send fails with 601 and the server's message.
        request.setCaptchaParams("13900000000", "1");
        request.doRequest("1");
        Server.await(() -> listener.what != 0);
        assertEquals(601, listener.what);
        assertEquals("该手机号未注册", listener.msg);

        listener.what = 0;
        request.setCaptchaParams("13800138000", "1");
        request.doRequest("1");
        Server.await(() -> listener.what != 0);
        assertEquals(600, listener.what);
        assertEquals("1", listener.other);
        String cid = ((CaptchaVo) listener.obj).cid;
        // The server keeps the last SMS text under sms:<phone>; the first run of six digits is the
        // code.
        Matcher m = Pattern.compile("(\\d{6})").matcher(String.valueOf(server.state.values.get("sms:13800138000")));
        assertTrue(m.find());

        listener.what = 0;
        // Picks a code that always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000, so this check must fail.
        request.checkCaptcha("000000".equals(m.group(1)) ? "111111" : "000000", cid);
        request.doRequest("2");
        Server.await(() -> listener.what != 0);
        assertEquals(601, listener.what);

        listener.what = 0;
        // The real code with the cid from the send passes, and the tag "2" comes back.
        request.checkCaptcha(m.group(1), cid);
        request.doRequest("2");
        Server.await(() -> listener.what != 0);
        assertEquals(600, listener.what);
        assertEquals("2", listener.other);
    }

    /** Records the last answer the task delivered. */
    static class Recorder implements RequestListener {
        /**
         * The fields are volatile because answers may come on another thread; OnBack writes what
         * last, so a waiter that sees a non-zero what also sees obj, msg and other.
         */
        volatile int what;
        volatile Object obj;
        volatile String msg;
        volatile String other;

        @Override
        public void OnBack(int what, Object obj, String msg, String other) {
            this.obj = obj;
            this.msg = msg;
            this.other = other;
            this.what = what;
        }
    }
}
