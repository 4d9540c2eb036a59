package brirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmevex.ui.activity.service.MyServiceActivity;

import java.util.Map;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.ArrangeTimeActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import brirolin.ui.view.ConsultTabView;

import mvideo.ResourceIds.ViewIds;
import mvideo.ui.activity.video.T3RoomPortraitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** brirolin + mvideo: video consults (inbox counts, arranging the time, cancelling) and the video room. */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        Screens.logIn();
    }

    private Map<String, Object> consult(String id) {
        return server.state.find("consults", "id", id);
    }

    /** The video inbox's tabs show the server's counts: pending, waiting for the video, ended. */
    @Test
    public void inboxTabsShowCounts() {
        MDocConsultVideoPagerActivity inbox = Screens.open(ConsultTest.intent(MDocConsultVideoPagerActivity.class));
        ConsultTabView tabs = inbox.findViewById(R.id.view_pager_indicator);
        // Each of the three tabs shows a count of 1 from the server's starting data.
        Server.await(() -> "1".equals(count(tabs, 0)) && "1".equals(count(tabs, 1)) && "1".equals(count(tabs, 2)));
        Server.await(() -> Screens.texts(inbox).contains("想视频咨询一下降压药的调整。"));
    }

    /**
     * Tabs are read as direct children of the indicator, in order.
     */
    private static String count(ConsultTabView tabs, int i) {
        TextView tv = tabs.getChildAt(i).findViewById(R.id.tab_count_tv);
        return tv.getText().toString();
    }

    /** Arranging the time of a pending video consult makes it wait for the video, at that time. */
    @Test
    public void arrangeTheVideoTime() {
        // The second extra is the text "null", not a missing extra.
        ArrangeTimeActivity arrange = Screens.open(ConsultTest.intent(ArrangeTimeActivity.class, "CV1", "null"));
        // The time shown on opening is the one submitted.
        String shown = ((TextView) arrange.findViewById(R.id.tvDate)).getText().toString();
        arrange.findViewById(R.id.bar_right_tv).performClick();
        Server.await(arrange::isFinishing);
        assertEquals("3", consult("CV1").get("consultStatus"));
        // consultTime is read as a Number so that either Integer or Long works. Comparing to the
        // minute ignores seconds.
        String saved = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(((Number) consult("CV1").get("consultTime")).longValue());
        assertEquals(shown, saved);
    }

    /** A scheduled video consult is cancelled with a reason. */
    @Test
    public void cancelAScheduledVideo() {
        MDocVideoConsultDetailsActivity detail = Screens.open(ConsultTest.intent(MDocVideoConsultDetailsActivity.class, "CV2"));
        Server.await(() -> Screens.texts(detail).contains("吴芳"));
        // The handler is called directly with the state icon as its view.
        detail.onClickVideoState(detail.findViewById(R.id.chat_video_state_iv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.content_et)).setText("医生临时停诊");
        dialog.findViewById(R.id.refuse_tv).performClick();
        // "-1" is the cancelled status, the same as a refused text consult.
        Server.await(() -> "-1".equals(consult("CV2").get("consultStatus")));
        assertEquals("医生临时停诊", consult("CV2").get("refuseReason"));
    }

    /** An arranged video consult is ended from the bar's 结束咨询. */
    @Test
    public void endAVideoConsultFromTheBar() {
        MDocVideoConsultDetailsActivity detail = Screens.open(ConsultTest.intent(MDocVideoConsultDetailsActivity.class, "CV2"));
        Server.await(() -> Screens.texts(detail).contains("吴芳"));
        TextView end = detail.findViewById(R.id.bar_right_tv);
        assertEquals("结束咨询", end.getText().toString());
        end.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        Server.await(() -> "4".equals(consult("CV2").get("consultStatus")));
    }

    /** Entering the video: the server gives the room, the engine joins it and the room lists me and passes chat text. */
    @Test
    public void enterTheVideoRoom() {
        // Granted up front, since the test has no step that answers a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MDocVideoConsultDetailsActivity detail = Screens.open(ConsultTest.intent(MDocVideoConsultDetailsActivity.class, "CV2"));
        Server.await(() -> Screens.texts(detail).contains("吴芳"));
        detail.onClickVideoState(detail.findViewById(R.id.chat_enter_video_iv));
        // A started intent shows that entering has finished.
        Server.await(() -> Screens.nextIntent() != null);
        // the room the server made for the consult
        assertNotNull(server.state.find("videoRooms", "consultId", "CV2"));

        // The room screen is opened directly. It takes the room id from VideoConfig, which was set
        // when the consult entered the video.
        T3RoomPortraitActivity room = Screens.open(new android.content.Intent(RuntimeEnvironment.getApplication(), T3RoomPortraitActivity.class));
        String roomNo = String.valueOf(server.state.find("videoRooms", "consultId", "CV2").get("roomNo"));
        assertEquals(roomNo, ((TextView) room.findViewById(ViewIds.id_roomid)).getText().toString());
        ListView users = room.findViewById(ViewIds.id_users_list);
        // Only this user is in the room.
        assertEquals(1, users.getAdapter().getCount());

        ((EditText) room.findViewById(ViewIds.etSend)).setText("您好，能听到吗？");
        room.findViewById(ViewIds.btnSend).performClick();
        ListView chat = room.findViewById(ViewIds.lvChat);
        // The history is reread after sending, so the message is already in the list.
        assertEquals(1, chat.getAdapter().getCount());
        assertEquals("您好，能听到吗？", ((cn.priladex.avd.MChat.Message) chat.getAdapter().getItem(0)).getMessage());
    }

    /** "+" opens the more-panel, without 服务 for a doctor; the nurse's 服务 (text and video consult) sends a picked service. */
    @Test
    public void plusPanelAndTheNurseSendsAService() {
        MDocVideoConsultDetailsActivity doctors = Screens.open(ConsultTest.intent(MDocVideoConsultDetailsActivity.class, "CV2"));
        Server.await(() -> Screens.texts(doctors).contains("吴芳"));
        doctors.findViewById(R.id.chat_more_iv).performClick();
        assertEquals(View.VISIBLE, doctors.findViewById(R.id.more_ll).getVisibility());
        // For a doctor the service entry is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, doctors.findViewById(R.id.chat_send_service_tv).getVisibility());

        // The rest of the test runs as the nurse, whose keyboard offers 服务.
        Screens.logIn("13700137000", "123456");
        Class<?>[] screens = {MDocConsultDetailsActivity.class, MDocVideoConsultDetailsActivity.class};
        String[] consults = {"CS6", "CV4"};
        for (int i = 0; i < 2; i++) {
            String id = consults[i];
            Activity detail = Screens.open(ConsultTest.intent(screens[i], id));
            View keyboard = detail.findViewById(R.id.chat_key_board_layout);
            Server.await(() -> keyboard.getVisibility() == View.VISIBLE);
            keyboard.findViewById(R.id.chat_more_iv).performClick();
            keyboard.findViewById(R.id.chat_send_service_tv).performClick();

            MyServiceActivity services = Screens.next();
            ListView list = services.findViewById(R.id.lv);
            Server.await(() -> list.getAdapter().getCount() == 1);
            // The click needs no row view, only position 0.
            list.performItemClick(null, 0, 0);
            Server.await(services::isFinishing);
            assertEquals("S4", server.state.find("consultReplies", "consultId", id).get("serveId"));
            ListView replies = detail.findViewById(R.id.lv);
            Server.await(() -> { // the service card, at the end of the replies
                // Each poll selects the last reply so the card is in view before the texts are
                // read.
                replies.setSelection(replies.getCount() - 1);
                return Screens.texts(detail).contains("查看详情");
            });
        }
    }
}
