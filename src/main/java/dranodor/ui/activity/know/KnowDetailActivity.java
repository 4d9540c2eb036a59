/*
 * Shows one knowledge item: the author doctor's card, title, tag, description, counts and a voice
 * clip that can be played, paused and resumed. KnowDetailTask loads the item for the id passed as
 * "arg0". OnBack renders it and posts a KnowCardEvent with the like and read counts, aimed at
 * MDocCardActivity and KnowsActivity. Playback goes through the shared MediaManager;
 * PlayerListener's status callbacks reset the play state, resume from stored progress and draw a
 * progress image. Like and listen replies come back as KnowCardEvent through the EventBus and
 * update the counts on screen; the share popup hands off to WxShareManager.
 */
package dranodor.ui.activity.know;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netlib.utils.JsonUtil;
import com.library.baseui.util.date.DateFormatUtil;
import com.library.baseui.util.media.MediaManager;
import modulebase.common.ActivityRouter;
import modulebase.common.GenderUtil;
import modulebase.common.LogUtil;
import modulebase.common.ToastUtil;
import modulebase.common.WxShareManager;
import modulebase.image.BitmapUtils;
import modulebase.image.ImageLoader;
import modulebase.net.core.AppConfig;
import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNotBar;

import dranodor.AppResources;
import dranodor.net.knowledge.KnowDetailTask;
import dranodor.net.knowledge.KnowMarkTask;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.KnowCardEvent;
import dranodor.ui.popup.SharePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的知了详情
 */
public class KnowDetailActivity extends MBaseNotBar {

    private String knowId;//知了ID
    private KnowDetailTask knowledgeDetailsManager;//知了数据请求
    private String type;

    private SharePopup popupWindows;//弹出窗口

    RelativeLayout docRl;//医生信息栏
    ImageView docIv;//医生头像
    TextView docNameTv;//医生姓名
    TextView docWorkTv;//职称
    TextView docHosTv;//出诊医院
    TextView docDeptTv;//科室

    TextView docSayTitleTv;//标题
    TextView docTagTv;//标签
    TextView docSayContextTv;//简介文本

    RelativeLayout magVoiceIl;//播放
    ImageView voicePlayIv;//播放图片
    TextView voicePlayMsgTv;//点击播放
    TextView voicePlayLengthTv;//时长

    TextView msgTimeTv;
    TextView msgPraiseTv;//点赞
    TextView msgSeesTv;//听过
    View lineView;//分割线

    /**
     * The record currently on screen, set by setKnowledge; after loading it is
     * docKnowRes.snsKnowledge, until a type 3 event replaces it.
     */
    private DocKnowDateRes know;
    /**
     * 0 means stopped, 1 playing and 2 paused; onClick moves between these states, and
     * PlayerListener resets the state to 0.
     */
    private int isPlay;//播放状态
    private ImageView proIv;//进度图
    DocKnowRes docKnowRes;


    private void initData(DocKnowRes docKnowRes) {
        if (null == docKnowRes) {
            return;
        }
        int resId = GenderUtil.getGenderAvatar(docKnowRes.docGender);

        ImageLoader.loadCircle(this, docKnowRes.docAvatar, resId, docIv);
        docNameTv.setText(docKnowRes.docName);
        docWorkTv.setText(docKnowRes.docTitle);
        docHosTv.setText(docKnowRes.docHosName);
        docDeptTv.setText(docKnowRes.docDeptName);

        //知了的基本信息
        DocKnowDateRes knowDateRes = docKnowRes.snsKnowledge;
        // setKnowledge shows the wrapper's moduleName as the tag, so it is copied onto the inner
        // record before rendering.
        knowDateRes.moduleName = docKnowRes.moduleName;//数据整合
        setKnowledge(knowDateRes);
    }

