/*
 * Robolectric tests drive the consult inbox, the consult details screen, the settings screen and
 * the home page against the StubServer. Each test opens a screen with an intent whose extras use
 * the router's "arg0".. keys, acts on its views, and waits through Server.await for asynchronous
 * loads. It then checks both what is shown and the rows now held in the server's state tables
 * (consults, consultReplies, attachments, docServes). The helpers gather RecyclerViews from a view
 * tree, count list items, click an option in the latest popup list and find a doctor's
 * picture-consult serve row.
 */
package brirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;
import com.app.ui.getui.PushIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.list.library.adapter.recycler.RecyclerDataAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import dranodor.net.res.consult1.ConsultReplyRes;
import dranodor.net.res.consult1.ConsultsRes;
import dranodor.ui.activity.MDocSettingActivity;

import java.util.List;
import java.util.Map;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultEditTagActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;

import mdistance.ui.activity.checks.ChecksActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** brirolin: the text-consult inbox and a consult's conversation, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    private StubServer server;

    /**
     * The server is started and a user logged in before every test, so each screen opens as a
     * logged-in doctor.
     */
    @Before
    public void setUp() {
        server = Server.start();
        Screens.logIn();
    }

    /**
     * Builds the same "arg" extras as ActivityRouter.buildIntent, without a bean.
     */
    static Intent intent(Class<?> cls, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return intent;
    }

    /**
     * Reads the server's row for a consult, so the assertions check what the app's requests
     * changed on the server, not only what the screen shows.
     */
    private Map<String, Object> consult(String id) {
        return server.state.find("consults", "id", id);
    }

    /** The inbox's tabs: my consults, the department's untaken ones, the pending ones and the featured ones; reloading. */
    @Test
    public void inboxTabsListTheirConsults() {
        MDocConsultPagerActivtity inbox = Screens.open(intent(MDocConsultPagerActivtity.class));
        List<RecyclerView> lists = new java.util.ArrayList<>();
        collect(inbox.getWindow().getDecorView(), lists);
        // One list per tab, found in view-tree order. All four exist because the inbox builds
        // every page up front.
        assertEquals(4, lists.size());
        // The expected counts (4 mine, 1 department, 1 pending, 1 featured) come from the stub
        // server's data.
        Server.await(() -> items(lists.get(0)) == 4 && items(lists.get(1)) == 1 && items(lists.get(2)) == 1 && items(lists.get(3)) == 1);
        String texts = Screens.texts(inbox);
        assertTrue(texts, texts.contains("最近头晕，血压160/100，需要调整用药吗？"));

        // a new consult for the doctor appears when the inbox reloads
        Map<String, Object> fresh = new java.util.LinkedHashMap<>(consult("CS1"));
        fresh.put("id", "CS9");
        fresh.put("createTime", System.currentTimeMillis());
        synchronized (server.state) { // as the server's handlers change their tables
            server.state.table("consults").add(fresh);
        }
        // Reloads every page: mine goes from 4 to 5 and pending from 1 to 2.
        inbox.doRequest();
        Server.await(() -> items(lists.get(0)) == 5 && items(lists.get(2)) == 2);

        // a patient's reply pushed while the inbox is open puts that consult first, unread
        RecyclerDataAdapter<ConsultsRes, ?> mine = (RecyclerDataAdapter<ConsultsRes, ?>) lists.get(0).getAdapter();
        // Index 4 is the last of the five items in "mine". The push must move it to index 0.
        String replied = mine.getItem(4).consultInfo.id;
        String me = modulebase.ui.activity.ActivityHelper.instance.getUser().id;
        PushIntentService push = Robolectric.buildIntentService(PushIntentService.class).create().get();
        // The result is asserted right after this call with no await, so the push's path through
        // the event to the pages must finish synchronously on this thread.
        push.onReceiveMessageData(push, new GTTransmitMessage(("{\"type\":\"CONSULT_REPLY\",\"consultType\":\"PIC\",\"userId\":\"" + me
                + "\",\"consultId\":\"" + replied + "\",\"alertTitle\":\"新回复\",\"alertBody\":\"好的\"}").getBytes()));
        assertEquals(replied, mine.getItem(0).consultInfo.id);
        assertFalse(mine.getItem(0).isRead());
    }

    /**
     * Walks the tree depth first, adding every RecyclerView it meets.
     */
    private static void collect(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static int items(RecyclerView rv) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // -1 marks a list with no adapter yet, so await conditions stay false until the page has
        // loaded.
        return adapter == null ? -1 : ((com.list.library.adapter.recycler.RecyclerDataAdapter<?, ?>) adapter).getChildCount();
    }

    /** Taking a waiting consult ("我来回答") opens the keyboard; a reply is sent and kept on the server. */
    @Test
    public void takeAConsultAndReply() {
        MDocConsultDetailsActivity detail = Screens.open(intent(MDocConsultDetailsActivity.class, "CS1"));
        View start = detail.findViewById(R.id.consult_start_ll);
        // The take/refuse buttons become visible only after the details have loaded from the
        // server.
        Server.await(() -> start.getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.consult_me_answer_tv).performClick();
        View keyboard = detail.findViewById(R.id.chat_key_board_layout);
        Server.await(() -> keyboard.getVisibility() == View.VISIBLE);
        // Taking the consult sets the server status from "2" to "3".
        assertEquals("3", consult("CS1").get("consultStatus"));

        ((EditText) keyboard.findViewById(R.id.chat_et)).setText("请把血压记录发给我");
        keyboard.findViewById(R.id.chat_send_tv).performClick();
        // The wait comes before the reads, because sending is asynchronous.
        Server.await(() -> server.state.where("consultReplies", "consultId", "CS1").size() == 1);
        List<Map<String, Object>> replies = server.state.where("consultReplies", "consultId", "CS1");
        assertEquals("请把血压记录发给我", replies.get(0).get("replyContent"));
        assertEquals(1, consult("CS1").get("replyCount"));
    }

    /** Refusing needs a reason: an empty one is refused on the screen; a given one cancels the consult. */
    @Test
    public void refuseNeedsAReason() {
        MDocConsultDetailsActivity detail = Screens.open(intent(MDocConsultDetailsActivity.class, "CS1"));
        View start = detail.findViewById(R.id.consult_start_ll);
        Server.await(() -> start.getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.consult_me_refuse_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking with an empty reason only shows a toast. The status stays "2", so no request
        // was made.
        dialog.findViewById(R.id.refuse_tv).performClick();
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        assertEquals("2", consult("CS1").get("consultStatus"));

        ((EditText) dialog.findViewById(R.id.content_et)).setText("请到门诊就诊");
        dialog.findViewById(R.id.refuse_tv).performClick();
        View cancelled = detail.findViewById(R.id.consult_cancel_tv);
        Server.await(() -> cancelled.getVisibility() == View.VISIBLE);
        assertEquals("-1", consult("CS1").get("consultStatus"));
        assertEquals("请到门诊就诊", consult("CS1").get("refuseReason"));
        List<Map<String, Object>> replies = server.state.where("consultReplies", "consultId", "CS1");
        // The server stores the reason wrapped in a fixed system sentence as the consult's first
        // reply.
        assertEquals("医生已取消本次咨询，原因：[请到门诊就诊]", replies.get(0).get("replyContent"));
        // the conversation shows the reason as a system message
        android.widget.ListView lv = detail.findViewById(R.id.lv);
        // The ListView has a header, so getAdapter returns a HeaderViewListAdapter. Unwrapping it
        // makes the count cover reply rows only.
        android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        Server.await(() -> adapter.getCount() == 1);
        String shown = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built straight from the adapter rather than from laid-out children, and
            // any prompt text it shows is collected.
            View row = adapter.getView(i, null, lv);
            TextView prompt = row.findViewById(R.id.msg_prompt_tv);
            if (prompt != null && prompt.getText().length() > 0) shown += prompt.getText();
        }
        assertTrue(shown, shown.contains("请到门诊就诊"));
    }

    /** A taken consult: an article picked elsewhere is sent, 3 more replies are given, then it is ended after confirming. */
    @Test
    public void giveRepliesAndEnd() {
        MDocConsultDetailsActivity detail = Screens.open(intent(MDocConsultDetailsActivity.class, "CS2"));
        View keyboard = detail.findViewById(R.id.chat_key_board_layout);
        Server.await(() -> keyboard.getVisibility() == View.VISIBLE);

        // The event is addressed to the details class. CS2 starts with two replies, so the article
        // becomes the third reply (index 2).
        modulebase.ui.event.ArticleEvent picked = new modulebase.ui.event.ArticleEvent();
        picked.addClasses(MDocConsultDetailsActivity.class);
        picked.position = 1;
        picked.article = new modulebase.data.ArticleBean();
        picked.article.articleId = "A1";
        picked.article.title = "高血压的日常管理";
        org.greenrobot.eventbus.EventBus.getDefault().post(picked);
        Server.await(() -> server.state.where("consultReplies", "consultId", "CS2").size() == 3);
        List<Map<String, Object>> replies = server.state.where("consultReplies", "consultId", "CS2");
        assertEquals("ARTICLE", replies.get(2).get("replyContentType"));
        assertTrue(String.valueOf(replies.get(2).get("replyContent")).contains("高血压的日常管理"));

        // After this selection the test expects the patient's remaining reply count on the server
        // to become 6.
        detail.onreplySelect(1);
        Server.await(() -> Integer.valueOf(6).equals(consult("CS2").get("patReplyRemainNumber")));

        TextView end = detail.findViewById(R.id.bar_right_tv);
        assertEquals("结束咨询", end.getText().toString());
        end.performClick();
        // The right button of the confirmation dialog ends the consult, which sets the status to
        // "4".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick();
        Server.await(() -> keyboard.getVisibility() == View.VISIBLE && "4".equals(consult("CS2").get("consultStatus")));
    }

    /** A finished consult is made featured from the bar (through the tag screen, an empty tag refused), then no more. */
    @Test
    public void featureAndUnfeatureFromTheBar() {
        MDocConsultDetailsActivity detail = Screens.open(intent(MDocConsultDetailsActivity.class, "CS3"));
        TextView bar = detail.findViewById(R.id.bar_right_tv);
        Server.await(() -> "设为精选".equals(bar.getText().toString()));
        bar.performClick();
        MDocConsultEditTagActivity edit = Screens.next();
        EditText tag = edit.findViewById(R.id.tag_et);
        // A single space is refused like an empty tag, so the input is checked after trimming.
        tag.setText(" ");
        edit.findViewById(R.id.bar_right_tv).performClick();
        assertEquals("请输入病情标签", ShadowToast.getTextOfLatestToast());

        tag.setText("冠心病支架术后");
        edit.findViewById(R.id.bar_right_tv).performClick();
        // The tag screen finishes once the save succeeds. Only then are illnessName and isChoice
        // checked.
        Server.await(edit::isFinishing);
        assertEquals("冠心病支架术后", consult("CS3").get("illnessName"));
        assertEquals(true, consult("CS3").get("isChoice"));

        // Once the consult is featured, the bar button changes to "更多", which opens a popup list
        // of options.
        assertEquals("更多", bar.getText().toString());
        bar.performClick();
        choose("不再设为精选");
        Server.await(() -> "设为精选".equals(bar.getText().toString()));
        assertEquals(false, consult("CS3").get("isChoice"));
    }

    /** Clicks the option of the latest popup list that shows the text. */
    private static void choose(String text) {
        // Robolectric does not lay out the popup's list, so it is measured and laid out here at
        // 1000 by 1000 to create child rows. Only rows that fit in that area can be found.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(R.id.bank_list_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        String shown = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            String option = ((TextView) list.getChildAt(i).findViewById(R.id.bank_name_tv)).getText().toString();
            if (option.equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
            shown += option + " ";
        }
        // On failure, the message lists every option that was shown.
        throw new AssertionError(text + " not in " + shown);
    }

    /** A voice and a picture reply: each file is uploaded (audio, image), then sent as its URL; both bubbles turn sent. */
    @Test
    public void voiceAndPictureReplies() throws Exception {
        MDocConsultDetailsActivity detail = Screens.open(intent(MDocConsultDetailsActivity.class, "CS2"));
        View keyboard = detail.findViewById(R.id.chat_key_board_layout);
        // the replies are loaded (a later load would replace the bubble that the upload answers to)
        Server.await(() -> Screens.texts(detail).contains("建议做一个24小时动态心电图。"));

        // Holds the talk button for 1100 ms, recording about 1.1 seconds of voice, which becomes
        // CS2's third reply.
        Screens.holdToTalk(keyboard, 1100);
        Server.await(() -> server.state.where("consultReplies", "consultId", "CS2").size() == 3);

        keyboard.findViewById(R.id.chat_more_iv).performClick();
        keyboard.findViewById(R.id.chat_send_iamge_tv).performClick();
        Screens.pickPhoto(detail, "bp.jpg");
        Server.await(() -> server.state.where("consultReplies", "consultId", "CS2").size() == 4);

        List<Map<String, Object>> replies = server.state.where("consultReplies", "consultId", "CS2");
        List<Map<String, Object>> files = server.state.table("attachments");
        // Replies and attachments pair up in order: reply 2 with file 0 (audio) and reply 3 with
        // file 1 (image). Each reply's content is its uploaded file's URL.
        assertEquals("AUDIO", replies.get(2).get("replyContentType"));
        assertEquals("AUDIO", files.get(0).get("attaFileType"));
        assertEquals(files.get(0).get("attaFileUrl"), replies.get(2).get("replyContent"));
        assertEquals("PIC", replies.get(3).get("replyContentType"));
        assertEquals("IMAGE", files.get(1).get("attaFileType"));
        assertEquals(files.get(1).get("attaFileUrl"), replies.get(3).get("replyContent"));
        ListAdapter shown = ((ListView) detail.findViewById(R.id.lv)).getAdapter();
        Server.await(() -> {
            int sent = 0;
            for (int i = 0; i < shown.getCount(); i++) {
                Object row = shown.getItem(i);
                // A local bubble counts as sent when it has a local file path and sendType 0. Both
                // the voice bubble and the picture bubble must reach that state.
                if (row instanceof ConsultReplyRes && ((ConsultReplyRes) row).consultMessage.localityPath != null
                        && ((ConsultReplyRes) row).consultMessage.sendType == 0) sent++;
            }
            return sent == 2;
        });
    }

    /** The keyboard's 报告 offers both reports; each opens ChecksActivity with the patient's reports of that kind. */
    @Test
    public void reportsFromTheConsult() {
        MDocConsultDetailsActivity detail = Screens.open(intent(MDocConsultDetailsActivity.class, "CS2"));
        View keyboard = detail.findViewById(R.id.chat_key_board_layout);
        Server.await(() -> keyboard.getVisibility() == View.VISIBLE);
        // Each pair holds a popup option and a report name expected on the ChecksActivity screen
        // it opens.
        String[][] reports = {{"检查报告单", "心电图"}, {"检验报告单", "血脂四项"}};
        for (String[] report : reports) {
            keyboard.findViewById(R.id.chat_send_report_tv).performClick();
            choose(report[0]);
            ChecksActivity checks = Screens.next();
            Server.await(() -> Screens.texts(checks).contains(report[0]) && Screens.texts(checks).contains(report[1]));
        }
    }

    /** 业务设置 and the home page read one state: 图文咨询 switched off, then on again, opens the inbox from home. */
    @Test
    public void homeOpensTheInboxOnceTheServeIsOn() {
        MDocSettingActivity settings = Screens.open(intent(MDocSettingActivity.class));
        SwitchButton pic = settings.findViewById(R.id.open_pic_sb);
        Server.await(pic::isChecked);
        pic.setChecked(false);
        // Confirms switching the serve off. The server row's isUsed then turns false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left_tv).performClick(); // 确定
        Server.await(() -> Boolean.FALSE.equals(picServe("D1001").get("isUsed")));
        pic.setChecked(true);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.displayName_ed)).setText("20");
        price.findViewById(R.id.dialog_povitive_tv).performClick();
        Server.await(() -> Boolean.TRUE.equals(picServe("D1001").get("isUsed")));

        MainActivity home = Screens.open(intent(MainActivity.class));
        TextView score = home.findViewById(R.id.home_doc_score_tv);
        // Waits for the score so that the home page has finished loading, including the serve
        // state it reads, before the click.
        Server.await(() -> "4.8".equals(score.getText().toString()));
        home.findViewById(R.id.page_home_consult_ll).performClick();
        // Only which activity the click tried to start is checked; the inbox itself is not opened.
        assertEquals(MDocConsultPagerActivtity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    /** An account with no serve rows (the nurse): home's 图文咨询 asks to open it; 去开通 → 业务设置 switches it on. */
    @Test
    public void aNewAccountOpensItsFirstServe() {
        // Logs in as a second account, replacing the user logged in by setUp.
        Screens.logIn("13700137000", "123456");
        MainActivity home = Screens.open(intent(MainActivity.class));
        home.findViewById(R.id.page_home_consult_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_tv).performClick(); // 去开通
        MDocSettingActivity settings = Screens.next();
        TextView picPrice = settings.findViewById(R.id.open_pic_price_tv);
        Server.await(() -> settings.findViewById(R.id.open_pic_sb).isShown());
        ((SwitchButton) settings.findViewById(R.id.open_pic_sb)).setChecked(true);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.displayName_ed)).setText("15");
        price.findViewById(R.id.dialog_povitive_tv).performClick();
        // The 15 entered is shown as "15.0元" but stored as "1500", which is 15 × 100.
        Server.await(() -> "15.0元".equals(picPrice.getText().toString()));
        assertEquals("1500", picServe("D1002").get("servePrice"));
    }

    /**
     * Returns the doctor's CONSULT_PIC serve row, or null when the doctor has none.
     */
    private Map<String, Object> picServe(String docId) {
        for (Map<String, Object> row : server.state.where("docServes", "docId", docId)) {
            if ("CONSULT_PIC".equals(row.get("moduleId"))) return row;
        }
        return null;
    }
}
