package brirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;

import java.util.List;
import java.util.Map;

import brirolin.ui.activity.MDocConsultDetailsActivity;
import brirolin.ui.activity.MDocConsultEditTagActivity;
import brirolin.ui.activity.MDocConsultPagerActivtity;

import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** brirolin: the text-consult inbox and a consult's conversation, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityHelper.class)
public class ConsultTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        logIn(server);
    }

    /** The doctor of the seed data is logged in. */
    static void logIn(StubServer server) {
        Map<String, Object> row = server.state.find("docs", "id", "D1001");
        AppConfig.setToken(String.valueOf(row.get("token")));
        ActivityHelper.instance.setUser(JsonUtil.fromJson(JsonUtil.toJson(row), Doc.class));
    }

    static Intent intent(Class<?> cls, String... args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < args.length; i++) intent.putExtra("arg" + i, args[i]);
        return intent;
    }

    private Map<String, Object> consult(String id) {
        return server.state.find("consults", "id", id);
    }

    /** The inbox's tabs: my consults, the department's untaken ones, the pending ones and the featured ones; reloading. */
    @Test
    public void inboxTabsListTheirConsults() {
        MDocConsultPagerActivtity inbox = Screens.open(intent(MDocConsultPagerActivtity.class));
        List<RecyclerView> lists = new java.util.ArrayList<>();
        collect(inbox.getWindow().getDecorView(), lists);
        assertEquals(4, lists.size());
        Server.await(() -> items(lists.get(0)) == 4 && items(lists.get(1)) == 1 && items(lists.get(2)) == 1 && items(lists.get(3)) == 1);
        String texts = Screens.texts(inbox);
        assertTrue(texts, texts.contains("最近头晕，血压160/100，需要调整用药吗？"));

        // a new consult for the doctor appears when the inbox reloads
        Map<String, Object> fresh = new java.util.LinkedHashMap<>(consult("CS1"));
        fresh.put("id", "CS9");
        fresh.put("createTime", System.currentTimeMillis());
        server.state.table("consults").add(fresh);
        inbox.doRequest();
        Server.await(() -> items(lists.get(0)) == 5 && items(lists.get(2)) == 2);
    }

    private static void collect(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static int items(RecyclerView rv) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        return adapter == null ? -1 : ((com.list.library.adapter.recycler.RecyclerDataAdapter<?, ?>) adapter).getChildCount();
    }

    /** Taking a waiting consult ("我来回答") opens the keyboard; a reply is sent and kept on the server. */
    @Test
    public void takeAConsultAndReply() {
        MDocConsultDetailsActivity detail = Screens.open(intent(MDocConsultDetailsActivity.class, "CS1"));
        View start = detail.findViewById(R.id.consult_start_ll);
        Server.await(() -> start.getVisibility() == View.VISIBLE);

        detail.findViewById(R.id.consult_me_answer_tv).performClick();
        View keyboard = detail.findViewById(R.id.chat_key_board_layout);
        Server.await(() -> keyboard.getVisibility() == View.VISIBLE);
        assertEquals("3", consult("CS1").get("consultStatus"));

        ((EditText) keyboard.findViewById(R.id.chat_et)).setText("请把血压记录发给我");
        keyboard.findViewById(R.id.chat_send_tv).performClick();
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
        assertEquals("医生已取消本次咨询，原因：[请到门诊就诊]", replies.get(0).get("replyContent"));
        // the conversation shows the reason as a system message
        android.widget.ListView lv = detail.findViewById(R.id.lv);
        android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        Server.await(() -> adapter.getCount() == 1);
        String shown = "";
        for (int i = 0; i < adapter.getCount(); i++) {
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

        detail.onreplySelect(1);
        Server.await(() -> Integer.valueOf(6).equals(consult("CS2").get("patReplyRemainNumber")));

        detail.findViewById(R.id.bar_right_tv).performClick();
        detail.onDialogBack(0, 2);
        Server.await(() -> keyboard.getVisibility() == View.VISIBLE && "4".equals(consult("CS2").get("consultStatus")));
    }

    /** The illness tag is edited (an empty one is refused) and can make the consult featured. */
    @Test
    public void editTagAndFeature() {
        MDocConsultEditTagActivity edit = Screens.open(intent(MDocConsultEditTagActivity.class, "3", "CS3", "冠心病"));
        EditText tag = edit.findViewById(R.id.tag_et);
        tag.setText(" ");
        edit.findViewById(R.id.bar_right_tv).performClick();
        assertEquals("请输入病情标签", ShadowToast.getTextOfLatestToast());

        tag.setText("冠心病支架术后");
        edit.findViewById(R.id.bar_right_tv).performClick();
        Server.await(edit::isFinishing);
        assertEquals("冠心病支架术后", consult("CS3").get("illnessName"));
        assertEquals(true, consult("CS3").get("isChoice"));
    }
}
