package mpat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.sydevo.picker.model.ImageItem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modulebase.common.ActivityRouter;
import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.view.edit.MaxEditextLayout;

import mpat.localstore.ChatLastDbManager;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;
import mpat.ui.activity.chat.ChatActivity;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.activity.language.DocCommonTalkEditActivity;
import mpat.ui.adapter.language.PhrasessAdapter;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.page.home.MessageListPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Server;

/** mpat's chat jobs (issue 7), each from its screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = modulebase.ui.activity.ActivityHelper.class)
public class ChatsTest extends MpatTestBase {

    private static Intent intent(Class<?> cls, Object bean, String... args) {
        return ActivityRouter.buildIntent(RuntimeEnvironment.getApplication(), cls, bean, args);
    }

    private static void save(Activity screen) {
        screen.findViewById(R.id.bar_right_tv).performClick();
    }

    private static void sendText(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_et)).setText(text);
        chat.findViewById(R.id.chat_send_tv).performClick();
    }

    private List<Map<String, Object>> messagesOf(String followId) {
        return server.state.where("followMessages", "followDocpatId", followId);
    }

    /** Job 1: the recent chats, newest first, with the unread marks kept in the local store. */
    @Test
    public void recentChats() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MessageListPager pager = new MessageListPager(host, flag -> { });
        host.setContentView(pager.getView());
        ListView lv = host.findViewById(R.id.lv);
        Server.await(() -> rows(lv) == 3);
        FollowMessageVo first = (FollowMessageVo) lv.getItemAtPosition(lv.getHeaderViewsCount());
        assertEquals("F2", first.followDocpat.id);
        assertEquals(3, ChatLastDbManager.getUnreadTotal()); // 2 from 张三, 1 from 李四
    }

    /** Job 2: the history, a sent text that shows in the list and turns sent, and an empty text refused. */
    @Test
    public void chatWithPatient() throws IOException {
        ChatActivity chat = Screens.open(intent(ChatActivity.class, null, "F1"));
        ListView lv = chat.findViewById(R.id.list_lv);
        Server.await(() -> rows(lv) == 4);
        assertTrue(Screens.texts(chat).contains("好的，谢谢医生"));
        assertTrue(Boolean.TRUE.equals(messagesOf("F1").get(3).get("msgReadStatus")));

        sendText(chat, "明天上午来复查");
        assertEquals(5, rows(lv));
        FollowMessage sent = (FollowMessage) lv.getItemAtPosition(lv.getHeaderViewsCount() + 4);
        assertEquals("明天上午来复查", sent.msgContent);
        Server.await(() -> sent.sendType == 0 && messagesOf("F1").size() == 5);
        assertEquals("DOC", messagesOf("F1").get(4).get("msgSenderType"));

        sendText(chat, "   ");
        assertEquals("发送信息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows(lv));

        chat.findViewById(R.id.chat_send_iamge_tv).performClick(); // a photo: uploaded, then sent as its URL
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bp.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        Shadows.shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("result", picked));
        assertEquals(6, rows(lv));
        Server.await(() -> messagesOf("F1").size() == 6);
        Map<String, Object> pic = messagesOf("F1").get(5);
        assertEquals("PIC", pic.get("msgType"));
        assertEquals(table("attachments").get(0).get("attaFileUrl"), pic.get("msgContent"));
    }

    /** Job 3: patients chosen on the option screen, then one message sent to each of them. */
    @Test
    public void massMessage() {
        PatOptionChatActivity option = Screens.open(intent(PatOptionChatActivity.class, null));
        option.findViewById(R.id.pat_option_next_tv).performClick();
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());
        option.findViewById(R.id.tag_end_tv).performClick();
        ListView lv = option.findViewById(R.id.lv);
        Server.await(() -> rows(lv) == 7);
        for (int i = 1; i < lv.getCount(); i++) {
            Object item = lv.getItemAtPosition(i);
            if (item instanceof PatDetails && i > 3 && ("F3".equals(((PatDetails) item).getFollowDocpat().id)
                    || "F4".equals(((PatDetails) item).getFollowDocpat().id))) {
                lv.performItemClick(null, i, 0);
            }
        }
        assertTrue(Screens.texts(option).contains("已选择2人"));
        option.findViewById(R.id.pat_option_next_tv).performClick();

        ChatGroupActivity group = Screens.next();
        assertTrue(Screens.texts(group).contains("2名患者"));
        sendText(group, "本周六义诊");
        Server.await(() -> messagesOf("F4").size() == 1);
        assertEquals("本周六义诊", messagesOf("F3").get(1).get("msgContent"));
        assertEquals("本周六义诊", messagesOf("F4").get(0).get("msgContent"));
    }

    /** Job 4: the phrase list; an empty phrase refused, one added, one deleted, the order saved, one picked. */
    @Test
    public void commonPhrases() {
        DocCommonTalkActivity talk = Screens.open(intent(DocCommonTalkActivity.class, null));
        RecyclerView rv = talk.findViewById(R.id.talk_rv);
        Server.await(() -> rv.getAdapter().getItemCount() == 3);
        PhrasessAdapter adapter = (PhrasessAdapter) rv.getAdapter();

        DocCommonTalkEditActivity edit = Screens.open(intent(DocCommonTalkEditActivity.class, null, "1"));
        save(edit);
        Server.await(() -> "常用语不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((MaxEditextLayout) edit.findViewById(R.id.talk_content_ed)).setText("请清淡饮食");
        save(edit);
        Server.await(() -> adapter.getItemCount() == 4);
        assertNotNull(row("docPhrases", "content", "请清淡饮食"));

        adapter.mOnClickBack.onItemAction(2, adapter.getItem(3), 3); // delete "如有不适…"
        Server.await(() -> adapter.getItemCount() == 3);
        assertNull(row("docPhrases", "id", "DP3"));

        save(talk); // edit mode
        save(talk); // save the order shown
        Server.await(() -> ShadowToast.showedToast("修改成功"));
        assertEquals("1", String.valueOf(row("docPhrases", "content", "请清淡饮食").get("showIndex")));

        ChatActivity chat = Screens.open(intent(ChatActivity.class, null, "F1"));
        SysDocPhrases first = adapter.getItem(0);
        adapter.mOnClickBack.onItemAction(4, first, 0);
        assertTrue(talk.isFinishing());
        assertEquals("请清淡饮食", ((EditText) chat.findViewById(R.id.chat_et)).getText().toString());
    }
}
