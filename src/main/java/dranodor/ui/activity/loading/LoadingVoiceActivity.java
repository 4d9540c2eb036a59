/*
 * Records voice clips with start, pause, resume, redo and save controls, stores saved clips in a
 * local database filtered by the user's phone, and lists them under a header view. The SoundMeter
 * callback moves the recordState field between 1 idle, 2 recording and 3 paused and updates the
 * header's icons and texts, while taps go through onClick, onEvent and recordState(). One
 * HintDialog and one CompileInputDialog are shared by every prompt, so dialogType must be set
 * before show() to tell onDialogHint and onDialogInput which action a confirmation belongs to.
 * Sending a clip either reuses its stored url or uploads the file through FileUploader, whose
 * results arrive in OnBack and handleMessage. sendEvent then posts the clip to an article screen
 * over EventBus or opens a knowledge screen, chosen by type.
 */
package dranodor.ui.activity.loading;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.library.baseui.util.media.MediaManager;
import com.library.baseui.util.media.SoundMeter;
import com.library.baseui.validation.NumberParser;
import com.library.baseui.validation.HtmlUtils;
import com.library.baseui.util.date.DateFormatUtil;
import modulebase.common.ActivityRouter;
import modulebase.common.BitmapSaver;
import modulebase.common.EncryptUtil;
import modulebase.common.LogUtil;
import modulebase.common.PermissionGroups;
import modulebase.common.PermissionManager;
import modulebase.common.ToastUtil;
import modulebase.db.entity.MediaData;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.upload.FileUploader;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;

import dranodor.AppResources.ImageIds;
import dranodor.AppResources.LayoutIds;
import dranodor.AppResources.ViewIds;
import dranodor.db.VoiceDao;
import dranodor.net.res.know.DocKnowDateRes;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.know.KnowUpdateActivity;
import dranodor.ui.adapter.article.LoadingRecordAdapter;
import dranodor.ui.event.ArticleAddEvent;
import dranodor.ui.dialog.CompileInputDialog;
import dranodor.ui.dialog.UploadProgressDialog;

/**
 * 功能:上传录音
 */
public class LoadingVoiceActivity extends MBaseNormalBar {