    //分享
    private void onShare(int type) {
        // The shared link is the configured knowledge URL with the item id appended.
        String uri = AppConfig.getKnowledgeUrl() + knowId;
        Doc doc = application.getUser();
        String desc = know.description;
        // Without a description, a line built from the doctor's hospital and name is used instead.
        if (TextUtils.isEmpty(desc)) {
            desc = "听听" + docKnowRes.docHosName + " " + docKnowRes.docName + " 怎么说";
        }
        // Text longer than 30 characters is cut to its first 30; for example, a 45-character
        // description keeps characters 0 to 29.
        if (!TextUtils.isEmpty(desc) && desc.length() > 30) {
            desc = desc.substring(0, 30);
        }
        // type comes from the popup's arg1: 1 goes to the timeline, 2 to a session, and anything
        // else does nothing. Both targets use the signed-in doctor's avatar, with a gender-based
        // image as the fallback.
        switch (type) {
            case 1:
                WxShareManager.getInstance().shareToTimeline(this, know.knowTitle, desc, uri, doc.docAvatar, GenderUtil.getGenderAvatar(doc.docGender));
                break;
            case 2:
                WxShareManager.getInstance().shareToSession(this, know.knowTitle, desc, uri, doc.docAvatar, GenderUtil.getGenderAvatar(doc.docGender));
                break;
            default:
                break;
        }
    }

    /**
     * 停止播放
     */
    private void onStopPlay() {
        // There is nothing to stop while idle; isPlay is left unchanged here in every case.
        if (isPlay == 0) {
            return;
        }
        MediaManager.getInstance().stop();

    }

    /**
     * 设置医生知道数据
     */
    private void setKnowledge(DocKnowDateRes knowDateRes) {
        know = knowDateRes;
        docSayTitleTv.setText(know.knowTitle);//标题
        docTagTv.setText(know.moduleName);//标签
        String text = know.description;
        docSayContextTv.setText(text);//简介
        //简介展示
        docSayContextTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        msgTimeTv.setText(DateFormatUtil.format(know.createTime, DateFormatUtil.DATE_FORMAT));//创建时间
        msgPraiseTv.setText(know.likes + "");
        // The selected state shows whether the user already liked the item, and it is read from
        // docKnowRes, not from know.
        msgPraiseTv.setSelected(docKnowRes.islikes);

        // A zero count shows an empty text; 12, for example, shows as 12人听过.
        String numText = know.readNum == 0 ? "" : know.readNum + "人听过";//听过人数
        msgSeesTv.setText(numText);


        // The play label and duration are reset on every render, including the count updates that
        // come from events.
        voicePlayMsgTv.setText("点击播放");
        voicePlayLengthTv.setText(know.getDurationString());//时长
    }

    @Override
    public void OnBack(int what, Object object, String error, String url) {
        switch (what) {
            case 908:
                docKnowRes = (DocKnowRes) object;
                // initData sets know, which the event below reads; on a null result it returns
                // early and know keeps its earlier value.
                initData(docKnowRes);
                loadingSucceed();
                //同步点赞数和听过人数
                KnowCardEvent event = new KnowCardEvent();
                // Type -1 matches no case in this class's onBack switch, so the event only carries
                // the synced counts.
                event.type = -1;
                event.knowId = know.id;
                event.likes = know.likes;
                event.reads = know.readNum;
                event.setTargets(MDocCardActivity.class, KnowsActivity.class);
                EventBus.getDefault().post(event);
                break;
            default:
                loadingFailed();
                break;
        }
        // url is passed to the superclass as an empty string whatever the request returned.
        super.OnBack(what, object, error, "");
    }

