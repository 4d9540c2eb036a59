/*
 * Robolectric tests that drive the doctor-side screens against a stub server started before each
 * test, then check both what the screens show and what rows the server's state holds afterwards.
 * Each test opens a screen through Screens, clicks views found by ViewIds and waits for
 * asynchronous answers with Server.await. Dialogs and popup windows are reached as the latest ones
 * recorded, so each lookup must come right after the click that showed them. Two EventBus
 * subscribers receive picked articles and added media. Tests register them before the action and
 * unregister them after the answer, so the shared default bus keeps no subscriber from one test to
 * the next.
 */
package dranodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.MainActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import modulebase.data.ArticleBean;
import modulebase.db.entity.MediaData;
import modulebase.ui.activity.ActivityHelper;
import modulebase.ui.view.edit.MaxEditextLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import dranodor.AppResources.ViewIds;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.card.MDocCardEditActivity;
import dranodor.db.VoiceDao;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.article.MDocArtComplieUrlActivity;
import dranodor.ui.view.plus.CompileView;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.ui.adapter.article.MDocArtComplieAdapter;
import dranodor.ui.activity.article.MDocArtDetailActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.article.MDocArticlesOptionActivity;
import dranodor.ui.activity.loading.LoadingVideoActivity;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.event.ArticleAddEvent;
import dranodor.ui.photos.ShareInfo;
import stubserver.StubServer;
import testsupport.FileImageDecoderShadow;
import testsupport.Screens;
import testsupport.Server;

