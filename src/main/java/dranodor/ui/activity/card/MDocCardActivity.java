/*
 * Shows the signed-in doctor's own card: a header with profile and rating, the notices, an album
 * strip and three content sections (consults, knowledge posts, articles), under a three-tab bar
 * that both follows and drives the scroll position. Loading takes two steps. onCreate sends the
 * card request. Its result (what 1) fills the header and notices and starts the choice request,
 * whose result (what 10) merges lists and counts into the same DocCardRes and renders them.
 * reqType tracks that sequence and, once it reaches 2, makes onResume reload. EventBus events
 * patch the header, notices and knowledge counts in place, and the scroll and tab listeners share
 * isScrollTab and two section anchors.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.library.baseui.util.media.MediaManager;
import com.library.baseui.validation.NumberParser;
import modulebase.image.ImageLoader;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.ToastUtil;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.ui.view.text.EepansionTextView;

import dranodor.AppResources;
import dranodor.net.doccard.DocCardTask;
import dranodor.net.doccard.DocChoiceTask;
import dranodor.net.consult.ConsultDetailsTask;
import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.consult1.ConsultsRes;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.adapter.card.MDocCardArtsAdpter;
import dranodor.ui.adapter.card.MDocCardConsultAdpter;
import dranodor.ui.adapter.know.MDocKnowAdapter;
import dranodor.ui.photos.PhotoList;
import dranodor.ui.dialog.DocShareDialog;
import dranodor.ui.event.ConsultUpdateEvent;
import dranodor.ui.event.KnowCardEvent;
import dranodor.ui.view.tab.TabLayoutView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生名片
 */

public class MDocCardActivity extends MBaseNotBar implements MDocCardConsultAdpter.PraiseListener {
    private ImageView dcoDocIv;
    private TextView mdcoTagTv, docNameTv, docDeptTv, docTitleTv, docHosTv,docTimeTv, docGradeTv,docGradeMoreTv, docServiceTv, docAttentionTv,docIllTimeTv;
    private TextView mdocCardNameTv,articleTitleTv,knowTitleTv,consultTitleTv,docNoticeStopTimeTv,docNoticeStopTv,mdocPhotoTv,docNoticeTitleTv,
            docGoodTextTv,docIntroductionTextTv, docNoticeCardTextTv;
    private TextView mdocArticleAllTv,mdocKnowAllTv,mdocConsultAllTv,mdocPhotoAllTv,emptyTv;
    /**
     * locationNoticeView and locationChoiView are the scroll anchors for tabs 2 and 1. Each is
     * null when its tab has no section to jump to, and the scroll and tab listeners both read
     * their getTop().
     */
    private View cardNoticeLl,cardNoticeStopLl,cardAticleLl,cardKnowLl,cardConsultLl,cardPhotoLl,photosLl,locationNoticeView,locationChoiView;
    private TabLayoutView tabLayoutView;
    private EepansionTextView docGoodView, docDetailsView , docNoticeTv;
    /**
     * True after a tab tap, so the scroll events caused by the resulting scrollTo do not re-select
     * a tab. It is cleared by the next touch on the scroll view.
     */
    private boolean isScrollTab;
    private NestedScrollView scrollView;
    private ImageView docCodeIv;
    /**
     * Fixed three thumbnail slots. setData fills them from the first three album entries, and the
     * three photo click ids map to indices 0 to 2.
     */
    private ImageView[] photoIv = new ImageView[3];
    private RecyclerView consultRv,knowRv,articleRv;
    private MDocCardConsultAdpter consultAdpter;
    private MDocKnowAdapter knowAdapter;
    private MDocCardArtsAdpter articleAdapter;
    /**
     * Holds the card result from what 1. The what 10 branch, the notice events and the click
     * handlers all write into or read from this one instance.
     */
    private DocCardRes docCardRes;
    private DocShareDialog dialogDocShare;
    /**
     * Request step: 0 means the next doRequest loads the card, 1 means it loads the choice lists
     * (and resets to 0), and 2 means both loads finished, so onResume triggers a fresh card load.
     */
    private int reqType;
    private DocCardTask manager;
    private DocChoiceTask docChoiceManager;
    private ConsultDetailsTask praiseManager;