    @Override
    protected void doRequest() {
        knowledgeDetailsManager.setKnowId(knowId);
        knowledgeDetailsManager.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(KnowCardEvent event) {
        // An event is ignored unless it is addressed to this activity and concerns the item shown
        // here.
        if (!event.isFor(this)) {
            return;
        }
        if (!event.getKnowId().equals(knowId)) {
            return;
        }
        LogUtil.log("0---0", JsonUtil.toJson(event));
        switch (event.type) {
            // This is the reply to the like sent from onClick: it ends the progress dialog and
            // bumps the local count by one instead of reloading.
            case 0://点赞
                dialogDismiss();
                docKnowRes.islikes = true;
                know.likes += 1;
                setKnowledge(know);
                break;
            case 1://播放
                // A counted listen adds one to the read count on screen.
                know.readNum += 1;
                setKnowledge(know);
                break;
            // Replaces the shown record with the one the event carries.
            case 3://刷新
                setKnowledge(event.know);
                break;
            case 4://返回
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onClick(int id) {
        if (id == AppResources.ViewIds.back_iv) {
            onBackPressed();
        } else if (id == AppResources.ViewIds.share_tv) {
            //分享
            if (null == popupWindows) {
                popupWindows = new SharePopup(this);
                popupWindows.setOnPopupBackListener(this);
            }
            popupWindows.show(Gravity.BOTTOM);
        } else if (id == AppResources.ViewIds.edit_tv) {
            //编辑
            onStopPlay();
            //清除进度图后传递
            know.proBit = null;
            ActivityRouter.startActivityWithArgs(KnowUpdateActivity.class, know, "1");
        } else if (id == AppResources.ViewIds.doc_rl) {
            //打开医生名片
            onStopPlay();
            ActivityRouter.startActivity(MDocCardActivity.class);
        } else if (id == AppResources.ViewIds.msg_praise_tv) {
            //点赞
            if (docKnowRes.islikes) {
                ToastUtil.showToast("您已点赞");
                return;
            }
            dialogShow();
            KnowMarkTask.getInstance().likeKnow(docKnowRes.snsKnowledge.id);
        } else if (id == AppResources.ViewIds.mag_voice_il) {
            //播放
            switch (isPlay) {
                case 0:
                    // Only a playback starting from zero progress is reported as a new listen. A
                    // clip with saved progress just plays, and PlayerListener then seeks to that
                    // progress.
                    if (docKnowRes.snsKnowledge.getProgress() == 0.0) {
                        MediaManager.getInstance().play(know.knowUrl, "");
                        KnowMarkTask.getInstance().markReadNum(docKnowRes.snsKnowledge.id);
                    } else {
                        MediaManager.getInstance().play(know.knowUrl, "");
                    }
                    break;
                // Pausing returns before startPlay, so the animation stays stopped and the state
                // becomes 2.
                case 1:
                    MediaManager.getInstance().pause();
                    stopPlay();
                    isPlay = 2;
                    return;
                case 2:
                    MediaManager.getInstance().resume();
                    break;
                default:
                    return;
            }
            // Reached after a fresh play or a resume, so the animation starts and the state
            // becomes playing.
            startPlay();
            isPlay = 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_know_detail, true);
        docRl = (RelativeLayout) findViewById(AppResources.ViewIds.doc_rl);
        docIv = (ImageView) findViewById(AppResources.ViewIds.doc_iv);
        docNameTv = (TextView) findViewById(AppResources.ViewIds.doc_name_tv);
        docWorkTv = (TextView) findViewById(AppResources.ViewIds.doc_work_tv);
        docHosTv = (TextView) findViewById(AppResources.ViewIds.doc_hos_tv);
        docDeptTv = (TextView) findViewById(AppResources.ViewIds.doc_dept_tv);

        docSayTitleTv = (TextView) findViewById(AppResources.ViewIds.doc_say_title_tv);
        docTagTv = (TextView) findViewById(AppResources.ViewIds.doc_tag_tv);
        docSayContextTv = (TextView) findViewById(AppResources.ViewIds.doc_say_context_tv);

        magVoiceIl = (RelativeLayout) findViewById(AppResources.ViewIds.mag_voice_il);

        voicePlayIv = (ImageView) findViewById(AppResources.ViewIds.voice_play_iv);
        voicePlayMsgTv = (TextView) findViewById(AppResources.ViewIds.voice_play_msg_tv);
        voicePlayLengthTv = (TextView) findViewById(AppResources.ViewIds.voice_play_length_tv);

        msgTimeTv = (TextView) findViewById(AppResources.ViewIds.msg_time_tv);
        msgPraiseTv = (TextView) findViewById(AppResources.ViewIds.msg_praise_tv);
        msgSeesTv = (TextView) findViewById(AppResources.ViewIds.msg_sees_tv);
        lineView = findViewById(AppResources.ViewIds.line_view);
        proIv = (ImageView) findViewById(AppResources.ViewIds.know_voice_pro_iv);

        this.findViewById(AppResources.ViewIds.back_iv).setOnClickListener(this);
        this.findViewById(AppResources.ViewIds.share_tv).setOnClickListener(this);
        this.findViewById(AppResources.ViewIds.doc_rl).setOnClickListener(this);
        this.findViewById(AppResources.ViewIds.msg_praise_tv).setOnClickListener(this);
        this.findViewById(AppResources.ViewIds.mag_voice_il).setOnClickListener(this);
        this.findViewById(AppResources.ViewIds.edit_tv).setOnClickListener(this);

        proIv.setVisibility(View.GONE);
        knowId = getStringExtra("arg0");//知了ID
        type = getStringExtra("arg1");
        knowledgeDetailsManager = new KnowDetailTask(this);
        // The first request is sent before EventBus registration; the playback callback is then
        // installed on the shared MediaManager so that its status changes reach this screen.
        doRequest();
        EventBus.getDefault().register(this);
        MediaManager.getInstance().setPlaybackCallback(new PlayerListener());
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the shared EventBus and MediaManager and stops any running
        // clip before teardown.
        EventBus.getDefault().unregister(this);
        onStopPlay();
        MediaManager.getInstance().setPlaybackCallback(null);
        super.onDestroy();
    }

    @Override
    public void onPopupBack(int what, int arg1, Object object) {
        // Code 101 from the share popup carries the share target in arg1.
        if (what == 101) {
            onShare(arg1);
        }
    }

    class PlayerListener implements MediaManager.PlaybackCallback {

        @Override
        public void onStatusChanged(MediaPlayer mediaPlayer, int what, String object) {
            switch (what) {
                case 100://开始播放
                    double progress = docKnowRes.snsKnowledge.getProgress();//上次播放进度
                    int length = mediaPlayer.getCurrentPosition() / 1000;
                    // The saved progress is applied only at a position under one second, that is,
                    // a fresh start, so resuming from a pause does not jump back.
                    if (length == 0) {
                        if (progress > 0) {
                            MediaManager.getInstance().seekTo((int) progress);//跳到上次进度
                        }
                    }
                    voicePlayMsgTv.setText("正在播放");
                    break;
                // 102 also hides the progress image, then falls through to the reset shared with
                // 101 and 103.
                case 102:
                    proIv.setVisibility(View.GONE);
                case 101://复位播放状态
                case 103:
                    isPlay = 0;
                    voicePlayMsgTv.setText("点击播放");
                    stopPlay();
                    break;
                case 104:
                    // The ratio uses whole seconds and is rounded to the nearest percent: 45 of 60
                    // s gives 0.75, plus 0.005 is 0.755, and times 100 truncates to 75. With a
                    // zero duration, a nonzero position gives infinity, which casts to
                    // Integer.MAX_VALUE and is capped at 100, while 0 over 0 gives NaN, which
                    // casts to 0.
                    int count = mediaPlayer.getDuration() / 1000;
                    int position = mediaPlayer.getCurrentPosition() / 1000;
                    double rate = position / (double) count;
                    int rateInt = (int) ((rate + 0.005) * 100);
                    if (rateInt > 100) rateInt = 100;
                    // The rounded percent is also stored on the record as playProgress.
                    docKnowRes.snsKnowledge.playProgress = rateInt;
                    Bitmap bitmap = getProgressBitmap(rateInt);
                    proIv.setImageBitmap(bitmap);
                    proIv.setVisibility(View.VISIBLE);
                    break;
            }
        }

        private Bitmap getProgressBitmap(int progress) {
            // The background image is decoded again on each progress update and clipped to the
            // given percent of its width.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppResources.ImageIds.mdoc_know_voice_pro_bg);
            bitmap = BitmapUtils.clipByWidthPercent(bitmap, progress);
            return bitmap;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer, int max) {

        }

        @Override
        public void onError(MediaPlayer mp, int what, int extra) {

        }

        @Override
        public void onInfo(MediaPlayer mp, int what, int extra) {

        }
    }

    /**
     * 开始播放
     */
    public void startPlay() {
        // Swaps in the animation resource on every call; the cast requires that resource to be an
        // AnimationDrawable.
        voicePlayIv.setImageResource(AppResources.DrawableIds.mdoc_play_know_left);
        AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayIv.getDrawable();
        if (animationDrawable.isRunning()) {
            return;
        }
        animationDrawable.start();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // The cast needs the image to already hold an AnimationDrawable; an animation that is not
        // running is left untouched.
        AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayIv.getDrawable();
        if (!animationDrawable.isRunning()) {
            return;
        }
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);//选择第一帧图片
    }

}
