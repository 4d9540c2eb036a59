/*
 * Runs the screen for writing or editing an article made of a title and an ordered list of text,
 * image, video and voice blocks held by the adapter. initData either fills the screen from an
 * article object passed in, loads the article by id through ArticleDetailTask, or starts a blank
 * article with one empty text block. Picker screens send new blocks back as ArticleAddEvent over
 * EventBus, while video recording passes through a permission request and a recording screen whose
 * output path waits in videoMakePath. Saving opens a popup whose choice drives ArticleCompileTask,
 * and the save result in OnBack posts an ArticleEvent describing the draft or publish change
 * before routing on.
 */
package dranodor.ui.activity.article;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import java.util.Date;
import java.util.List;

import modulebase.db.entity.MediaData;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;
import modulebase.ui.view.bar.AppBarLayoutCustom;
import modulebase.common.ActivityRouter;
import modulebase.common.BitmapSaver;
import modulebase.common.LogUtil;
import modulebase.common.PermissionGroups;
import modulebase.common.PermissionManager;
import modulebase.common.ToastUtil;

import dranodor.AppResources;
import dranodor.net.article.ArticleCompileTask;
import dranodor.net.article.ArticleDetailTask;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleContentApp;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.activity.loading.LoadingImageActivity;
import dranodor.ui.activity.loading.LoadingVideoActivity;
import dranodor.ui.activity.loading.LoadingVoiceActivity;
import dranodor.ui.activity.loading.VideosActivity;
import dranodor.ui.adapter.article.MDocArtComplieAdapter;
import dranodor.ui.event.ArticleAddEvent;
import dranodor.ui.event.ArticleEvent;
import dranodor.ui.popup.SaveArtPopup;
import dranodor.ui.popup.VideoPopup;
import dranodor.ui.view.plus.CompileView;