    /**
     * Binds every view, wires the adapters and listeners, then starts the first load. reqType is
     * still 0 here, so doRequest sends the card request for the logged-in user's id. The
     * docChoiceManager id is filled in later from the card result.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mdoc_activity_card,true);
        emptyTv = (TextView) findViewById(AppResources.ViewIds.empty_tv);
        findViewById(AppResources.ViewIds.mdoc_card_share_ll).setOnClickListener(this);
        findViewById(AppResources.ViewIds.mdoc_card_compile_rl).setOnClickListener(this);
        findViewById(AppResources.ViewIds.mdoc_card_back_iv).setOnClickListener(this);
        scrollView = (NestedScrollView) findViewById(AppResources.ViewIds.nested_scroll_view);
        scrollView.setOnScrollChangeListener(new ScrollChangeListener());
        scrollView.setOnTouchListener(new TouchListener());

        tabLayoutView = (TabLayoutView) findViewById(AppResources.ViewIds.tab_layout_view);
        tabLayoutView.setOnTabOptionListener(new TabOptionListener());
        dcoDocIv = (ImageView) findViewById(AppResources.ViewIds.mdco_doc_iv);
        mdcoTagTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_tag_tv);
        docNameTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_name_tv);
        docDeptTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_dept_tv);
        docTitleTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_title_tv);
        docHosTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_hos_tv);
        docTimeTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_time_tv);
        docGradeTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_grade_tv);
        docGradeMoreTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_grade_more_tv);
        docGradeMoreTv.setOnClickListener(this);
        docServiceTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_service_tv);
        docAttentionTv = (TextView) findViewById(AppResources.ViewIds.mdoc_doc_attention_tv);
        docGoodView = (EepansionTextView) findViewById(AppResources.ViewIds.mdoc_good_view);
        docDetailsView = (EepansionTextView) findViewById(AppResources.ViewIds.mdoc_details_view);
        docNoticeCardTextTv = (TextView) findViewById(AppResources.ViewIds.mdoc_notice_card_text_tv);
        docCodeIv = (ImageView) findViewById(AppResources.ViewIds.mdoc_code_iv);
        docCodeIv.setOnClickListener(this);
        mdocCardNameTv = (TextView) findViewById(AppResources.ViewIds.mdoc_card_name_tv);
        AppBarLayoutCustom barLayout = (AppBarLayoutCustom) findViewById(AppResources.ViewIds.bar_layout);
        barLayout.setAppBarChangeListener(new AppBarChangeListener());
        //noticecardll
        cardNoticeLl = findViewById(AppResources.ViewIds.mdoc_notice_card_ll);
        cardNoticeStopLl = findViewById(AppResources.ViewIds.mdoc_notice_stop_card_ll);
        cardAticleLl = findViewById(AppResources.ViewIds.mdco_article_card_ll);
        cardKnowLl = findViewById(AppResources.ViewIds.mdco_know_card_ll);
        cardConsultLl = findViewById(AppResources.ViewIds.mdco_consult_card_ll);
        cardPhotoLl = findViewById(AppResources.ViewIds.mdoc_photo_card_ll);

        consultRv = (RecyclerView)findViewById(AppResources.ViewIds.mdco_card_consult_rv);
        knowRv = (RecyclerView) findViewById(AppResources.ViewIds.mdco_card_know_rv);
        articleRv = (RecyclerView) findViewById(AppResources.ViewIds.mdco_card_article_rv);
        articleTitleTv = (TextView) findViewById(AppResources.ViewIds.mdoc_article_title_tv);
        knowTitleTv = (TextView) findViewById(AppResources.ViewIds.mdoc_know_title_tv);
        consultTitleTv = (TextView) findViewById(AppResources.ViewIds.doc_consult_title_tv);
        docNoticeTitleTv = (TextView) findViewById(AppResources.ViewIds.mdoc_notice_title_tv);
        docIllTimeTv = (TextView) findViewById(AppResources.ViewIds.mdoc_ill_time_tv);
        photosLl = findViewById(AppResources.ViewIds.mdoc_photos_ll);
        docGoodTextTv = (TextView) findViewById(AppResources.ViewIds.doc_good_text_tv);
        docIntroductionTextTv = (TextView) findViewById(AppResources.ViewIds.doc_introduction_text_tv);
        photoIv[0] = (ImageView) findViewById(AppResources.ViewIds.mdoc_photo_1_iv);
        photoIv[1] = (ImageView) findViewById(AppResources.ViewIds.mdoc_photo_2_iv);
        photoIv[2] = (ImageView) findViewById(AppResources.ViewIds.mdoc_photo_3_iv);
        docNoticeStopTimeTv = (TextView) findViewById(AppResources.ViewIds.mdoc_notice_stop_time_tv);
        docNoticeStopTv = (TextView) findViewById(AppResources.ViewIds.mdoc_notice_stop_tv);
        docNoticeTv = (EepansionTextView) findViewById(AppResources.ViewIds.mdoc_notice_tv);
        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);
        mdocArticleAllTv = (TextView) findViewById(AppResources.ViewIds.mdoc_article_all_tv);
        mdocArticleAllTv.setOnClickListener(this);
        mdocKnowAllTv = (TextView) findViewById(AppResources.ViewIds.mdoc_know_all_tv);
        mdocKnowAllTv.setOnClickListener(this);
        mdocPhotoTv = (TextView) findViewById(AppResources.ViewIds.mdoc_photo_tv);
        mdocPhotoAllTv = (TextView) findViewById(AppResources.ViewIds.mdoc_photo_all_tv);
        mdocPhotoAllTv.setOnClickListener(this);
        mdocConsultAllTv = (TextView) findViewById(AppResources.ViewIds.doc_consult_all_tv);
        mdocConsultAllTv.setOnClickListener(this);
        // The consult adapter reports praise taps back to this activity through PraiseOnClick.
        consultAdpter = new MDocCardConsultAdpter(application);
        consultAdpter.setRecyclerView(consultRv);
        consultAdpter.setRecyclerViewType(this,1);
        consultAdpter.setOnItemClickListener(true);
        consultRv.setAdapter(consultAdpter);
        consultAdpter.setPraiseOnClickListener(this);

        knowAdapter = new MDocKnowAdapter(this);
        knowAdapter.setOnItemClickListener(true);
        knowAdapter.setRecyclerView(knowRv);
        knowAdapter.setRecyclerViewType(this,1);
        knowRv.setAdapter(knowAdapter);

        articleAdapter = new MDocCardArtsAdpter();
        articleAdapter.setOnItemClickListener(true);
        articleAdapter.setRecyclerView(articleRv);
        articleAdapter.setRecyclerViewType(this,1);
        articleRv.setAdapter(articleAdapter);
        // Tab indices are used throughout: 0 scrolls to the top, 1 to the first non-empty content
        // section, and 2 to the notices.
        String[] tabTitles = new String[]{"简介", "精选", "动态"};
        tabLayoutView.setTabTitle(tabTitles);
        Doc doc = application.getUser();
        manager = new DocCardTask(this);
        manager.setDocId(doc.id);
        docChoiceManager = new DocChoiceTask(this);
        doRequest();
        // Registered here and unregistered in onDestroy. Events arrive through the two @Subscribe
        // onBack methods.
        EventBus.getDefault().register(this);
        // Playback from knowledge items reports to the know adapter. Every navigation in onClick
        // and onPhotoUpdate calls stop() before leaving.
        MediaManager.getInstance().setMediaListener (knowAdapter.getMediaListener ());
    }


    /**
     * Opens the album editor on the tapped thumbnail. index is 0 to 2 and points into
     * userDocAlbums, which setData only shows when that entry exists. It relies on docCardRes
     * already being loaded.
     */
    private void onPhotoUpdate(int index) {
        PhotoList photoList = new PhotoList ();
        photoList.photos = docCardRes.userDocAlbums;
        photoList.index = index;
        ActivityRouter.startActivity(MDocPhotoUpdateActivity.class, photoList,"2");
        MediaManager.getInstance().stop();
    }