    ImageView articleRecordVolumeIv;//显示音量
    ImageView articleRecordStateIv;//录音状态按钮
    TextView articleRecordMsgTv;//显示录音状态
    TextView articleRecordRestTv;//重录按钮
    TextView articleRecordSaveTv;//完成按钮
    ListView lv;
    private LoadingRecordAdapter adapter;
    private CompileInputDialog dialogInput;
    private HintDialog dialogHint;
    private UploadProgressDialog dialogUploadProgress;
    //1:创建2：修改3.删除4:超时5:退出6:取消上传7:重录
    private int dialogType;
    //录音:1初始状态，2录音中，3录音暂停
    private int recordState = 1;
    //是否开始上传
    private boolean isUplaod=false;
    /**
     * Phone of the logged-in user; it selects which stored clips are listed and is written into
     * every clip saved here.
     */
    private String docMobile;
    //本地录音管理
    private SoundMeter soundMeter;
    //是否有权限
    private boolean isCheck;
    //是否是超时
    private boolean isOverTime;
    //录音的秒数
    private int recordTime;
    //取消上传后不再发送的语音路径
    private ArrayList<String> noSends = new ArrayList<>();
    //刚上传的语音
    private MediaData recordData;
    //正在上传的语音
    private MediaData voiceBean;
    //文件上传
    private FileUploader uploadingManager;
    //1:文章添加2:知识添加
    public String type;
    /**
     * Adapter position picked by recordDelete or recordRestName and read back only when the dialog
     * is confirmed, so it must still point at the same item then.
     */
    private int indexRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_loading_voice);

        setBarColor();
        setBarTvText(1, "");
        setBarBack();
        lv = (ListView) findViewById(ViewIds.lv);
        // Kept as a string: recordSend compares it with "1" and "2", while sendEvent parses it to
        // an int.
        type = getStringExtra("arg0");

        // The header holds the recorder controls and scrolls with the list of saved clips.
        View viewHead = LayoutInflater.from(this).inflate(LayoutIds.item_art_record_head, null);
        articleRecordVolumeIv = (ImageView) viewHead.findViewById(ViewIds.article_record_volume_iv);
        articleRecordMsgTv = (TextView) viewHead.findViewById(ViewIds.article_record_msg_tv);
        articleRecordStateIv = (ImageView) viewHead.findViewById(ViewIds.article_record_state_iv);
        articleRecordRestTv = (TextView) viewHead.findViewById(ViewIds.article_record_rest_tv);
        articleRecordSaveTv = (TextView) viewHead.findViewById(ViewIds.article_record_save_tv);
        // Hidden until the recorder reports that recording started.
        articleRecordVolumeIv.setVisibility(View.GONE);
        articleRecordStateIv.setOnClickListener(this);
        articleRecordSaveTv.setOnClickListener(this);
        articleRecordRestTv.setOnClickListener(this);
        viewHead.findViewById(ViewIds.article_help_tv).setOnClickListener(this);

        // The header is added before setAdapter, the order older ListView versions require.
        lv.addHeaderView(viewHead);
        adapter = new LoadingRecordAdapter(this, lv,type);
        lv.setAdapter(adapter);

        //查询数据库本地未上传的录音
        docMobile = application.getUser().getDocPhone();
        // Must run before the query below reads stored clips.
        VoiceDao.init();
        List<MediaData> items = VoiceDao.queryByMobile(docMobile);
        adapter.setItems(items);

        uploadingManager = new FileUploader(this);
        //录音输入界面
        dialogInput = new CompileInputDialog(this);
        dialogInput.setListener(this);
        dialogInput.setTitle("");
        // Limits clip titles typed in the input dialog to 50 characters.
        dialogInput.setMaxCount(50);
        //提示框
        dialogHint = new HintDialog(this);
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setListener(this);
        //录音上传进度展示
        dialogUploadProgress = new UploadProgressDialog(this);
        dialogUploadProgress.setListener(this);
        dialogUploadProgress.setTitle("音频上传中请耐心等待");
        //初始化录音音量
        soundMeter = new SoundMeter();
        soundMeter.setListener(new SoundMeterCallback());
        soundMeter.setVolumeEnabled(true);
    }

    /**
     * 录音的回调
     */
    class SoundMeterCallback implements SoundMeter.SoundMeterListener {

        /**
         * Eight icons, so valid indexes are 0 to 7.
         */
        int[] volumeResIds = {ImageIds.record_volume_1, ImageIds.record_volume_2,
                ImageIds.record_volume_3, ImageIds.record_volume_4,
                ImageIds.record_volume_5, ImageIds.record_volume_6,
                ImageIds.record_volume_7, ImageIds.record_volume_8};

        @Override
        public void updateVolumeIcon() {
            // The level is clamped to 0..7 so the array index stays in range; a reported 8 shows
            // record_volume_8, a negative value shows record_volume_1.
            int volumeLevel = soundMeter.getVolumeLevel(8);
            if (volumeLevel < 0) volumeLevel = 0;
            if (volumeLevel > 7) volumeLevel = 7;
            articleRecordVolumeIv.setImageResource(volumeResIds[volumeLevel]);
        }

        @Override
        public void onRecordStateChanged(int stateCode, long timeMillis) {
            // Recorder codes map onto recordState: 1 started gives 2, 2 paused gives 3, 3 resumed
            // gives 2; -1 only shows a toast and leaves the state unchanged.
            switch (stateCode) {
                case -1://录音出错
                    ToastUtil.showToast("录音发生错误");
                    break;
                case 1://开始录音
                    recordState = 2;
                    articleRecordVolumeIv.setVisibility(View.VISIBLE);
                    // Resets the duration so a new clip doesn't inherit the previous clip's time.
                    recordTime = 0;
                    articleRecordStateIv.setImageResource(ImageIds.voice_start);
                    articleRecordMsgTv.setText(""+DateFormatUtil.formatDuration((int) timeMillis));
                    adapter.setEditMode(true);
                    break;
                case 2://暂停
                    recordState = 3;
                    // Save and redo are shown dark while paused because onEvent only acts on them
                    // in state 3; resuming greys them again.
                    articleRecordSaveTv.setTextColor(0xFF333333);
                    articleRecordRestTv.setTextColor(0xFF333333);
                    adapter.setEditMode(false);
                    articleRecordStateIv.setImageResource(ImageIds.record_state_start);
                    articleRecordMsgTv.setText(""+DateFormatUtil.formatDuration((int) timeMillis));
                    break;
                case 3://继续
                    recordState = 2;
                    adapter.setEditMode(true);
                    articleRecordSaveTv.setTextColor(0xFFCCCCCC);
                    articleRecordRestTv.setTextColor(0xFFCCCCCC);
                    articleRecordStateIv.setImageResource(ImageIds.voice_start);
                    articleRecordMsgTv.setText(""+DateFormatUtil.formatDuration((int) timeMillis));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRecordProgress(long maxTimeMillis, long currentTimeMillis) {
            // This value becomes the saved clip's duration and is what the minimum-length check in
            // onEvent reads.
            recordTime = (int) currentTimeMillis;
            Spanned spanned;
            // The text switches to the colored form in the last 20 ms before the limit; with a
            // maximum of 600000 that starts at 599980.
            if (currentTimeMillis >= (maxTimeMillis - 20)) {
                spanned = HtmlUtils.buildColoredHtml(new String[]{"", ""},
                        new String[]{"",DateFormatUtil.formatDuration(recordTime)});
            } else {
                spanned = new SpannableString(""+DateFormatUtil.formatDuration(recordTime));
            }
            articleRecordMsgTv.setText(spanned);
        }

        @Override
        public void onRecordTimeout(long maxTimeMillis, long currentTimeMillis) {
            // isOverTime makes a later resume tap show the limit prompt again instead of resuming.
            isOverTime = true;
            // Setting state 3 lets save and redo work after the limit, since both require the
            // paused state.
            recordState = 3;
            articleRecordSaveTv.setTextColor(0xFF333333);
            articleRecordRestTv.setTextColor(0xFF333333);
            adapter.setEditMode(false);
            articleRecordStateIv.setImageResource(ImageIds.record_state_start);
            articleRecordMsgTv.setText(""+DateFormatUtil.formatDuration((int) (maxTimeMillis )));
            onTimeOut();
        }
    }

    @Override
    public void onDialogBack(int what, int which, String... args) {
        switch (what) {
            case 100:
                // Discarding on exit stops the recorder before closing, so the unsaved clip is
                // dropped.
                if (which == 1 && dialogType == 5) {//退出
                    soundMeter.stopRecording();
                    finish();
                }
                if (which == 2) onDialogHint();
                // After the limit prompt (dialogType 4), which 3 goes straight to the save flow.
                if (which == 3 && dialogType == 4) onEvent(3);
                break;
            case 101://录音保存
                if (which == 2) onDialogInput();
                break;
            case 200:
                // Code 200 confirms without checking which.
                onDialogHint();
                break;

        }
    }

    /**
     * 提示框确认处理
     */
    private void onDialogHint() {
        // dialogType was set by whichever method showed the dialog, so it decides what this
        // confirmation does.
        switch (dialogType) {
            case 3://删除录音
                // The item is read before removal so its path can still locate the database row.
                MediaData bean = adapter.getItems().get(indexRecord);
                adapter.removeItem(indexRecord);
                VoiceDao.deleteByPath(bean.path);
                break;
            case 4://超时后完成
                // Reaches the save flow through onClick; recordState is 3 after a timeout, so
                // onEvent(3) goes on.
                onClick(ViewIds.article_record_save_tv);
                break;
            case 6://取消上传
                // Clearing this makes a late upload result skip the success display, and recording
                // the path makes sendEvent drop that clip; recordSend removes the path again when
                // the clip is resent.
                isUplaod = false;
                if (voiceBean != null) {
                    noSends.add(voiceBean.getPath());
                }
                dialogUploadProgress.dismiss();
                break;
            case 7://重录
                // Stops without storing anything and returns the header to idle, so the next tap
                // starts a new file.
                soundMeter.stopRecording();
                recordState = 1;
                articleRecordMsgTv.setText("点击按钮开始录音");
                articleRecordVolumeIv.setVisibility(View.GONE);
                articleRecordSaveTv.setTextColor(0xFFCCCCCC);
                articleRecordRestTv.setTextColor(0xFFCCCCCC);
                articleRecordStateIv.setImageResource(ImageIds.record_state_start);
                isOverTime = false;
                break;
        }
    }

    /**
     * 录音保存时输入界面
     */
    private void onDialogInput() {
        switch (dialogType) {
            case 1://录音保存
                // Hides the keyboard before the dialog closes.
                setInputMethod(false, dialogInput.getInputView());
                dialogInput.dismiss();

                //保存当前录音文件
                soundMeter.stopRecording();
                String recordPath = soundMeter.getRecordPath();
                LogUtil.log("", recordPath);
                String recordName = dialogInput.popText();

                MediaData tempBean = new MediaData();
                tempBean.title = recordName;
                tempBean.mobile = docMobile;
                tempBean.duration = recordTime;
                tempBean.path = recordPath;
                tempBean.type =1;
                // The new clip goes to the top of the list and into the database with the current
                // recordTime as duration.
                adapter.addItemAt(0,tempBean);
                //保存数据
                VoiceDao.insert(tempBean);

                //语音准备状态
                recordState = 1;
                articleRecordMsgTv.setText("点击按钮开始录音");
                articleRecordVolumeIv.setVisibility(View.GONE);
                articleRecordSaveTv.setTextColor(0xFFCCCCCC);
                articleRecordRestTv.setTextColor(0xFFCCCCCC);
                articleRecordStateIv.setImageResource(ImageIds.record_state_start);
                isOverTime = false;
                break;
            case 2://修改录音文件名
                setInputMethod(false, dialogInput.getInputView());
                dialogInput.dismiss();
                String name = dialogInput.popText();

                // The path is read first because it is the key used to rename the database row.
                MediaData bean = adapter.getItems().get(indexRecord);
                adapter.setRecordName(indexRecord, name);
                //数据库修改
                VoiceDao.updateName(bean.path, name);
                break;
        }
    }

    /**
     * 按钮事件处理
     *
     * @param what
     */
    private void onEvent(int what) {
        switch (what) {
            case 1://录音状态
                recordState();
                break;
            case 2://重录
                // Redo and save do nothing unless recording is paused, which also covers the state
                // after a timeout.
                if (recordState != 3) return;
                dialogType = 7;
                dialogHint.setCancelable(false);
                dialogHint.setContent("", "重录不会保存已录的音频，确定吗？", "", "");
                dialogHint.show();
                break;
            case 3://完成
                if (recordState != 3) return;
                // Clips whose recordTime is below 5 are refused with a toast and the input dialog
                // is not shown.
                if(recordTime <5){
                    ToastUtil.showToast("");
                    return ;
                }
                // The input is cleared and dialogType set to 1, so the confirmed text becomes the
                // new clip's title.
                dialogInput.setContent("");
                dialogType = 1;
                dialogInput.show();
                break;
        }

    }

    /**
     * 录音超时提示
     */
    private void onTimeOut() {
        dialogType = 4;
        // Unlike the other prompts this one can be dismissed, leaving the clip paused and still
        // savable.
        dialogHint.setCancelable(true);
        dialogHint.setMessage("抱歉已达10分钟上限，无法继续录音");
        dialogHint.setFooter("");
        dialogHint.show();
    }

    /**
     * 录音状态处理
     */
    private void recordState() {
        LogUtil.log("recordState", recordState);
        // One button cycles the recorder: idle starts, recording pauses, paused resumes or repeats
        // the limit prompt.
        switch (recordState) {
            case 1://开始录音
                //检测权限
                if(!isCheck) onCheckPermission();
                if(!isCheck)return ;
                // The file name comes from the current time passed through EncryptUtil and
                // BitmapSaver.toFileName, so each start gets a new name.
                String name = BitmapSaver.toFileName(EncryptUtil.encrypt("" + System.currentTimeMillis())) + "";
                soundMeter.prepare(name, 3, 1);
                soundMeter.startRecording();
                LogUtil.log("recordState","");
                break;
            case 2://暂停录音
                soundMeter.pauseRecording();
                LogUtil.log("recordState","");
                break;
            case 3://继续录音
                if(isOverTime){
                    onTimeOut();
                    return;
                }
                soundMeter.resumeRecording();
                LogUtil.log("recordState","");
                break;
        }
    }

    /**
     * 权限申请处理
     */
    private void onCheckPermission() {
        if(isCheck)return;
        // Asks for the microphone and the first two storage permissions together under request
        // code 900.
        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                PermissionGroups.storagePermissions[0],
                PermissionGroups.storagePermissions[1]};
        PermissionManager.getInstance()
                .requestPermissionsWithCallback(LoadingVoiceActivity.this, new RecordPermissionCallback(), 900, permissions);
    }

    class RecordPermissionCallback implements PermissionManager.PermissionCallback {
        @Override
        public void onPermissionResult(int result, int requestCode) {
            // Only result 0 marks permission as granted; result 3 shows the rationale and other
            // codes change nothing.
            switch (result) {
                case 3://申请失败
                    PermissionManager.getInstance().showRationale(1, activity, "您需要手动去授权，无此权限，无法录音");
                    break;
                case 0://申请成功
                    isCheck = true;
                    break;
            }
        }

        @Override
        public void onSettingsReturn(boolean isSuccess) {
        }
    }

    @Override
    public void onBackPressed() {
        // A running recording is first paused by simulating a tap on the state button, so the
        // prompt below covers both recording and paused.
        if (recordState == 2) onClick(ViewIds.article_record_state_iv);
        if (recordState == 2 || recordState == 3) {
            // dialogType 5 makes which 1 in onDialogBack stop the recorder and finish.
            dialogType = 5;
            dialogHint.setCancelable(false);
            dialogHint.setContent("", "当前有未保存的录音，继续返回将失去录音", "", "");
            dialogHint.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onClick(int viewId) {
        // Routes header taps; the help text notes that local clips are lost after reinstalling or
        // changing phone.
        if (viewId == ViewIds.article_help_tv) {
            dialogHint.setCancelable(true);
            dialogHint.setMessage("更换手机或者卸载重装应用后，本地录音不保存");
            dialogHint.setFooter("");
            dialogHint.show();
            return;
        }
        if (viewId == ViewIds.article_record_state_iv) {
            onEvent(1);
            return;
        }
        if (viewId == ViewIds.article_record_rest_tv) {
            onEvent(2);
            return;
        }
        if (viewId == ViewIds.article_record_save_tv) {
            onEvent(3);
            return;
        }
    }

    /**
     * 录音删除
     *
     * @param index
     */
    public void recordDelete(int index) {
        indexRecord = index;
        dialogType = 3;
        dialogHint.setCancelable(false);
        dialogHint.setContent("", "删除后无法恢复", "", "");
        dialogHint.show();
    }

    /**
     * 录音重命名
     *
     * @param index
     */
    public void recordRestName(int index) {
        indexRecord = index;
        // The dialog is prefilled with the current title; dialogType 2 makes onDialogInput rename
        // instead of create.
        MediaData bean = adapter.getItems().get(indexRecord);
        dialogInput.setContent(bean.title);
        dialogType = 2;
        dialogInput.show();
    }

    /**
     * 录音发送
     *
     * @param index
     */
    public void recordSend(int index) {
        MediaData bean = adapter.getItems().get(index);
        // Remembered so a cancelled upload can add this clip's path to noSends.
        voiceBean = bean;
        //音频已上传不用重新上传
        String url = bean.url;
        String path = bean.path;
        File file = new File(path);
        // A clip whose file is gone cannot be sent and the user is asked to delete it.
        if (!file.exists()) {
            ToastUtil.showToast("无效语音，请删除");
            return;
        }
        // Resending a clip whose upload was cancelled earlier clears it from noSends, so its
        // result can be delivered.
        noSends.remove(path);
        // A clip that already has a url is handed on without uploading again.
        if (!TextUtils.isEmpty(url)) {
            sendEvent(bean);
            return;
        }
        isUplaod=true;
        // dialogType 6 makes the next confirmation in onDialogHint cancel this upload.
        dialogType = 6;
        dialogUploadProgress.show();
        // The upload target depends on type: 1 for article audio, 2 for knowledge audio.
        if("1".equals(type))uploadingManager.setDocArticleAudio();
        if("2".equals(type))uploadingManager.setEmptyModuleAudio();
        uploadingManager.setFile(file);
        uploadingManager.startUpload(path);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3://录音上传成功
                // Fired 1.5 s after a successful upload, giving the success display time to show
                // before handing the clip on.
                sendEvent(recordData);
                dialogUploadProgress.dismiss();
                break;
        }
    }


    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        switch (what) {
            case 299://上传进度
                LogUtil.log("","msg:"+msg+" obj:"+obj+" other:"+other);
                // Progress is the ratio of msg to other, each parsed with 0 as fallback; "512" and
                // "1024" give 0.5.
                double count = NumberParser.parseDouble(msg,0);
                double position = NumberParser.parseDouble(other,0);
                dialogUploadProgress.setProgress(count / position);
                // Progress updates return early and never reach the superclass.
                return;
            case 800://录音上传
                // The uploaded clip is rebuilt from other and the returned file url, and msg is
                // cleared before the superclass sees it.
                recordData = VoiceDao.createRecord(other,((AttaRes)obj).attaFileUrl);
                msg = "";
                // After a cancel the result is still stored and passed on, but neither the success
                // display nor the handoff runs.
                if(!isUplaod)break;
                // Only article uploads show the success state; both types schedule message 3.
                if("1".equals(type))dialogUploadProgress.showSuccess();
                getHandler().sendEmptyMessageDelayed(3, 1500);
                break;
            case 801://上传取消
                dialogUploadProgress.dismiss();
                break;
        }
        // other is always blanked before the superclass handles the callback.
        super.OnBack(what, obj, msg, "");
    }

    /**
     * 录音实体处理
     *
     * @param uploadedUrl
     */
    private void sendEvent(MediaData uploadedUrl) {
        // Clips whose upload was cancelled are dropped here, even if their result arrives later.
        if(noSends.contains(uploadedUrl.getPath())){
            return;
        }
        switch (NumberParser.parseInt(type)){
            case 1:
                ArticleAddEvent event = new ArticleAddEvent();
                event.media =uploadedUrl;
                // The event carries the clip as media type 2 and names MDocArtCompileActivity as
                // its target.
                event.type = 2;
                event.targetClass = MDocArtCompileActivity.class;
                EventBus.getDefault().post(event);
                ToastUtil.showToast("");
                break;
            case 2:
                DocKnowDateRes bean = new DocKnowDateRes();
                bean.knowUrl = uploadedUrl.getUrl();
                bean.knowTitle = uploadedUrl.getTitle();
                // Playback is stopped before the knowledge screen opens with the clip's url and
                // title.
                MediaManager.getInstance().stopAll();
                ActivityRouter.open(KnowUpdateActivity.class,bean,"2");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The recorder is released before the superclass tears the activity down.
        soundMeter.release();
        super.onDestroy();
    }
}
