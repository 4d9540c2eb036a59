package dranodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.netlib.utils.JsonUtil;

import java.util.Map;

import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.view.edit.MaxEditextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dranodor.AppResources.ViewIds;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.card.MDocCardEditActivity;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** dranodor I: business settings, the doctor card, articles and media uploads, each against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ActivityHelper.class)
public class DocBusinessTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        logIn(server);
    }

    /** Settings: the server's serves are shown; opening video consult asks a price (yuan, kept in cents). */
    @Test
    public void settingsOpenVideoConsultWithItsPrice() {
        MDocSettingActivity settings = Screens.open(intent(MDocSettingActivity.class));
        TextView picPrice = settings.findViewById(ViewIds.open_pic_price_tv);
        Server.await(() -> "20.0元".equals(picPrice.getText().toString()));
        assertEquals("5条", ((TextView) settings.findViewById(ViewIds.open_pic_number_tv)).getText().toString());

        ((SwitchButton) settings.findViewById(ViewIds.open_video_pic_sb)).setChecked(true);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(ViewIds.displayName_ed)).setText("30");
        price.findViewById(ViewIds.dialog_povitive_tv).performClick();
        TextView videoPrice = settings.findViewById(ViewIds.open_video_pic_price_tv);
        Server.await(() -> "30.0元".equals(videoPrice.getText().toString()));
        Map<String, Object> video = serve("CONSULT_VIDEO");
        assertEquals("3000", video.get("servePrice"));
        assertEquals(true, video.get("isUsed"));
    }

    /** The card shows the profile and a featured consult; its thumb likes it once on the server; sharing needs WeChat. */
    @Test
    public void cardLikesAFeaturedConsultAndShares() {
        MDocCardActivity card = Screens.open(intent(MDocCardActivity.class));
        RecyclerView consults = card.findViewById(ViewIds.mdco_card_consult_rv);
        Server.await(() -> consults.getChildCount() > 0);
        String texts = Screens.texts(card);
        assertTrue(texts, texts.contains("王明") && texts.contains("本周六上午门诊照常。") && texts.contains("高血压"));

        consults.getChildAt(0).findViewById(ViewIds.msg_praise_tv).performClick();
        Server.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.state.find("cardConsults", "id", "C1").get("praiseCount"));

        card.findViewById(ViewIds.mdoc_card_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.share_wx_friend_tv).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Card edit: a clinic time under 10 characters is refused on the screen; a valid one is saved on the server. */
    @Test
    public void cardEditSavesSkillAndClinicTime() {
        MDocCardEditActivity edit = Screens.open(intent(MDocCardEditActivity.class));
        ((MaxEditextLayout) edit.findViewById(ViewIds.doc_skilled_layout)).setText("高血压、冠心病、心律失常");
        ((MaxEditextLayout) edit.findViewById(ViewIds.doc_ill_layout)).setText("周一上午");
        edit.findViewById(modulebase.R.id.bar_right_tv).performClick();
        assertEquals("医生门诊时间最少10个字", ShadowToast.getTextOfLatestToast());

        ((MaxEditextLayout) edit.findViewById(ViewIds.doc_ill_layout)).setText("每周一上午、周三下午心内科门诊");
        edit.findViewById(modulebase.R.id.bar_right_tv).performClick();
        Server.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> doc = server.state.find("docs", "id", "D1001");
        assertEquals("高血压、冠心病、心律失常", doc.get("docSkill"));
        assertEquals("每周一上午、周三下午心内科门诊", doc.get("outpatientTime"));
        assertEquals("高血压、冠心病、心律失常", ActivityHelper.instance.getUser().docSkill);
        assertTrue(edit.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as the server's starting doctor (the account that core.json seeds). */
    static void logIn(StubServer server) {
        Map<String, Object> row = server.state.find("docs", "id", "D1001");
        Doc doc = JsonUtil.fromJson(JsonUtil.toJson(row), Doc.class);
        AppConfig.setToken(String.valueOf(row.get("token")));
        ActivityHelper.instance.setUser(doc);
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private Map<String, Object> serve(String moduleId) {
        for (Map<String, Object> row : server.state.where("docServes", "docId", "D1001")) {
            if (moduleId.equals(row.get("moduleId"))) return row;
        }
        return null;
    }
}