    /**
     * Network results arrive here by request code. What 1 is the card, what 10 is the choice
     * lists, 6090 is a successful praise, and anything else ends the loading state as failed.
     * super.OnBack runs afterwards for every code.
     */
    @Override
    public void OnBack(int what, Object data, String url, String msg) {
        switch (what) {
            case 1:
                docCardRes = (DocCardRes) data;
                // The choice request needs the doctor id from the card, which is why it can only
                // be sent after this result.
                docChoiceManager.setDocId(docCardRes.doc.id);
                setDocData();
                setDataNotices(docCardRes.userDocNotice, docCardRes.userDocRestNotice);
                // Setting reqType to 1 before doRequest routes it to docChoiceManager. That call
                // resets reqType to 0 until the what 10 result sets it to 2.
                reqType = 1;
                doRequest();
                break;
            case 10:
                // Only the lists and counts are copied into the existing docCardRes, so the
                // header, notices and album data from the card result are kept. This branch can
                // only follow what 1, so docCardRes is already set.
                DocCardRes cardRes = (DocCardRes) data;
                docCardRes.userDocArticleList = cardRes.userDocArticleList;
                docCardRes.consultInfoList = cardRes.consultInfoList;
                docCardRes.snsKnowledgeList = cardRes.snsKnowledgeList;
                docCardRes.consultInfoCount = cardRes.consultInfoCount;
                docCardRes.docArticleCount = cardRes.docArticleCount;
                docCardRes.snsKnowledgeCount = cardRes.snsKnowledgeCount;
                setData();
                reqType = 2;
                loadingSucceed();
                break;
            case 6090:
                ToastUtil.showToast("点赞成功");
                // The adapter receives msg before it is cleared, so super.OnBack sees an empty
                // message for this code.
                consultAdpter.onUpdate(msg);
                msg = "";
                dialogDismiss();
                break;
            default:
                loadingFailed();
                dialogDismiss();
                break;
        }
        super.OnBack(what, data, url, msg);
    }