import com.netlib.utils.JsonUtil;
import com.library.baseui.util.date.DateFormatUtil;
import com.list.library.touch.EditTextTouchListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocArtCompileActivity extends MBaseNormalBar {
    CompileView compileView;
    RecyclerView artRv;

    private MDocArtComplieAdapter adapter;
    private VideoPopup popupArtVideo;//上传视频
    private SaveArtPopup popupArtSave;
    private String articleId;
    private ArticleDetailTask artDetailManager;
    private AppBarLayoutCustom barLayout;
    /**
     * True only when an article loaded by id (act 600) was unpublished; new articles and articles
     * passed in as "bean" keep false, so the save result can compare the old state with the new
     * one.
     */
    private boolean isDraft;
    private ArticleCompileTask addArtManager;
    /**
     * Snapshot of the adapter's blocks, taken in onBackPressed and onArticleSave before the save
     * popup opens; onPopupBackSave submits this snapshot rather than reading the adapter again.
     */
    private List<DocArticleContentApp> articles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.mdoc_activity_art_compile, true);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(2, 0xff37acfc, "保存");
        setBarTvText(1, "写文章");
        View headView = findViewById(AppResources.ViewIds.head_view);
        compileView = (CompileView) findViewById(AppResources.ViewIds.add_content_ed);
        EditText et = (EditText) compileView.getEditText();
        et.setOnTouchListener((new EditTextTouchListener(et, null)));
        artRv = (RecyclerView) findViewById(AppResources.ViewIds.mdoc_art_rv);
        barLayout = (AppBarLayoutCustom) findViewById(AppResources.ViewIds.bar_layout);
        findViewById(AppResources.ViewIds.mdoc_art_text_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.mdoc_art_img_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.mdoc_art_video_tv).setOnClickListener(this);
        findViewById(AppResources.ViewIds.mdoc_art_voice_tv).setOnClickListener(this);
        // rv
        adapter = new MDocArtComplieAdapter(this, artRv);
        adapter.setAppBar(barLayout);
        adapter.setHeadView(headView);
        adapter.setRecyclerViewType(this, 1);
        artRv.setAdapter(adapter);
        // title
        compileView.setBackgroundResource(AppResources.DrawableIds.art_compile_item_bg);
        compileView.setMaxCount(40);
        compileView.setHintText("请输入文章标题...");
        compileView.setInputTextStyle(14f, 0xff333333);
        compileView.setHintSize(14f);
        compileView.setContainerBackground(AppResources.DrawableIds.art_compile_item_bg, 20);
        compileView.setContainerMargins(30, 30, 30, 0);
        // initData needs the adapter and compileView built above, since it writes the title and
        // blocks into them.
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters to match the register call in onCreate, so the bus drops its reference to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void doRequest() {
        // Requires artDetailManager, which initData builds only when the "arg0" id extra is
        // present.
        artDetailManager.refresh();
    }

    @Override
    public void OnBack(int act, Object result, String msgError, String extValue) {
        // Act 600 carries the loaded article to show, 77810 the article returned by a save.
        switch (act) {
            case 600:
                DocArticleVo o = (DocArticleVo) result;
                // Records the publish state before editing; the 77810 branch compares it with the
                // saved state to choose the event type.
                isDraft = !o.docArticle.publish;
                compileView.setText(o.docArticle.title);
                adapter.setData(o.contentApps);
                loadingSucceed();
                break;
            case 77810:
                o = (DocArticleVo) result;
                boolean isPublish = o.docArticle.publish;
                ArticleEvent e1 = new ArticleEvent();
                e1.targetClass = MDocArticlesActivity.class;
                e1.article = o.docArticle;
                // A new article (empty articleId) gets 6 if published, 11 if draft; with an id,
                // the four checks below cover every pair, e.g. a draft saved as published gives
                // isDraft true and isPublish true, so type 7.
                e1.type = isPublish ? 6 : 11;// 回到草稿
                if (!TextUtils.isEmpty(articleId) && isDraft && isPublish) {
                    e1.type = 7;// 判断是草稿页的草稿换成文章
                }
                if (!TextUtils.isEmpty(articleId) && !isDraft && !isPublish) {
                    e1.type = 8;// 已发布的文章编辑后转草稿
                }
                if (!TextUtils.isEmpty(articleId) && isDraft && !isPublish) {
                    e1.type = 10;// 判断是草稿页的草稿修改
                }
                if (!TextUtils.isEmpty(articleId) && !isDraft && isPublish) {
                    e1.type = 9;// 已发布的文章编辑后再发布
                }
                EventBus.getDefault().post(e1);
                // Published articles open their detail page; drafts return to the article list,
                // clearing screens above it.
                if (isPublish) {
                    ActivityRouter.startWithArgs(MDocArtDetailActivity.class,
                            new String[]{o.docArticle.id});
                } else {
                    ActivityRouter.startClearTop(MDocArticlesActivity.class);
                }
                finish();
                break;
            default:
                // Any other act code marks the load as failed.
                loadingFailed();
                break;
        }
        // Runs for every act, closing the progress dialog opened in onPopupBackSave.
        dialogDismiss();
        super.OnBack(act, result, msgError, extValue);
    }

    @Override
    public void onDialogBack(int act, int flag, String... values) {
        switch (flag) {
            case 2:
                // Flag 2 confirms the hint dialog from showDelete, which stored indexDelete just
                // before showing it.
                adapter.onDelete(indexDelete);
                break;
        }
    }

    /**
     * 录制视频的请求码
     */
    private final int VIDEO_REQ_CODE = 900;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles the recording started in onVoid; the video path comes from videoMakePath,
        // the returned Intent is only checked for null.
        if (requestCode == VIDEO_REQ_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    ToastUtil.showToast("添加失败");
                } else {
                    ActivityRouter.startWithArgs(LoadingVideoActivity.class,
                            new String[]{videoMakePath});
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against the adapter not being built yet when pause happens.
        if (adapter == null) {
            return;
        }
        adapter.stopPay();
    }

    @Override
    public void onBackPressed() {
        // Leaving with any blocks opens the save popup in draft mode instead of closing; with no
        // blocks the normal back runs.
        articles = adapter.getDate();
        if (articles.size() > 0) {
            onArticleSave(true);
            return;
        }
        super.onBackPressed();
    }

    private void initData() {
        DocArticleVo vo = (DocArticleVo) getObjectExtra("bean");
        String id = getStringExtra("arg0");
        if (vo != null) {
            LogUtil.log("要编辑的文章", JsonUtil.toJsonString(vo));
            DocArticle article = vo.docArticle;
            compileView.setText(article.title);
            articleId = article.id;
            adapter.setData(vo.contentApps);
        }

        // When an id is given it wins over a "bean" object: the detail request reloads, and act
        // 600 overwrites the title and blocks.
        if (!TextUtils.isEmpty(id)) {
            articleId = id;
            artDetailManager = new ArticleDetailTask(this);
            artDetailManager.loadArticleDetail(id, false);
            doRequest();
        } else {
            // A new article starts with one empty text block, added through the same path as the
            // text button, and needs no request, so loading ends at once.
            onClick(AppResources.ViewIds.mdoc_art_text_tv);
            loadingSucceed();
        }
    }

    @Override
    protected void onClick(int vId) {
        if (vId == AppResources.ViewIds.mdoc_art_text_tv) {// 文字
            adapter.addArtItemText("");
            // getChildCount after adding points at the new block's position at the end.
            artRv.smoothScrollToPosition(adapter.getChildCount());
        } else if (vId == AppResources.ViewIds.mdoc_art_img_tv) {// 图片
            ActivityRouter.start(LoadingImageActivity.class);
        } else if (vId == AppResources.ViewIds.mdoc_art_video_tv) {// 视频
            if (popupArtVideo == null) {
                popupArtVideo = new VideoPopup(this);
                popupArtVideo.setListener(this);
            }
            // Hides the keyboard so the popup is not covered.
            setInputMethod(false, compileView.getEditText());
            popupArtVideo.showAt(artRv, Gravity.BOTTOM);
        } else if (vId == AppResources.ViewIds.mdoc_art_voice_tv) {// 语音
            ActivityRouter.startWithArgs(LoadingVoiceActivity.class, new String[]{"1"});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArticleAddEvent e) {
        // Events carry a target check; events meant for other screens are ignored here.
        if (!e.checkActivity(this)) {
            return;
        }
        switch (e.type) {
            case 1:// 增加图片
                // The count is read before adding, so scrolling lands on the first of the new
                // images, e.g. 3 blocks plus 2 images scrolls to position 3.
                int c = adapter.getChildCount();
                adapter.addArtItemImage(e.attachments);
                artRv.scrollToPosition(c);
                break;
            case 2:// 录音
                MediaData voice = e.media;
                adapter.addArtItemVoice(voice.title, voice.path, voice.url, voice.duration);
                break;
            case 3:// 视频
                MediaData video = e.media;
                adapter.addArtItemVideo(video.path, video.url, video.duration);
                break;
        }
    }

    @Override
    protected void option() {
        onArticleSave(false);
    }

    private void onArticleSave(boolean isBack) {
        articles = adapter.getDate();
        // With no blocks nothing is saved and no popup appears.
        if (articles.size() == 0) {
            ToastUtil.showToast("请编辑文章");
            return;
        }
        if (popupArtSave == null) {
            popupArtSave = new SaveArtPopup(this);
            popupArtSave.setListener(this);
        }
        setInputMethod(false, artRv);
        setInputMethod(false, compileView);
        // Draft mode is on when coming from the back key and off from the bar's save button.
        popupArtSave.setDraftMode(isBack);
        popupArtSave.showAt(artRv, Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int action, int type, Object value) {
        // Action 100 comes from the save popup, 101 from the video popup.
        if (action == 100) {
            // 点击文章保存,并处理点击事件
            onPopupBackSave(type);
        } else if (action == 101) {// 上传视频
            onPopupBackVideo(type);
        }
    }

    /**
     * 提交标题和文章
     */
    private void onPopupBackSave(int type) {
        // Type 1 publishes, type 3 leaves without saving, and every other type saves unpublished.
        boolean isPublish = false;
        switch (type) {
            case 1:// 保存并发布
                isPublish = true;
                break;
            case 3:// 直接退出
                this.finish();
                return;
            default:
                break;
        }
        String title = compileView.getText();
        // The title check comes after the exit choice, so leaving never needs a title.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast("请输入文章标题");
            return;
        }
        if (addArtManager == null) {
            addArtManager = new ArticleCompileTask(this);
        }
        // articleId is null for a new article; with an id set the same call updates that article.
        addArtManager.saveAppArticle(articleId, title, articles, isPublish);
        dialogShow();
        addArtManager.refresh();
    }

    private String videoMakePath;

    /**
     * 文章-上传视频
     */
    class VideoPermissionCallback implements PermissionManager.PermissionCallback {
        @Override
        public void onPermissionResult(int state, int requestCode) {
            // State 0 means granted: 905 is the gallery request and opens the video list, any
            // other code (904) starts recording. State 3 shows a rationale; other states do
            // nothing.
            switch (state) {
                case 0:
                    if (requestCode == 905) {
                        ActivityRouter.start(VideosActivity.class);
                    } else {
                        onVoid();
                    }
                    break;
                case 3:
                    PermissionManager.getInstance().showRationale(1, activity,
                            "您需要手动去授权，无此权限，无法进行操作");
                    break;
            }
        }

        @Override
        public void onSettingsReturn(boolean flag) {
        }
    }

    private void onVoid() {
        // The file name is the current time as yyyyMMdd_HHmmss plus ".mp4", kept so
        // onActivityResult can hand the same path to LoadingVideoActivity.
        videoMakePath = BitmapSaver.filePath(DateFormatUtil.format(new Date(),
                "yyyyMMdd_HHmmss") + ".mp4");
        LogUtil.log("录制path", videoMakePath);
        ActivityRouter.startForResult(this, VIDEO_REQ_CODE, videoMakePath);
    }

    private void onPopupBackVideo(int type) {
        PermissionManager pm = PermissionManager.getInstance();
        VideoPermissionCallback cb = new VideoPermissionCallback();
        switch (type) {
            case 1:// 拍摄
                // Recording needs the camera plus the first two storage permissions; picking from
                // the gallery asks for the whole storage group.
                pm.requestPermissionsWithCallback(this, cb, 904, new String[]{
                        Manifest.permission.CAMERA, PermissionGroups.storagePermissions[0],
                        PermissionGroups.storagePermissions[1]});
                break;
            case 2:// 从相册选择
                pm.requestPermissionsWithCallback(this, cb, 905,
                        PermissionGroups.storagePermissions);
                break;
            default:
                break;
        }
    }

    private int indexDelete;

    public void showDelete(int index) {
        // Stored for onDialogBack; the dialog is built once and reused for later deletions.
        indexDelete = index;
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setTexts("提示", "删除后无法恢复", "取消", "确定删除");
            dialogHint.setListener(this);
            dialogHint.setColors(0xff333333, 0xffff0101);
        }
        dialogHint.show();
    }

    private HintDialog dialogHint;
}