/** dranodor I: business settings, the doctor card, articles and media uploads, each against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DocBusinessTest {
    /**
     * Each test gets its own server; the assertions read its state tables and values, which the
     * screens' requests change during the test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        // Every test here runs as the logged-in user whose rows (id D1001) some tests look up on
        // the server.
        Screens.logIn();
    }

    /** Settings: the server's serves are shown; opening video consult asks a price (yuan, kept in cents). */
    @Test
    public void settingsOpenVideoConsultWithItsPrice() {
        MDocSettingActivity settings = Screens.open(intent(MDocSettingActivity.class));
        TextView picPrice = settings.findViewById(ViewIds.open_pic_price_tv);
        // The first load of the serves is asynchronous, so the picture price is awaited before the
        // other fields are read; prices show with one decimal, as in 20.0元.
        Server.await(() -> "20.0元".equals(picPrice.getText().toString()));
        assertEquals("5条", ((TextView) settings.findViewById(ViewIds.open_pic_number_tv)).getText().toString());

        ((SwitchButton) settings.findViewById(ViewIds.open_video_pic_sb)).setChecked(true);
        // Checking the switch opens a price dialog instead of saving at once; the price typed
        // there decides what is sent.
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(ViewIds.displayName_ed)).setText("30");
        // The positive button sends the new price; the screen updates only after the server
        // answers, hence the await below.
        price.findViewById(ViewIds.dialog_povitive_tv).performClick();
        TextView videoPrice = settings.findViewById(ViewIds.open_video_pic_price_tv);
        Server.await(() -> "30.0元".equals(videoPrice.getText().toString()));
        // The serve row is looked up by moduleId among D1001's serves, so a missing row returns
        // null and the next get fails.
        Map<String, Object> video = serve("CONSULT_VIDEO");
        // 30 entered in yuan is stored as the string "3000": 30 × 100 cents.
        assertEquals("3000", video.get("servePrice"));
        assertEquals(true, video.get("isUsed"));
    }

    /** From 我的名片: the profile and a featured consult; its thumb likes it once; sharing needs WeChat; the card is saved as a picture. */
    @Test
    @Config(shadows = FileImageDecoderShadow.class) // MediaStore.insertImage decodes the saved file
    public void cardLikesAFeaturedConsultAndShares() {
        // The card opens from the account module's row on the main screen, so its id comes from
        // that module's resource ids.
        Screens.open(intent(MainActivity.class)).findViewById(maccount.ResourceIds.ViewIds.user_card_rl).performClick();
        // Screens.next returns the screen started by that click.
        MDocCardActivity card = Screens.next();
        RecyclerView consults = card.findViewById(ViewIds.mdco_card_consult_rv);
        // The consult list fills only after the server answers, so the texts are read once at
        // least one row exists.
        Server.await(() -> consults.getChildCount() > 0);
        String texts = Screens.texts(card);
        assertTrue(texts, texts.contains("王明") && texts.contains("本周六上午门诊照常。") && texts.contains("高血压"));

        // The thumb sits in the first consult row; the server row for C1 then holds praiseCount
        // "2" as a string.
        consults.getChildAt(0).findViewById(ViewIds.msg_praise_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("点赞成功"));
        assertEquals("2", server.state.find("cardConsults", "id", "C1").get("praiseCount"));

        // The share dialog offers WeChat; with no WeChat installed in the test environment the
        // click ends in a toast and sends nothing.
        card.findViewById(ViewIds.mdoc_card_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.share_wx_friend_tv).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // Saving the card as a picture needs both storage permissions, so they are granted before
        // the second share dialog is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(ViewIds.mdoc_card_share_ll).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The dialog window is measured with an exact width of 1080 and free height, then laid
        // out, so doc_card_ll has a real width before the picture is taken.
        View decor = share.getWindow().getDecorView(); // laid out as on a 1080 wide screen
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        // The card width is read before saving; the saved bitmap must have the same width, so the
        // picture is drawn at the view's size.
        int cardWidth = share.findViewById(ViewIds.doc_card_ll).getWidth();
        share.findViewById(ViewIds.share_save_iv_tv).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("名片保存在："));
        // The toast ends with the saved file path after the prefix, so cutting off the prefix
        // gives the file to decode.
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("名片保存在：".length()));
        // Guards the width check below, which would also pass if both widths were zero.
        assertTrue(cardWidth > 0);
        assertEquals(cardWidth, saved.getWidth());
    }

    /** Card edit: a clinic time under 10 characters is refused on the screen; a valid one is saved on the server. */
    @Test
    public void cardEditSavesSkillAndClinicTime() {
        // Both fields are set before the first save, so only the clinic time can be the reason for
        // the refusal.
        MDocCardEditActivity edit = Screens.open(intent(MDocCardEditActivity.class));
        ((MaxEditextLayout) edit.findViewById(ViewIds.doc_skilled_layout)).setText("高血压、冠心病、心律失常");
        ((MaxEditextLayout) edit.findViewById(ViewIds.doc_ill_layout)).setText("周一上午");
        // The title bar's right button saves.
        edit.findViewById(modulebase.R.id.bar_right_tv).performClick();
        // 周一上午 has 4 characters, below the minimum of 10, so the screen refuses before any request
        // is sent.
        assertEquals("医生门诊时间最少10个字", ShadowToast.getTextOfLatestToast());

        ((MaxEditextLayout) edit.findViewById(ViewIds.doc_ill_layout)).setText("每周一上午、周三下午心内科门诊");
        // The second text has 15 characters, enough to pass the check, so this save reaches the
        // server.
        edit.findViewById(modulebase.R.id.bar_right_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("保存成功"));
        Map<String, Object> doc = server.state.find("docs", "id", "D1001");
        assertEquals("高血压、冠心病、心律失常", doc.get("docSkill"));
        assertEquals("每周一上午、周三下午心内科门诊", doc.get("outpatientTime"));
        // The cached user is updated too, so other screens reading ActivityHelper see the new
        // skill without reloading.
        assertEquals("高血压、冠心病、心律失常", ActivityHelper.instance.getUser().docSkill);
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing());
    }

    /** My articles: published and drafts from the server; one is picked to send in a chat (posted to the chat screens). */
    @Test
    public void articlesListAndPickOneForChat() {
        MDocArticlesActivity articles = Screens.open(intent(MDocArticlesActivity.class));
        // The drafts tab title carries the draft count, here one, and appears only once the lists
        // have loaded.
        Server.await(() -> Screens.texts(articles).contains("草稿箱(1)"));
        assertTrue(Screens.texts(articles).contains("高血压患者的日常饮食"));

        // The subscriber must be registered before the click; with the default posting mode it is
        // called during performClick itself.
        ChatArticles chat = new ChatArticles();
        EventBus.getDefault().register(chat);
        MDocArticlesOptionActivity option = Screens.open(intent(MDocArticlesOptionActivity.class).putExtra("arg0", "1"));
        RecyclerView rv = option.findViewById(ViewIds.view_rv);
        // The list is read only once the server rows are in; the first row is the picked article.
        Server.await(() -> rv.getChildCount() >= 2);
        rv.getChildAt(0).performClick();
        // Unregistering right after the click is enough, since the event was already delivered on
        // this thread.
        EventBus.getDefault().unregister(chat);
        assertEquals("A1", chat.article.articleId);
        assertEquals("高血压患者的日常饮食", chat.article.title);
        // accepted is true only if the event accepts the chat screen's class name.
        assertTrue(chat.accepted && option.isFinishing());
    }

    /** Import from a URL: an empty title is refused; with one, the article is published and its detail opens, where
     *  "edit" only tells that URL articles can't be edited (its button must not delete the article). */
    @Test
    public void articleImportFromUrl() {
        // The URL is typed, but the title dialog is left empty the first time.
        MDocArtComplieUrlActivity url = Screens.open(intent(MDocArtComplieUrlActivity.class));
        ((EditText) url.findViewById(ViewIds.url_et)).setText("https://example.org/heart.html");
        url.findViewById(modulebase.R.id.bar_right_tv).performClick();
        // Publishing with an empty title is refused by a toast, and nothing reaches the server.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.url_compile_issue_tv).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        // Clicking the right button again opens a new title dialog, which is then fetched as the
        // latest.
        url.findViewById(modulebase.R.id.bar_right_tv).performClick();
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(ViewIds.url_et)).setText("心脏的秘密");
        title.findViewById(ViewIds.url_compile_issue_tv).performClick();
        // A one-element array lets the lambda keep the intent that Screens.nextIntent returned;
        // the wait ends once the detail screen has been started.
        Intent[] next = new Intent[1];
        Server.await(() -> (next[0] = Screens.nextIntent()) != null);
        // The article row is found by title; a URL article keeps the address itself as its
        // content.
        Map<String, Object> article = server.state.find("articles", "title", "心脏的秘密");
        assertEquals("URL", article.get("articleType"));
        assertEquals(true, article.get("publish"));
        assertEquals("https://example.org/heart.html", article.get("content"));

        MDocArtDetailActivity detail = Screens.open(next[0]);
        // Opening the detail counts a read; the map holds an Integer, so 1 is compared as
        // Integer.valueOf(1).
        Server.await(() -> Integer.valueOf(1).equals(article.get("readTimes")));
        // Right button, then edit in its popup, then the dialog's right button: the row must still
        // be there and the screen still open afterwards.
        detail.findViewById(modulebase.R.id.bar_right_tv).performClick();
        popupView(ViewIds.art_compile_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.btn_right_tv).performClick();
        Server.await(() -> true);
        // contains compares against the same map found above, so this checks that this very row
        // was not removed.
        assertTrue(server.state.table("articles").contains(article));
        assertFalse(detail.isFinishing());
    }

    /** Article detail: read count, recommend, then delete after the confirmation. */
    @Test
    public void articleDetailRecommendsAndDeletes() {
        // The row is taken before the screen opens, so later checks see the changes made to this
        // same map.
        Map<String, Object> article = server.state.find("articles", "id", "A2");
        MDocArtDetailActivity detail = Screens.open(intent(MDocArtDetailActivity.class).putExtra("arg0", "A2"));
        TextView title = detail.findViewById(ViewIds.art_title_tv);
        Server.await(() -> "冠心病的早期信号".equals(title.getText().toString()));
        // The read count is checked once the title shows the loaded article.
        assertEquals(4, article.get("readTimes"));

        detail.findViewById(modulebase.R.id.bar_right_tv).performClick();
        popupView(ViewIds.art_recommand_tv).performClick();
        // Recommending makes art_recommand_tv on the detail screen visible and sets isGrade on the
        // server row.
        Server.await(() -> View.VISIBLE == detail.findViewById(ViewIds.art_recommand_tv).getVisibility());
        assertEquals(true, article.get("isGrade"));

        detail.findViewById(modulebase.R.id.bar_right_tv).performClick();
        popupView(ViewIds.art_detele_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.btn_right_tv).performClick();
        // Deleting removes the row first; the screen closes only after the answer has come back.
        Server.await(() -> !server.state.table("articles").contains(article));
        Server.await(detail::isFinishing); // closed once the answer is in
    }

    /** Filming a video for an article: the camera is handed a content uri (a file uri ends the app on Android 7+). */
    @Test
    public void articleVideoIsFilmedIntoAContentUri() {
        // The camera path needs the camera and storage permissions; without them no capture intent
        // would be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the folders of the first test that used it; each test has its own
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                android.support.v4.content.FileProvider.class, "sCache").clear();
        // The video button opens a popup whose camera entry starts the capture.
        MDocArtCompileActivity editor = Screens.open(intent(MDocArtCompileActivity.class));
        editor.findViewById(ViewIds.mdoc_art_video_tv).performClick();
        popupView(ViewIds.art_video_camera_tv).performClick();
        // The capture is started for a result, so it is read from the next activity started for a
        // result.
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output extra must have the content scheme, not file.
        assertEquals("content", output.getScheme());
    }

    /** A video for an article: Qiniu token from the server, the form upload to the server's upload host, then the
     *  record is kept locally and handed to the editor. */
    @Test
    public void videoUploadsToQiniu() throws Exception {
        // An eight-byte .mp4 file serves as the video to upload.
        File video = File.createTempFile("visit", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // ShareInfo carries the upload data: description is the file path and url is the file
        // length as text (8 here).
        ShareInfo info = new ShareInfo();
        info.title = "门诊视频";
        info.description = video.getPath();
        info.url = String.valueOf(video.length());
        // The tag "8000" comes back as duration 8 and as the key "8" in VoiceDao below, consistent
        // with 8000 / 1000.
        info.tag = "8000";
        EditorInbox editor = new EditorInbox();
        EventBus.getDefault().register(editor);
        // The active network is set to mobile data, so confirming asks first in a dialog.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        LoadingVideoActivity upload = Screens.open(intent(LoadingVideoActivity.class).putExtra("bean", info));
        upload.findViewById(ViewIds.video_confirm_tv).performClick();
        // on mobile data it asks first
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.btn_right_tv).performClick();
        // The editor's media arrives only after the token, the upload and the local save are done.
        Server.await(() -> editor.media != null);
        EventBus.getDefault().unregister(editor);

        // The server keeps uploaded files under their file names, and the returned URL ends with
        // that name.
        assertTrue(server.state.files.containsKey(video.getName()));
        assertTrue(editor.media.url, editor.media.url.endsWith("/files/" + video.getName()));
        assertEquals(8, editor.media.duration);
        // The local record is found by path, duration "8" and length text, and it keeps the same
        // URL as the editor received.
        assertEquals(editor.media.url, VoiceDao.query(video.getPath(), "8", info.url).url);
    }

    /** Writing an article: a video handed over by the upload screen becomes a block (its URL, local path and length in
     *  their places); saving without a title is refused; with one it is published on the server. */
    @Test
    public void articleEditorPublishesWithAVideo() {
        // The editor is opened first, so it is registered to receive the posted event.
        MDocArtCompileActivity editor = Screens.open(intent(MDocArtCompileActivity.class));
        MediaData video = new MediaData();
        video.title = "门诊视频";
        video.path = "/sdcard/DCIM/visit.mp4";
        video.url = server.url + "files/visit.mp4";
        video.duration = 8;
        ArticleAddEvent added = new ArticleAddEvent();
        // Type 3 is the type that the editor turns into a VIDEO block, as the server row below
        // shows.
        added.type = 3;
        added.media = video;
        added.targetClass = MDocArtCompileActivity.class;
        EventBus.getDefault().post(added);
        RecyclerView blocks = editor.findViewById(ViewIds.mdoc_art_rv);
        // The first block in the adapter's data is the video just added.
        DocArticleContentApp app = ((MDocArtComplieAdapter) blocks.getAdapter()).getDate().get(0);
        // The media's url, path and duration go into content, localUrl and voiceLength.
        assertEquals(video.url, app.content);
        assertEquals(video.path, app.localUrl);
        assertEquals(8, app.voiceLength);

        // Publishing goes through the title bar's popup; without a title it is refused by a toast.
        editor.findViewById(modulebase.R.id.bar_right_tv).performClick();
        popupView(ViewIds.art_issue_tv).performClick();
        assertEquals("请输入文章标题", ShadowToast.getTextOfLatestToast());

        ((EditText) ((CompileView) editor.findViewById(ViewIds.add_content_ed)).getEditText()).setText("随访记录");
        editor.findViewById(modulebase.R.id.bar_right_tv).performClick();
        popupView(ViewIds.art_issue_tv).performClick();
        // The article appears on the server only once the publish request is answered, so the row
        // is fetched again after the wait.
        Server.await(() -> server.state.find("articles", "title", "随访记录") != null);
        Map<String, Object> article = server.state.find("articles", "title", "随访记录");
        assertEquals(true, article.get("publish"));
        // contentApps is the list of blocks sent; its first entry is the video block.
        Map<?, ?> block = (Map<?, ?>) ((java.util.List<?>) article.get("contentApps")).get(0);
        assertEquals("VIDEO", block.get("contentType"));
        assertEquals(video.url, block.get("content"));
    }

    /** Recording: started, paused after 6 s and named, it is kept on the phone; "send" uploads it, remembers its URL
     *  and hands it to the editor. */
    @Test
    public void recordingUploadsAndGoesToTheEditor() throws Exception {
        // Recording needs the microphone and storage permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditorInbox editor = new EditorInbox();
        EventBus.getDefault().register(editor);
        // The voice screen is opened directly with arg0 "1".
        LoadingVoiceActivity voices = Screens.open(intent(LoadingVoiceActivity.class).putExtra("arg0", "1"));
        View record = voices.findViewById(ViewIds.article_record_state_iv);
        // The first click starts recording; advancing the main looper 6 seconds makes the take 6
        // seconds long, which is the "6" key used in VoiceDao below.
        record.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The second click pauses recording, and save then asks for a name in a dialog.
        record.performClick();
        voices.findViewById(ViewIds.article_record_save_tv).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) ((CompileView) name.findViewById(ViewIds.input_et)).getEditText()).setText("术后注意");
        // The recorder is read through reflection before confirming, so its state can be checked
        // after the confirm has finished the take.
        android.media.MediaRecorder recorder = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(voices, "soundMeter"), "recorder");
        name.findViewById(ViewIds.input_confirm_tv).performClick();
        // the take is finished before it is kept
        assertEquals(org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        ListView lv = voices.findViewById(ViewIds.lv);
        // The new recording is item 1 of the list's adapter; its path is where the file is written
        // next.
        MediaData recorded = (MediaData) lv.getAdapter().getItem(1);
        // on a device the recorder writes the file, into the folder that the screen named
        Files.write(new File(recorded.path).toPath(), "#!AMR\n".getBytes());

        // The row is clicked only once it is drawn.
        Server.await(() -> lv.getChildCount() > 1);
        assertTrue(Screens.texts(voices).contains("术后注意"));
        lv.getChildAt(1).findViewById(ViewIds.voice_send_tv).performClick();
        // The local record, keyed by path and duration "6", appears once the upload has answered.
        Server.await(() -> VoiceDao.query(recorded.path, "6", null) != null);
        // Two more seconds of main-looper time let delayed work run before the editor subscriber
        // is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EventBus.getDefault().unregister(editor);

        // The URL points into the server's files, and the editor received that same URL and the
        // name typed.
        String url = VoiceDao.query(recorded.path, "6", null).url;
        assertTrue(url, url.startsWith(server.url + "files/"));
        assertEquals(url, editor.media.url);
        assertEquals("术后注意", editor.media.title);
    }

    // ------------------------------------------------------------------ helpers

    static Intent intent(Class<?> cls) {
        // Every intent targets the application context, so screens open without a parent activity.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Scans D1001's serve rows for the one with this moduleId; returns null if there is none.
     */
    private Map<String, Object> serve(String moduleId) {
        for (Map<String, Object> row : server.state.where("docServes", "docId", "D1001")) {
            if (moduleId.equals(row.get("moduleId"))) return row;
        }
        return null;
    }

    /** A view of the popup window shown last. */
    private static android.view.View popupView(int id) {
        // Reads the latest popup window, so it must be called right after the click that showed
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(id);
    }

    /** Stands for the chat screens that receive a picked article. */
    public static class ChatArticles {
        /**
         * Set by the last ArticleEvent received.
         */
        ArticleBean article;
        boolean accepted;

        @Subscribe
        public void onBack(modulebase.ui.event.ArticleEvent event) {
            article = event.article;
            // Records whether the event accepts the chat screen's class name.
            accepted = event.accepts("mpat.ui.activity.chat.ChatActivity");
        }
    }

    /** Stands for the article editor that receives the added media. */
    public static class EditorInbox {
        /**
         * Set by the last ArticleAddEvent received; null until one arrives, which the tests wait
         * on.
         */
        MediaData media;

        @Subscribe
        public void onBack(ArticleAddEvent event) {
            media = event.media;
        }
    }
}