    /**
     * Creates the praise task on first use and reuses it afterwards. A blocking dialog stays up
     * until OnBack dismisses it in the 6090 or failure branch.
     */
    @Override
    public void PraiseOnClick(ConsultsRes consultsRes) {
        if (praiseManager==null)
            praiseManager = new ConsultDetailsTask(this);
        praiseManager.setConsultId(consultsRes.getConsultId());
        praiseManager.send(consultsRes.getConsultId());
        dialogShow();
    }

    /**
     * Renders albums and the three content sections from docCardRes, then enables tab 1 only when
     * some section has items.
     */
    private void setData() {
        List<MDocPhotosRes> photosList = docCardRes.userDocAlbums;
        if (docCardRes ==null) {
            emptyTv.setVisibility(View.VISIBLE);
        }
        if (photosList == null)
            photosList = new ArrayList<>();
        // Slots past the album size are set INVISIBLE rather than GONE, so the row keeps its
        // layout. With 2 photos, slots 0 and 1 load images and slot 2 is hidden, and with 0 photos
        // the whole row is GONE.
        int num = photosList.size();
        photosLl.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < 3; i++) {
            if (i >= num) {
                photoIv[i].setVisibility(View.INVISIBLE);
            } else {
                photoIv[i].setVisibility(View.VISIBLE);
                String url = photosList.get(i).url;
                ImageLoader.loadPlain(this, url, AppResources.ImageIds.default_image, photoIv[i]);
            }
        }
        int albumsCount = docCardRes.docAlbumsCount;
        // This replaces the plain album label that setDocData sets for nurses with a label that
        // includes the count.
        mdocPhotoTv.setText(("NURSE".equals(application.getUser().subDocType)?"护士相册  (":"医生相册  (") + albumsCount + ")");
        mdocPhotoTv.setVisibility(albumsCount == 0 ? View.GONE : View.VISIBLE);
        // The "all" link appears only from 4 items up, since the card itself shows up to three. A
        // count of 3 hides it and 4 shows it. The consult, knowledge and article sections below
        // use the same threshold.
        mdocPhotoAllTv.setVisibility(albumsCount < 4 ? View.GONE : View.VISIBLE);
        cardPhotoLl.setVisibility(albumsCount == 0 ? View.GONE : View.VISIBLE);
        List<ConsultsRes> list = docCardRes.consultInfoList;
        consultAdpter.setData(list);
        int consultCount = docCardRes.consultInfoCount;
        consultTitleTv.setText("精选推荐  (" + consultCount + ")");
        consultTitleTv.setVisibility(consultCount == 0 ? View.GONE : View.VISIBLE);
        mdocConsultAllTv.setVisibility(consultCount < 4 ? View.GONE : View.VISIBLE);
        cardConsultLl.setVisibility(consultCount == 0 ? View.GONE : View.VISIBLE);
        // The tab 1 anchor prefers the consult section. Knowledge and then articles fill it only
        // while it is still null. It is not reset at the start of this method.
        if (consultCount > 0)
            locationChoiView = cardConsultLl;

