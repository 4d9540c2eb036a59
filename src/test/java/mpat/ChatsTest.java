package mpat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;
import com.list.library.view.refresh.head.BaseRefreshHeader;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modulebase.ui.view.edit.MaxEditextLayout;

import mpat.localstore.ChatLastDbManager;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.activity.language.DocCommonTalkEditActivity;
import mpat.ui.activity.pats.details.PatOptionChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Server;

/** mpat's chat jobs, each from the 消息 or 患者 page against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest extends MpatTestBase {

    /**
     * bar_right_tv is the title bar's right action, the save or confirm button on these screens.
     */
    private static void save(Activity screen) {
        screen.findViewById(R.id.bar_right_tv).performClick();
    }

    private static void sendText(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_et)).setText(text);
        chat.findViewById(R.id.chat_send_tv).performClick();
    }

    private List<Map<String, Object>> messagesOf(String followId) {
        // Reads the server's own table, so these checks see what was stored, not what the screen
        // shows.
        return server.state.where("followMessages", "followDocpatId", followId);
    }

    /** The recent chats on 消息, once loaded from the server. */
    private static ListView recentChats(MainActivity home) {
        ListView lv = tab(home, R.id.main_tab_msg).findViewById(R.id.lv);
        // Three seeded chats; waiting for all of them keeps the test from tapping a list that is
        // still empty.
        Server.await(() -> rows(lv) == 3);
        return lv;
    }

    /** Taps the patient's row on 消息 and waits for the chat's history. */
    private static ChatActivity openChat(ListView recent, String followId) {
        // The view argument may be null; the position is a list position that already counts the
        // header rows.
        recent.performItemClick(null, position(recent, o -> o instanceof FollowMessageVo
                && followId.equals(((FollowMessageVo) o).followDocpat.id)), 0);
        ChatActivity chat = Screens.next();
        ListView lv = chat.findViewById(R.id.list_lv);
        Server.await(() -> rows(lv) > 0);
        return chat;
    }

    private static void touch(View view, int action, float y) {
        // Down and event times are 0 and x stays at 10; only the action and y vary.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** Job 1: the recent chats, newest first with their unread marks; leaving a chat keeps one row per patient. */
    @Test
    public void recentChats() {
        ListView lv = recentChats(home());
        // The first item sits after the header rows, so this is the newest chat.
        FollowMessageVo first = (FollowMessageVo) lv.getItemAtPosition(lv.getHeaderViewsCount());
        assertEquals("F2", first.followDocpat.id);
        assertEquals(3, ChatLastDbManager.getUnreadTotal()); // 2 from 张三, 1 from 李四

        // Opening and leaving the same chat twice must not add a second row for F3 or change the
        // unread total.
        for (int i = 0; i < 2; i++) {
            ChatActivity chat = openChat(lv, "F3");
            ListView history = chat.findViewById(R.id.list_lv);
            assertTrue(rowShows(history, history.getHeaderViewsCount(), R.id.card_right_rl)); // the article card
            assertTrue(Screens.texts(chat).contains("高血压患者的饮食建议"));
            chat.onBackPressed();
        }
        assertEquals(3, rows(lv));
        assertEquals(3, ChatLastDbManager.getUnreadTotal());
    }

    /** Job 2: the history, a text sent and an empty one refused, a photo and a voice, each shown and sent. */
    @Test
    public void chatWithPatient() throws IOException, InterruptedException {
        ChatActivity chat = openChat(recentChats(home()), "F1");
        ListView lv = chat.findViewById(R.id.list_lv);
        int top = lv.getHeaderViewsCount();
        assertEquals(4, rows(lv));
        assertTrue(Screens.texts(chat).contains("好的，谢谢医生"));
        assertTrue(rowShows(lv, top + 3, R.id.item_left_msg_iv)); // the patient's photo
        // Index 3 is the patient's last message, marked read on the server once the chat is open.
        assertTrue(Boolean.TRUE.equals(messagesOf("F1").get(3).get("msgReadStatus")));

        sendText(chat, "明天上午来复查");
        // The sent message is in the list at once, before the server has answered.
        assertEquals(5, rows(lv));
        FollowMessage sent = (FollowMessage) lv.getItemAtPosition(top + 4);
        assertEquals("明天上午来复查", sent.msgContent);
        // The test waits for both the message's sendType to reach 0 and the server to store it as
        // the fifth message.
        Server.await(() -> sent.sendType == 0 && messagesOf("F1").size() == 5);
        assertEquals("DOC", messagesOf("F1").get(4).get("msgSenderType"));

        // Spaces alone are refused with a toast, and no row is added.
        sendText(chat, "   ");
        assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows(lv));

        chat.findViewById(R.id.chat_send_iamge_tv).performClick(); // a photo: uploaded, then sent as its URL
        Screens.pickPhoto(chat, "bp.jpg");
        assertEquals(6, rows(lv));
        assertTrue(rowShows(lv, top + 5, R.id.item_right_msg_iv));
        Server.await(() -> messagesOf("F1").size() == 6);
        Map<String, Object> pic = messagesOf("F1").get(5);
        assertEquals("PIC", pic.get("msgType"));
        // The message's content is the URL the upload stored for the first attachment.
        assertEquals(table("attachments").get(0).get("attaFileUrl"), pic.get("msgContent"));

        Screens.holdToTalk(chat.getWindow().getDecorView(), 3000);
        Server.await(() -> messagesOf("F1").size() == 7);
        // The server keeps the duration in milliseconds as a string; the row shows whole seconds,
        // 3000 ms as "3″".
        assertEquals("3000", messagesOf("F1").get(6).get("duration"));
        assertEquals("3″", ((TextView) lv.getAdapter().getView(top + 6, null, lv)
                .findViewById(R.id.item_right_voice_length_tv)).getText().toString());
    }

    /** Job 2: of 40 messages the chat shows the newest 30; pulling the list down shows the older ones. */
    @Test
    public void olderHistory() {
        // 36 added to the 4 seeded messages make 40: the chat first shows the newest 30, and one
        // pull loads the other 10.
        for (int i = 0; i < 36; i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("id", "H" + i);
            m.put("followDocpatId", "F1");
            m.put("msgSenderType", "PAT");
            m.put("msgType", "TEXT");
            m.put("msgContent", "早先的消息" + i);
            m.put("msgReadStatus", true);
            // One minute apart and rising with i, so H0 is the oldest and must come first after
            // the pull.
            m.put("createTime", 1779000000000L + i * 60000L);
            synchronized (server.state) { // as the server's handlers change their tables
                table("followMessages").add(m);
            }
        }
        ChatActivity chat = openChat(recentChats(home()), "F1");
        ListView lv = chat.findViewById(R.id.list_lv);
        assertEquals(30, rows(lv));
        pullDown(lv);
        Server.await(() -> rows(lv) == 40);
        assertEquals("早先的消息0", ((FollowMessage) lv.getItemAtPosition(lv.getHeaderViewsCount())).msgContent);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the header settles
        // Position 0 is the pull-to-refresh header, not a message.
        BaseRefreshHeader header = (BaseRefreshHeader) lv.getAdapter().getView(0, null, lv);
        pullDown(lv); // the oldest page is in: the pull stops
        assertFalse(header.isRefreshing());
    }

    private static void pullDown(ListView lv) {
        lv.setSelection(0); // scrolled to the top, then pulled down
        Server.await(() -> lv.getFirstVisiblePosition() == 0);
        // Down at y 10 and up at y 400, a drag of 390 pixels downward.
        touch(lv, MotionEvent.ACTION_DOWN, 10);
        touch(lv, MotionEvent.ACTION_MOVE, 400);
        touch(lv, MotionEvent.ACTION_UP, 400);
    }

    /** Job 3: from 患者's 群发, a group and a patient chosen, one message sent to each; back keeps one row each on 消息. */
    @Test
    public void massMessage() {
        MainActivity home = home();
        ListView recent = recentChats(home);
        tab(home, R.id.main_tab_pats).findViewById(R.id.pats_mass_tv).performClick();
        PatOptionChatActivity option = Screens.next();
        option.findViewById(R.id.pat_option_next_tv).performClick();
        // Next with no patient chosen is refused before any screen opens.
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());

        RecyclerView groups = option.findViewById(R.id.recyclerView);
        Server.await(() -> groups.getChildCount() > 0);
        tapRow(groups, "高血压", R.id.group_option_iv); // 张三, 李阿姨
        option.findViewById(R.id.tag_end_tv).performClick();
        ListView pats = option.findViewById(R.id.lv);
        pats.performItemClick(null, position(pats, o -> o instanceof PatDetails
                && "F4".equals(((PatDetails) o).getFollowDocpat().id)), 0); // 赵六, no chat yet
        // The two members of 高血压 plus 赵六 make 3.
        assertTrue(Screens.texts(option).contains("已选择3人"));
        option.findViewById(R.id.pat_option_next_tv).performClick();

        ChatGroupActivity group = Screens.next();
        assertTrue(Screens.texts(group).contains("3名患者"));
        sendText(group, "本周六义诊");
        // F4 had no messages, so a single one there means the send reached every recipient.
        Server.await(() -> messagesOf("F4").size() == 1);
        // F1 had 4 messages and F2 had 1, so these indexes are the new message.
        assertEquals("本周六义诊", messagesOf("F1").get(4).get("msgContent"));
        assertEquals("本周六义诊", messagesOf("F2").get(1).get("msgContent"));

        group.onBackPressed();
        Server.await(group::isFinishing);
        // 赵六's new chat adds a fourth row; the others stay at one row each.
        assertEquals(4, rows(recent));
        for (int i = 0; i < 3; i++) {
            assertEquals("本周六义诊", ((FollowMessageVo) recent.getItemAtPosition(recent.getHeaderViewsCount() + i)).followMessage.msgContent);
        }
    }

    /** Job 4: from a chat's menu, the phrases; an empty phrase refused, one added, one deleted, the order saved, one picked. */
    @Test
    public void commonPhrases() {
        ChatActivity chat = openChat(recentChats(home()), "F1");
        chat.findViewById(R.id.chat_more_iv).performClick();
        chat.findViewById(R.id.chat_send_language_tv).performClick();
        DocCommonTalkActivity talk = Screens.next();
        RecyclerView rv = talk.findViewById(R.id.talk_rv);
        // Three seeded phrases.
        Server.await(() -> rv.getChildCount() == 3);

        talk.findViewById(R.id.add_talk_tv).performClick();
        DocCommonTalkEditActivity edit = Screens.next();
        save(edit);
        Server.await(() -> "常用语不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((MaxEditextLayout) edit.findViewById(R.id.talk_content_ed)).setText("请清淡饮食");
        save(edit);
        Server.await(() -> rv.getChildCount() == 4);
        assertNotNull(row("docPhrases", "content", "请清淡饮食"));

        // DP3's text is read before the delete, because tapRow finds the row by its text.
        String last = (String) row("docPhrases", "id", "DP3").get("content");
        tapRow(rv, last, R.id.talk_delete_tv);
        Server.await(() -> rv.getChildCount() == 3);
        assertNull(row("docPhrases", "id", "DP3"));

        // The first tap turns on edit mode and the second saves the order as shown.
        save(talk); // edit mode
        save(talk); // save the order shown
        Server.await(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("1", String.valueOf(row("docPhrases", "content", "请清淡饮食").get("showIndex")));

        tapRow(rv, "请清淡饮食", R.id.talk_content_tv);
        // Picking a phrase closes the list and puts the phrase in the chat's input box.
        assertTrue(talk.isFinishing());
        assertEquals("请清淡饮食", ((EditText) chat.findViewById(R.id.chat_et)).getText().toString());
    }
}
