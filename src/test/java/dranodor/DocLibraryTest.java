package dranodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import modulebase.ui.view.edit.MaxEditextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.app.ui.activity.MainActivity;

import dranodor.AppResources.ViewIds;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.helper.MDocHosHelperActivity;
import dranodor.ui.activity.income.DocIncomeActivity;
import dranodor.ui.activity.know.KnowDetailActivity;
import dranodor.ui.activity.know.KnowTagSelectActivity;
import dranodor.ui.activity.know.KnowUpdateActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocNoticePublishActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.photos.PhotoList;
import dranodor.net.res.photos.MDocPhotosRes;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Server;

/** dranodor II: audio library, notices, album, income, helper, evaluations and the banner, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DocLibraryTest {
    /**
     * Holds the replacement server started for each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The server is started before logging in, and again for every test.
        server = Server.start();
        Screens.logIn();
    }

    /** Audio library: the list and a detail from the server, likes counted on the server, sharing needs WeChat, an
     *  edited title shows on the open detail; publishing needs a title, then a chosen tag. A tall screen holds two rows. */
    @Test
    @Config(qualifiers = "h800dp")
    public void audioLibraryLikesAndPublishes() {
        KnowsActivity knows = Screens.open(intent(KnowsActivity.class));
        RecyclerView lv = knows.findViewById(ViewIds.lv);
        Server.await(() -> lv.getChildCount() >= 2);
        assertTrue(Screens.texts(knows).contains("运动与心脏"));
        // The first row is K2 and the second K1, so this click changes K2's likes from the server.
        TextView likes = lv.getChildAt(0).findViewById(ViewIds.msg_praise_tv);
        likes.performClick();
        Map<String, Object> k2 = server.state.find("knowledges", "id", "K2");
        Server.await(() -> Integer.valueOf(1).equals(k2.get("likes")));
        Server.await(() -> "1".equals(likes.getText().toString()));

        lv.getChildAt(1).performClick();
        KnowDetailActivity detail = Screens.next();
        TextView detailLikes = detail.findViewById(ViewIds.msg_praise_tv);
        // K1 shows 2 likes on opening and reaches 3 after one click.
        Server.await(() -> "2".equals(detailLikes.getText().toString()));
        assertTrue(Screens.texts(detail).contains("血压怎么量才准"));
        detailLikes.performClick();
        Server.await(() -> "3".equals(detailLikes.getText().toString()));
        assertEquals(3, server.state.find("knowledges", "id", "K1").get("likes"));
        detail.findViewById(ViewIds.share_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ViewIds.wx_friends_tv).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        detail.findViewById(ViewIds.edit_tv).performClick();
        KnowUpdateActivity edit = Screens.next();
        ((MaxEditextLayout) edit.findViewById(ViewIds.edit_title_layout)).setText("血压这样量才准");
        edit.findViewById(ViewIds.confirm_tv).performClick();
        Server.await(edit::isFinishing);
        assertEquals("血压这样量才准", server.state.find("knowledges", "id", "K1").get("knowTitle"));
        // The detail still open behind the edit screen shows the new title without reopening.
        assertEquals("血压这样量才准", ((TextView) detail.findViewById(ViewIds.doc_say_title_tv)).getText().toString());

        DocKnowDateRes audio = new DocKnowDateRes();
        audio.knowUrl = "http://example.org/a.mp3";
        // The bean carries the audio's URL for a new entry that is not on the server yet.
        KnowUpdateActivity publish = Screens.open(intent(KnowUpdateActivity.class).putExtra("arg0", "2").putExtra("bean", audio));
        publish.findViewById(ViewIds.confirm_tv).performClick();
        // The title is checked before the tag, so this toast comes first.
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((MaxEditextLayout) publish.findViewById(ViewIds.edit_title_layout)).setText("睡眠与血压");
        publish.findViewById(ViewIds.select_tag_tv).performClick();
        KnowTagSelectActivity tags = Screens.next();
        RecyclerView rv = tags.findViewById(ViewIds.rv);
        // The server offers exactly two tags; the second, "健康生活", is stored as moduleId "M2".
        Server.await(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).performClick();
        tags.findViewById(ViewIds.confirm_tv).performClick();
        assertEquals("健康生活", ((TextView) publish.findViewById(ViewIds.select_tag_tv)).getText().toString());
        publish.findViewById(ViewIds.confirm_tv).performClick();
        Server.await(() -> server.state.find("knowledges", "knowTitle", "睡眠与血压") != null);
        assertEquals("M2", server.state.find("knowledges", "knowTitle", "睡眠与血压").get("moduleId"));
    }

    /** Notices: the ordinary notice is preloaded and republished; the work page's platform notices show their source,
     *  and a notice's detail its content, counting the reading. */
    @Test
    public void noticesPublishAndPlatformDetail() {
        MDocNoticePublishActivity notice = Screens.open(intent(MDocNoticePublishActivity.class).putExtra("arg0", "2"));
        MaxEditextLayout text = notice.findViewById(ViewIds.max_editext_layout);
        // The current notice is loaded into the field before it is edited.
        Server.await(() -> "本周六上午门诊照常。".equals(text.getText()));
        text.setText("下周一起门诊改为下午。");
        notice.findViewById(modulebase.R.id.bar_right_tv).performClick();
        Server.await(notice::isFinishing);
        assertTrue(ShadowToast.showedToast("发布成功"));
        assertEquals(2, server.state.where("docNotices", "docId", "D1001").size());

        MainActivity home = Screens.open(intent(MainActivity.class));
        home.findViewById(com.dalmevex.R.id.home_hos_notice_uv).performClick();
        MDocPlatformNoticeActivity list = Screens.next();
        RecyclerView rv = list.findViewById(ViewIds.rv);
        // Waits first for the adapter's data and then for the rows to be laid out; the two come
        // separately.
        Server.await(() -> rv.getAdapter().getItemCount() >= 2);
        Server.await(() -> rv.getChildCount() >= 2);
        String texts = Screens.texts(list);
        // A notice without a source would print "null", so that text must be absent.
        assertTrue(texts, texts.contains("医生工作站升级公告") && texts.contains("信息中心") && !texts.contains("null"));
        rv.getChildAt(0).performClick();
        Activity detail = Screens.next();
        Server.await(() -> Integer.valueOf(3).equals(server.state.find("hosNotices", "id", "H2").get("viewCount")));
        // The count shown on the detail comes from the server's answer, after the view is counted.
        Server.await(() -> Screens.texts(detail).contains("3阅读")); // shown once the answer is in
        assertTrue(Screens.texts(detail).contains("信息中心"));
        WebView web = detail.findViewById(ViewIds.webview);
        // The content is loaded into the WebView as data with a base URL, not from a link.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("系统将于周日凌晨升级。"));
    }

    /** Stop-clinic notice: the end may not come before the start; with both dates it is published with them. */
    @Test
    public void stopClinicNoticeNeedsOrderedDates() {
        MDocNoticePublishActivity notice = Screens.open(intent(MDocNoticePublishActivity.class).putExtra("arg0", "1"));
        ((MaxEditextLayout) notice.findViewById(ViewIds.max_editext_layout)).setText("外出学习，停诊三天。");
        // Calendar months count from 0, so month 0 is January: a start on 10 January and an end on
        // 5 January are refused.
        pickDate(notice, ViewIds.start_time_tv, 2027, 0, 10);
        pickDate(notice, ViewIds.finish_time_tv, 2027, 0, 5);
        notice.findViewById(modulebase.R.id.bar_right_tv).performClick();
        assertEquals("停诊开始时间应早于结束时间", ShadowToast.getTextOfLatestToast());

        // Only the end is changed; the start stays 10 January and 12 January comes after it.
        pickDate(notice, ViewIds.finish_time_tv, 2027, 0, 12);
        notice.findViewById(modulebase.R.id.bar_right_tv).performClick();
        Server.await(notice::isFinishing);
        Map<String, Object> rest = server.state.find("docNotices", "noticeType", "REST_NOT");
        assertEquals("外出学习，停诊三天。", rest.get("content"));
        Calendar end = Calendar.getInstance();
        // The end date is epoch milliseconds, read back in the default time zone.
        end.setTimeInMillis((Long) rest.get("noticeEndDate"));
        assertEquals(12, end.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sets the date through the dialog's positive button, then idles the main looper so the chosen
     * date reaches the screen.
     */
    private static void pickDate(android.app.Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Album: a photo's description is changed, then the photo is deleted, each after its confirmation. */
    @Test
    public void albumEditsAndDeletesAPhoto() {
        // The photos are copied from the server rows, as the album screen would pass them;
        // String.valueOf turns a missing field into "null".
        PhotoList photos = new PhotoList();
        photos.photos = new ArrayList<>();
        for (String id : new String[]{"P1", "P2"}) {
            MDocPhotosRes photo = new MDocPhotosRes();
            photo.id = id;
            photo.url = String.valueOf(server.state.find("albums", "id", id).get("url"));
            photo.description = String.valueOf(server.state.find("albums", "id", id).get("description"));
            photos.photos.add(photo);
        }
        MDocPhotoUpdateActivity update = Screens.open(intent(MDocPhotoUpdateActivity.class).putExtra("arg0", "2").putExtra("bean", photos));
        MaxEditextLayout description = update.findViewById(ViewIds.max_editext);
        description.setText("门诊一角");
        update.findViewById(ViewIds.mdoc_photo_confirm_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.btn_right_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("修改成功"));
        // The first photo, P1, is the one edited.
        assertEquals("门诊一角", server.state.find("albums", "id", "P1").get("description"));

        update.findViewById(modulebase.R.id.bar_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.btn_right_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("删除成功"));
        assertNull(server.state.find("albums", "id", "P1"));
        // Of the doctor's two photos, one is left after the delete.
        assertEquals(1, server.state.where("albums", "docId", "D1001").size());
    }

    /** Album upload: each chosen photo goes through the file upload, then the album gets them with their descriptions. */
    @Test
    public void albumUploadsPhotos() throws Exception {
        PhotoList photos = new PhotoList();
        photos.photos = new ArrayList<>();
        for (String name : new String[]{"ward", "team"}) {
            File file = File.createTempFile(name, ".jpg");
            // The bytes begin with the JPEG start marker; the last byte comes from the name so the
            // two files differ.
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, name.getBytes()[0]});
            MDocPhotosRes photo = new MDocPhotosRes();
            photo.photoPath = file.getPath();
            photos.photos.add(photo);
        }
        MDocPhotoUpdateActivity upload = Screens.open(intent(MDocPhotoUpdateActivity.class).putExtra("arg0", "1").putExtra("bean", photos));
        ((MaxEditextLayout) upload.findViewById(ViewIds.max_editext)).setText("病房");
        upload.findViewById(ViewIds.mdoc_photo_confirm_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("上传成功"));
        // The two uploads are added to the doctor's two existing album rows, 2 + 2 = 4.
        assertEquals(4, server.state.where("albums", "docId", "D1001").size());
        assertTrue(upload.isFinishing());
        assertEquals(2, server.state.table("attachments").size());
        // The first attachment's URL leads to the album row made from it, which carries the typed
        // description.
        assertEquals("病房", server.state.find("albums", "url", server.state.table("attachments").get(0).get("attaFileUrl")).get("description"));
    }

    /** Income: totals in yuan; cash-out is sent and empties the balance; a second one is refused with the server's reason. */
    @Test
    public void incomeCashesOutOnce() {
        DocIncomeActivity income = Screens.open(intent(DocIncomeActivity.class));
        TextView balance = income.findViewById(ViewIds.income_extract_tv);
        // Income figures are shown in yuan with one decimal.
        Server.await(() -> "628.0".equals(balance.getText().toString()));
        assertEquals("128.0", ((TextView) income.findViewById(ViewIds.income_total_tv)).getText().toString());

        income.findViewById(ViewIds.doc_appl_tv).performClick();
        Server.await(() -> ShadowToast.showedToast("申请成功"));
        assertEquals(0, server.state.find("incomeAccounts", "docId", "D1001").get("balance"));
        assertEquals(2, server.state.where("cashouts", "docId", "D1001").size());

        // The toast count is taken first, so the wait is for a new toast, not the earlier success.
        int toasts = ShadowToast.shownToastCount();
        income.findViewById(ViewIds.doc_appl_tv).performClick();
        Server.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("余额500元以上才可提现", ShadowToast.getTextOfLatestToast());
        // A refused cash-out adds no row.
        assertEquals(2, server.state.where("cashouts", "docId", "D1001").size());
    }

    /** Income list: a refund, a negative amount, shows one minus sign. */
    @Test
    public void incomeRefundShowsOneMinus() {
        // A copy of an existing row, so the original row is left unchanged.
        Map<String, Object> refund = new HashMap<>(server.state.where("incomes", "docId", "D1001").get(0));
        refund.put("amount", "-2000");
        server.state.table("incomes").add(refund);
        DocIncomeActivity income = Screens.open(intent(DocIncomeActivity.class));
        // "-2000" shows as "-20.0", -2000 / 100, with one minus sign after the separator.
        Server.await(() -> Screens.texts(income).contains("| -20.0"));
    }

    /** Hospital helper: the server's messages are loaded on opening; the phone button shows customer service's number. */
    @Test
    public void helperLoadsMessagesAndCallsService() {
        MDocHosHelperActivity helper = Screens.open(intent(MDocHosHelperActivity.class));
        Server.await(() -> Screens.texts(helper).contains("您的名片已通过审核。"));
        helper.findViewById(ViewIds.phone_ll).performClick();
        // Waits until the dialog showing the number is the latest one.
        Server.await(() -> ShadowDialog.getLatestDialog().findViewById(ViewIds.phone_number_tv) != null);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("0570-3055111", ((TextView) call.findViewById(ViewIds.phone_number_tv)).getText().toString());
        call.findViewById(ViewIds.call_phone_short_iv).performClick();
        Intent dial = Screens.nextIntent();
        // ACTION_DIAL only opens the dialer, so no call permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0570-3055111", dial.getDataString());
    }

    /** My evaluations: the patients' comments on this doctor, from the server. */
    @Test
    public void evaluationsListed() {
        DocEvaluatesActivity evaluates = Screens.open(intent(DocEvaluatesActivity.class));
        ListView lv = evaluates.findViewById(ViewIds.lv);
        Server.await(() -> Screens.texts(evaluates).contains("医生很耐心，解答详细"));
        assertTrue(lv.getAdapter().getCount() > 0);
    }

    private static Intent intent(Class<?> cls) {
        // Uses the same application context as DocBusinessTest.
        return DocBusinessTest.intent(cls);
    }
}