        List<DocKnowRes> knows = docCardRes.snsKnowledgeList;
        knowAdapter.setData(knows);
        int knowsCount = docCardRes.snsKnowledgeCount;

        knowTitleTv.setText(("NURSE".equals(application.getUser().subDocType) ? "护士说  (":"医生说  (") + knowsCount + ")");
        knowTitleTv.setVisibility(knowsCount == 0 ? View.GONE : View.VISIBLE);
        mdocKnowAllTv.setVisibility(knowsCount < 4 ? View.GONE : View.VISIBLE);
        cardKnowLl.setVisibility(knowsCount == 0 ? View.GONE : View.VISIBLE);
        if (knowsCount > 0 && locationChoiView == null)
            locationChoiView = cardKnowLl;

        List<DocArticleRes> docArticles = docCardRes.userDocArticleList;
        int documentCount = docCardRes.docArticleCount;
        articleAdapter.setData(docArticles);
        articleTitleTv.setText(("NURSE".equals(application.getUser().subDocType) ? "护士文章  (":"医生文章  (") + documentCount + ")");
        articleTitleTv.setVisibility(documentCount == 0 ? View.GONE : View.VISIBLE);
        mdocArticleAllTv.setVisibility(documentCount < 4 ? View.GONE : View.VISIBLE);
        cardAticleLl.setVisibility(documentCount == 0 ? View.GONE : View.VISIBLE);
        if (documentCount > 0 && locationChoiView == null)
            locationChoiView = cardAticleLl;
        // Tab 1 stays disabled when none of the three sections had items on any render.
        tabLayoutView.setTabEnabled(1, locationChoiView != null);
    }

    /**
     * 医生公告和停诊公告
     * @param noticeDoc 医生公告
     * @param noticeTime 停诊公告
     */
    private void setDataNotices(DocNoticeDetails noticeDoc, DocNoticeDetails noticeTime) {
        // The anchor is cleared first, so a notice that has since been removed no longer keeps tab
        // 2 active.
        locationNoticeView = null;
        boolean isShowNoticetime = false;
        boolean isShowNoticedoc = false;
        if (noticeTime != null) {
            isShowNoticetime = true;
            // The tag on tab 2 follows only the stop-visit notice, not the doctor notice.
            tabLayoutView.setTagVisible(2,true);
            String times = noticeTime.getTimeValid();
            docNoticeStopTimeTv.setText("停诊时间:   " + times);
            docNoticeStopTv.setText(noticeTime.content);
            docNoticeStopTimeTv.setVisibility(View.VISIBLE);
            docNoticeStopTv.setVisibility(View.VISIBLE);
        } else {
            tabLayoutView.setTagVisible(2,false);
            docNoticeStopTimeTv.setVisibility(View.GONE);
            docNoticeStopTv.setVisibility(View.GONE);
        }
        // The stop-visit notice comes first as the tab 2 scroll target. The doctor notice is used
        // only when there is no stop-visit notice.
        if (isShowNoticetime)
            locationNoticeView = cardNoticeStopLl;
        cardNoticeStopLl.setVisibility(isShowNoticetime == false ? View.GONE : View.VISIBLE);

        if (noticeDoc != null) {
            isShowNoticedoc = true;
            String context = noticeDoc.content;
            docNoticeTv.setText(context);
            docNoticeTv.setVisibility(View.VISIBLE);
        } else {
            docNoticeTv.setVisibility(View.GONE);
        }

        if (isShowNoticedoc && locationNoticeView==null)
            locationNoticeView = cardNoticeLl;
        cardNoticeLl.setVisibility(isShowNoticedoc == false ? View.GONE : View.VISIBLE);
        // Tab 2 is enabled when either notice exists. With both null, the anchor stays null and
        // tab taps on 2 return early.
        tabLayoutView.setTabEnabled(2, locationNoticeView != null);
    }

    /**
     * Fills the header and profile texts from docCardRes.doc. It runs once per card result, before
     * setData.
     */
    private void setDocData() {
        Doc doc =docCardRes.doc;
        mdocCardNameTv.setText(doc.docName);//标题
        int resId = GenderUtil.getDefaultAvatar(doc.docGender);//性别对应的图片资源
        ImageLoader.loadCircle(this, doc.docAvatar, resId, dcoDocIv);
        mdcoTagTv.setVisibility("true".equals(doc.famous) ?View.VISIBLE: View.GONE);
//            设置标题
        docTitleTv.setText(doc.docTitle);
//            设置名称
        docNameTv.setText(doc.docName);
//            科室
        String deptName = doc.deptName;
        // An empty department name is left as is. Otherwise spaces are appended to separate it
        // from the text that follows.
        deptName = TextUtils.isEmpty(deptName) ? deptName : deptName + "    ";
        docDeptTv.setText(deptName);
//            医院
        docHosTv.setText(doc.hosName);
//            医生关注粉丝数
        docAttentionTv.setText(doc.getFansNum());

//            等级
        float docScoure = NumberParser.parseFloat(doc.getDocScoure());
        // The score is parsed from a string. A result of 0 hides the view with INVISIBLE, which
        // keeps its space, so "4.5" shows and "0" leaves a blank slot.
        docGradeTv.setText(String.valueOf(docScoure));
        docGradeTv.setVisibility(docScoure == 0 ? View.INVISIBLE : View.VISIBLE);

//            医生服务患者人数
        docServiceTv.setText(doc.getServeNum());
//            等级评论人数
        int num = NumberParser.parseInt(doc.commentNum, 0);
        // An unparsable or missing count falls back to 0 and shows "暂无评价". A value such as "12"
        // shows "12评价".
        String grade = num == 0 ? "暂无评价" : ( num + "评价");
        docGradeMoreTv.setText(grade);
//            设置擅长
        docGoodView.setText(doc.docSkill);

//            设置个人简介
        docDetailsView.setText(doc.docResume);

//        平均响应时间
        String time = docCardRes.averageReplyTime;
        docTimeTv.setText("平均响应时间"+time);
        docTimeTv.setVisibility(TextUtils.isEmpty(time)?View.GONE:View.VISIBLE);
        // This repeats the condition on the line above with the same result: the time row shows
        // only when averageReplyTime is non-empty.
        docTimeTv.setVisibility(TextUtils.isEmpty(time)==false?View.VISIBLE:View.GONE);

        //设置出诊时间
        String illTime = doc.outpatientTime;
        docIllTimeTv.setText(illTime);
        ImageLoader.loadSafe(this, doc.docQrcode,AppResources.ImageIds.default_image,docCodeIv);
        // Nurse accounts get nurse-specific section labels. Other types keep the layout's
        // defaults.
        if ("NURSE".equals(application.getUser().subDocType)) {
            docGoodTextTv.setText("护士擅长");
            docIntroductionTextTv.setText("护士介绍");
            mdocPhotoTv.setText("护士相册");
            docNoticeCardTextTv.setText("护士公告");
        }
    }

    /**
     * Updates like and read counts on the knowledge list for events addressed to this class. Any
     * other type value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowCardEvent event) {
        if (!event.isTarget(getClass().getName()))
            return;
        switch (event.type) {
            case -1://点赞阅读数量
                knowAdapter.setLikesOrReads(event.knowId, event.likes, event.reads);
                break;
            case 0://点赞
                knowAdapter.setitemLikes(event.knowId, event.likes);
                break;
            case 1://阅读
                knowAdapter.setitemReads(event.knowId, event.reads);
                break;
        }
    }

    /**
     * Applies edits made in other screens. Type 1 refreshes the avatar and profile texts, and type
     * 2 replaces one notice and re-renders both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultUpdateEvent event) {
        if (!event.isTarget(getClass().getName()))//判断是否为回调数据
            return;
        switch (event.type) {
            case 1:
                // The default avatar is taken from the logged-in user's gender, not from
                // docCardRes.doc.
                int resId = GenderUtil.getDefaultAvatar(application.getUser().docGender);//性别对应的图片资源
                ImageLoader.loadCircle(this, event.avatar, resId, dcoDocIv);
                docGoodView.setText(event.skill);//设置擅长
                docDetailsView.setText(event.resume);//设置个人简介
                break;
            case 2:
                DocNoticeDetails notice = event.notice;
                // The notice type picks which slot of docCardRes is replaced. Any other type
                // leaves both slots unchanged, but the notices are still re-rendered. This branch
                // needs docCardRes to be loaded already.
                if ("DOC_NOT".equals(notice.noticeType)) {
                    docCardRes.userDocNotice = notice;
                }
                if ("REST_NOT".equals(notice.noticeType)) {
                    docCardRes.userDocRestNotice = notice;
                }
                setDataNotices(docCardRes.userDocNotice, docCardRes.userDocRestNotice);
                break;
        }

    }

    /**
     * Picks the request from reqType. Step 1 sends the choice request and drops back to 0, while 0
     * and 2 both reload the card, which restarts the two-step chain.
     */
    @Override
    protected void doRequest() {
        if (reqType != 1) {
            manager.refresh();
        } else {
            reqType = 0;
            docChoiceManager.refresh();
        }
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == AppResources.ViewIds.mdoc_card_back_iv) {//返回
            finish();
        } else if(viewId == AppResources.ViewIds.mdoc_card_share_ll||viewId == AppResources.ViewIds.mdoc_code_iv){
            // The share dialog needs the loaded doctor, so the share and QR taps do nothing until
            // the card result has arrived. The dialog is created once and reused.
            if (docCardRes == null)
                return;
            Doc doc = docCardRes.doc;
            if (dialogDocShare==null)
                dialogDocShare = new DocShareDialog(this);
            dialogDocShare.setDoc(doc);
            dialogDocShare.show();
        } else if (viewId == AppResources.ViewIds.mdoc_card_compile_rl) {//编辑名片
            if (docCardRes == null)
                return;
            // The editor receives the current album list wrapped in a PhotoList.
            List<MDocPhotosRes> photosRes = docCardRes.userDocAlbums;
            PhotoList photoList = new PhotoList();
            photoList.photos = photosRes;
            ActivityRouter.startActivity(MDocCardEditActivity.class, photoList);
            MediaManager.getInstance().stop();
        } else if (viewId == AppResources.ViewIds.mdoc_photo_all_tv) {
            ActivityRouter.startActivity(MDocPhotosActivity.class);//相册全部
            MediaManager.getInstance().stop();
        } else if (viewId == AppResources.ViewIds.mdoc_photo_1_iv) {
            onPhotoUpdate(0);
        } else if (viewId == AppResources.ViewIds.mdoc_photo_2_iv) {
            onPhotoUpdate(1);
        } else if (viewId == AppResources.ViewIds.mdoc_photo_3_iv) {
            onPhotoUpdate(2);
        } else if (viewId == AppResources.ViewIds.mdoc_article_all_tv) {
            ActivityRouter.startActivity(MDocArticlesActivity.class);//文章全部
            MediaManager.getInstance().stop();
        } else if (viewId == AppResources.ViewIds.mdoc_know_all_tv) {
            ActivityRouter.startActivity(KnowsActivity.class);//医生说
            MediaManager.getInstance().stop();
        } else if (viewId == AppResources.ViewIds.doc_consult_all_tv) {
            // The consult list screen is looked up by name through the application rather than by
            // class.
            ActivityRouter.startActivity(application.getActivityClass("MDocConsultPagerActivtity"),new String[]{"DocCard"});//精选推荐全部
            MediaManager.getInstance().stop();
        } else if (viewId == AppResources.ViewIds.mdoc_doc_grade_more_tv) {//医生评价
            ActivityRouter.startActivity(DocEvaluatesActivity.class);
            MediaManager.getInstance().stop();
        }
    }

    /**
     * The first onResume after onCreate sees reqType 0 and sends nothing. After both loads have
     * finished (reqType 2), returning to this screen reloads the whole card, so edits made
     * elsewhere are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (reqType == 2) {
            doRequest();
        }
    }

    /**
     * Selects the tab that matches the scroll position unless the scroll came from a tab tap.
     * Reaching the notice anchor wins over the content anchor.
     */
    class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (isScrollTab)
                return;
            if (locationNoticeView!=null&&scrollY >= locationNoticeView.getTop()) {
                tabLayoutView.selectTab(2, false);
                return;
            }

            if (locationChoiView != null) {
                int location = locationChoiView.getTop();
                // With the content anchor top at 800, scrollY 500 selects tab 0 and scrollY 800 or
                // more selects tab 1. Without a content anchor, nothing changes here.
                if (scrollY < location) {
                    tabLayoutView.selectTab(0, false);
                } else if (scrollY >= location) {
                    tabLayoutView.selectTab(1, false);
                }
            }
        }
    }

    /**
     * Any touch returns control to the scroll-driven tab selection. Returning false leaves the
     * event to the scroll view.
     */
    class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isScrollTab = false;
            return false;
        }
    }

    class TabOptionListener implements TabLayoutView.OnTabOptionListener {
        @Override
        public void onOptionSelected(int position) {
            // Set before scrollTo so the scroll callbacks it causes are ignored. If a target is
            // null the method returns with the flag still set until the next touch.
            isScrollTab = true;
            int location = 0;
            switch (position) {
                case 0:
                    scrollView.scrollTo(0, 0);
                    break;
                case 1:
                    if (locationChoiView == null)
                        return;
                    location = locationChoiView.getTop();
                    scrollView.scrollTo(0, location);
                    break;
                case 2:
                    if (locationNoticeView == null)
                        return;
                    location = locationNoticeView.getTop();
                    scrollView.scrollTo(0, location);
                    break;
            }
        }
    }

    class AppBarChangeListener implements AppBarLayoutCustom.OnAppBarChangeListener {
        @Override
        public void onAppBarChange(AppBarLayout appBarLayout, int state, int verticalOffset, int scrollRange) {
            // The title fades in as the bar collapses. An offset of -150 with a range of 300 gives
            // alpha 0.5, and full collapse gives 1.
            float f = (float)Math.abs(verticalOffset)/(float)scrollRange;
            //渐变
            mdocCardNameTv.setAlpha(f);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
