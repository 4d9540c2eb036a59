/*
 * Shows one doctor's article in a web view, with an author header and, for in-app articles, a
 * title bar with title, recommend badge, date and read count. onCreate binds the views and then
 * goes through onNewIntent, which reads the article id from the "arg0" extra, gives it to
 * ArticleDetailTask and refreshes. The task answers in OnBack with 600 (loaded), 601 (deleted) or
 * 602 (recommend flag changed), and each answer is posted on EventBus as an ArticleEvent aimed at
 * MDocArticlesActivity. Popup and dialog actions read articleVo, so they depend on a load having
 * succeeded first.
 */
package dranodor.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.WxShareManager;
import modulebase.image.ImageLoader;
import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.ui.view.web.WebViewFly;

import dranodor.AppResources;
import dranodor.net.article.ArticleDetailTask;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.event.ArticleEvent;
import dranodor.ui.popup.ArtSettingPopup;
import dranodor.ui.popup.SharePopup;

import com.library.baseui.util.date.DateFormatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocArtDetailActivity extends MBaseWebActivity {

    /**
     * Share popup, built on first use in optionSecondary and then reused.
     */
    SharePopup popupWindows;
    ArtSettingPopup popupArtSetting;
    /**
     * Delete confirmation dialog; its result comes back through onDialogBack.
     */
    private HintDialog dialogHint;
    /**
     * Notice shown when a non-APP article is opened for editing; it has no listener.
     */
    private HintDialog dialogWarn;

    TextView artTitleTv;
    TextView artTimeTv;
    TextView artRecommandTv;
    LinearLayout artBarLl;
    TextView readNumTv;

    LinearLayout contentLt;
    ImageView docAvterIv;
    TextView docNameTv;
    TextView docTitleTv;
    TextView docHosTv;
    TextView docDeptTv;

    /**
     * Author of the loaded article, copied from articleVo.userDocVO on each successful load and
     * read by setDocData.
     */
    SysDoc sysDoc;
    ArticleDetailTask artDetailManager;
    /**
     * Last loaded article; set only by OnBack action 600.
     */
    DocArticleVo articleVo;
    String artid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mdoc_activity_art_detail, true);
        setBarTvText(1, "文章详情");
        setBarColor();
        setBarBack();

        contentLt = (LinearLayout) findViewById(AppResources.ViewIds.content_lt);
        docAvterIv = (ImageView) findViewById(AppResources.ViewIds.doc_avter_iv);
        docNameTv = (TextView) findViewById(AppResources.ViewIds.doc_name_tv);
        docTitleTv = (TextView) findViewById(AppResources.ViewIds.doc_title_tv);
        docHosTv = (TextView) findViewById(AppResources.ViewIds.doc_hos_tv);
        docDeptTv = (TextView) findViewById(AppResources.ViewIds.doc_dept_tv);

        artBarLl = (LinearLayout) findViewById(AppResources.ViewIds.art_bar_ll);
        artTitleTv = (TextView) findViewById(AppResources.ViewIds.art_title_tv);
        artRecommandTv = (TextView) findViewById(AppResources.ViewIds.art_recommand_tv);
        artTimeTv = (TextView) findViewById(AppResources.ViewIds.art_time_tv);
        readNumTv = (TextView) findViewById(AppResources.ViewIds.read_num_tv);

        // The follow button in the shared author header is hidden on this screen.
        View button = findViewById(AppResources.ViewIds.doc_focus_tv);
        button.setVisibility(View.GONE);

        // The title bar starts hidden and is attached to the web view as its header; setArtData
        // shows it only for APP articles.
        artBarLl.setVisibility(View.GONE);
        WebViewFly webview = (WebViewFly) findViewById(AppResources.ViewIds.webview);
        webview.setWebViewHead(artBarLl);
        setWebView(webview);
        popupArtSetting = new ArtSettingPopup(this);
        popupArtSetting.setListener(this);

        artDetailManager = new ArticleDetailTask(this);
        // onCreate reuses onNewIntent so that the first launch and any later intent take the same
        // loading path.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        // Reloads through the task; the result arrives in OnBack.
        artDetailManager.refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        refreshIntent(intent);
        artid = getStringExtra("arg0");
        artDetailManager.loadArticleDetail(artid, true);
        loadingRest();
        doRequest();
    }

    @Override
    protected void option() {
        // Anchored at bar slot 2, which setArtData fills with the settings icon only when the
        // viewer wrote the article.
        popupArtSetting.show(getBarView(2));
    }

    @Override
    protected void optionSecondary() {
        if (popupWindows == null) {
            popupWindows = new SharePopup(this);
            popupWindows.setListener(this);
        }
        popupWindows.showAt(Gravity.BOTTOM);
    }

    public void onArtDelete() {
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setListener(this);
        }
        // Not cancellable, so the dialog closes only through its cancel or delete button.
        dialogHint.setCancelable(false);
        dialogHint.setTexts("删除文章",
                "文章删除后将无法找回",
                "取消", "删除");
        dialogHint.setColors(0xff333333, 0xffff0101);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int type, int sure, String... args) {
        // sure 2 is the delete button: the request is sent and a progress dialog stays up until
        // OnBack dismisses it. A 601 result then closes this screen.
        switch (sure) {
            case 1://取消
                break;
            case 2://删除
                artDetailManager.deleteArticle(articleVo.docArticle.id);
                artDetailManager.refresh();
                dialogShow();
                break;
        }
    }

    @Override
    public void onPopupBack(int paret, int position, Object args) {
        // paret names the popup (100 settings, 101 share) and position names the item chosen in
        // it.
        switch (paret) {
            case 100:
                onSetting(position);
                break;
            case 101:
                onShare(position);
                break;
        }
    }

    /**
     * 分享对应1是微信朋友圈，2是微信好友
     */
    private void onShare(int where) {
        switch (where) {
            case 2:
                // Share link is the article base URL followed by the id.
                String artUrl = AppConfig.getArticleUrl() + articleVo.docArticle.id;
                String artTitle = articleVo.docArticle.title;
                String artTextTemp = articleVo.docArticle.remark;
                // URL-imported articles always share the fixed label instead of their remark.
                if (articleVo.docArticle.articleType.equals("URL")) {
                    artTextTemp = "[网页文章]";
                }
                // Long texts are cut to their first 30 characters, e.g. a 45-character remark
                // keeps characters 0 to 29.
                if (!TextUtils.isEmpty(artTextTemp) && artTextTemp.length() > 30) {
                    artTextTemp = artTextTemp.substring(0, 30);
                }
                SysDoc userDoc = articleVo.userDocVO;
                // If there is no text at all, a line built from the author's hospital and name is
                // used instead.
                String artText = TextUtils.isEmpty(artTextTemp) ? "听听" + userDoc.hosName + " " + userDoc.docName + " 怎么说" : artTextTemp;
                int defImg = GenderUtil.getGenderRes(userDoc.docGender);
                WxShareManager.getInstance().shareToSession(this, artTitle, artText, artUrl, userDoc.docAvatar, defImg);
                break;
            case 1:
                // Builds the same payload as case 2, but sends it to the timeline rather than a
                // chat session.
                artUrl = AppConfig.getArticleUrl() + articleVo.docArticle.id;
                artTitle = articleVo.docArticle.title;
                artTextTemp = articleVo.docArticle.remark;
                if (articleVo.docArticle.articleType.equals("URL")) {
                    artTextTemp = "[网页文章]";
                }
                if (!TextUtils.isEmpty(artTextTemp) && artTextTemp.length() > 30) {
                    artTextTemp = artTextTemp.substring(0, 30);
                }
                userDoc = articleVo.userDocVO;
                artText = TextUtils.isEmpty(artTextTemp) ? "听听" + userDoc.hosName + " " + userDoc.docName + " 怎么说" : artTextTemp;
                defImg = GenderUtil.getGenderRes(userDoc.docGender);
                WxShareManager.getInstance().shareToTimeline(this, artTitle, artText, artUrl, userDoc.docAvatar, defImg);
                break;
        }
    }

    private void onSetting(int where) {
        switch (where) {
            case 2:
                // Only APP articles open the editor, which is handed the whole articleVo; other
                // types get the warning dialog.
                DocArticle docArticle = articleVo.docArticle;
                if (docArticle.articleType.equals("APP")) {
                    ActivityRouter.start(MDocArtCompileActivity.class, articleVo);
                } else {
                    showWarnDialog();
                }
                break;
            case 1:
                DocArticle art = articleVo.docArticle;
                // Sends the inverted flag but leaves the local one unchanged; the local flag is
                // flipped only when OnBack receives 602.
                boolean isGrade = art.isGrade;
                artDetailManager.modifyGrade(art.id, !isGrade);
                dialogShow();
                artDetailManager.refresh();
                break;
            case 3:
                onArtDelete();
                break;
        }
    }

    @Override
    public void OnBack(int action, Object object, String error, String id) {
        // Any action code other than 600 to 602 counts as a failed load.
        switch (action) {
            default:
                loadingFailed();
                break;
            case 600:
                // 600: caches the article, fills the header and body, then posts position 5 to the
                // list screen with the fresh article.
                articleVo = (DocArticleVo) object;
                sysDoc = articleVo.userDocVO;
                setDocData();
                setArtData();
                loadingSucceed();

                ArticleEvent event = new ArticleEvent();
                event.position = 5;
                event.article = articleVo.docArticle;
                event.filterClass = MDocArticlesActivity.class;
                EventBus.getDefault().post(event);

                break;
            case 601:
                // 601: the delete succeeded, so the list screen is told (position 2) and this
                // screen closes.
                event = new ArticleEvent();
                event.position = 2;
                event.article = articleVo.docArticle;
                event.filterClass = MDocArticlesActivity.class;
                EventBus.getDefault().post(event);
                finish();
                break;
            case 602:
                // 602: flips the cached flag to match the server. E.g. false was sent as true,
                // becomes true here, and the badge turns visible.
                DocArticle docArticle = articleVo.docArticle;
                boolean isGrade = !docArticle.isGrade;
                docArticle.isGrade = isGrade;
                artRecommandTv.setVisibility(isGrade ? View.VISIBLE : View.GONE);
                popupArtSetting.setRecommend(isGrade);
                event = new ArticleEvent();
                event.position = 4;
                event.article = docArticle;
                event.filterClass = MDocArticlesActivity.class;
                EventBus.getDefault().post(event);
                break;
        }
        // Runs for every action, failures included, so any progress dialog opened for a delete or
        // a recommend change is closed.
        dialogDismiss();
        super.OnBack(action, object, error, "");
    }

    private void setDocData() {
        // The gender-based resource is given as the default image for the circular avatar.
        ImageLoader.loadCircle(this, sysDoc.docAvatar, GenderUtil.getGenderRes(sysDoc.docGender), docAvterIv);
        docNameTv.setText(sysDoc.docName);
        docTitleTv.setText(sysDoc.docTitle);
        docHosTv.setText(sysDoc.hosName);
        docDeptTv.setText(sysDoc.deptName);
    }

    private void setArtData() {
        if (articleVo == null || articleVo.docArticle == null) return;
        Doc userDoc = application.getDoc();
        // Compares the signed-in doctor's id with the author's id; the author gets the settings
        // icon and share, others get share only.
        if (null != userDoc && userDoc.id.equals(articleVo.userDocVO.id)) {
            setBarTvText(2, AppResources.ImageIds.art_setting);
            setBarTvText(3, -16215041, "分享");
        } else setBarTvText(3, -16215041, "分享　");
        DocArticle art = articleVo.docArticle;
        String artUrl = articleVo.articleContent;
        popupArtSetting.setRecommend(art.isGrade);
        String arttype = "";
        // A null or empty type becomes "" because a switch on a null String throws. An unknown
        // type loads no page.
        arttype = TextUtils.isEmpty(art.articleType) ? arttype : art.articleType;
        // APP loads the hosted page (base URL + id) with the title bar; URL loads articleContent
        // itself as the address; HTML loads the hosted page without the bar.
        switch (arttype) {
            case "APP":
                artTitleTv.setText(art.title);
                artRecommandTv.setVisibility(art.isGrade ? View.VISIBLE : View.GONE);
                artTimeTv.setText(DateFormatUtil.format(art.getTime(), "MM-dd"));
                readNumTv.setText(art.readTimes + "阅读");
                setLoadingUrl(AppConfig.getArticleUrl() + art.id);
                artBarLl.setVisibility(View.VISIBLE);
                break;
            case "URL":
                setLoadingUrl(artUrl);
                artBarLl.setVisibility(View.GONE);
                break;
            case "HTML":
                artBarLl.setVisibility(View.GONE);
                setLoadingUrl(AppConfig.getArticleUrl() + art.id);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleEvent back) {
        // Ignores events not addressed to this class; position 3 triggers a reload.
        if (!back.accepts(getClass().getName())) return;
        if (back.position == 3) doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void showWarnDialog() {
        // Built once and reused; unlike the delete dialog, it can be cancelled.
        if (dialogWarn == null) {
            dialogWarn = new HintDialog(this);
            dialogWarn.setGravity(Gravity.CENTER);
        }
        dialogWarn.setCancelable(true);
        dialogWarn.setMessage("很抱歉，网址导入的文章暂无法编辑");
        dialogWarn.setConfirmText("我知道了");
        dialogWarn.show();
    }

}
