/*
 * Shows a chosen video and, on confirm, either reuses an uploaded copy already recorded in
 * VoiceDao or uploads the file. Uploading first requests a token through Upload7NTask, then sends
 * the file with QiniuUploadManager while a dialog tracks progress. On a mobile network, a hint
 * dialog asks before starting. A finished upload is saved as MediaData and posted to the article
 * editor as ArticleAddEvent type 3, and the screen then returns to that editor.
 */
package dranodor.ui.activity.loading;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.library.baseui.validation.NumberParser;

import java.io.File;
import java.util.Date;

import modulebase.db.entity.MediaData;
import modulebase.common.ActivityRouter;
import modulebase.common.LogUtil;
import modulebase.utils.common.NetworkUtil;
import modulebase.common.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.HintDialog;

import dranodor.R;
import dranodor.db.VideoInfoReader;
import dranodor.db.VoiceDao;
import dranodor.net.upload.QiniuUploadManager;
import dranodor.net.upload.Upload7NTask;
import dranodor.net.res.loading.Upload7NRes;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.photos.ShareInfo;
import dranodor.ui.event.ArticleAddEvent;
import dranodor.ui.dialog.UploadProgressDialog;
import dranodor.ui.view.media.PlayVideo;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:添加视频
 */
public class LoadingVideoActivity extends MBaseNormalBar {

    private PlayVideo playVideo;
    /**
     * Holds the video metadata: description is the local file path, url is the size text and tag
     * is a duration that is divided by 1000 when stored, as used in OnBack and onClick.
     */
    private ShareInfo videoData;
    /**
     * Stamp of the current upload; upload replies compare the Long they carry against it.
     */
    private long time;
    /**
     * domainNameurl is the base URL taken from the token reply; the uploaded key is appended to
     * it.
     */
    private String fileName, domainNameurl = "";
    private Upload7NTask tokenManager;
    private QiniuUploadManager uploadingManager;
    private UploadProgressDialog dialogUploadProgress;
    private HintDialog dialogHint;
    /**
     * Holds 2 while the network hint dialog is open, so that its confirm button starts the upload;
     * it holds 1 otherwise.
     */
    private int dialogType = 1;


    @Override
    public void OnBack(final int key, final Object obj, String str, String arg0) {
        long logTime;
        // upload replies carry the start time; replies of an older upload are ignored
        switch (key) {
            case 600:
                // The token reply is tagged with the local path, so a token for a different video
                // is ignored.
                if (!arg0.equals(videoData.description)) {
                    break;
                }
                File filepath = new File(arg0);
                Upload7NRes upload7NRes = (Upload7NRes) obj;
                domainNameurl = upload7NRes.url;
                // A fresh stamp makes the progress and results of any earlier upload stop
                // matching.
                time = new Date().getTime();
                uploadingManager.uploadFile(upload7NRes.token, filepath, NumberParser.parseLong(videoData.url), time);
                break;
            case 601:
                dialogUploadProgress.dismiss();
                break;
            case 500:
                if (time != (Long) obj) {
                    str = "";
                    break;
                }
                // The key returned in str is joined to the base URL with a slash.
                String url = domainNameurl + "/" + str;
                LogUtil.log("VideosActivity", "添加完成url:" + url);
                MediaData node = new MediaData();
                node.title = videoData.title;
                node.path = videoData.description;
                node.url = url;
                node.type = 2;
                // For example, a tag of "65000" is stored as a duration of 65.
                node.duration = NumberParser.parseInt(videoData.tag , 0) / 1000;
                node.size = videoData.url;
                VoiceDao.save(node);
                dialogUploadProgress.showSuccessMessage("视频上传完成");
                getHandler().sendEmptyMessageDelayed(1, 1500);
                // The event is posted at once, while the screen closes 1500 ms later through
                // handler message 1.
                addToVideo(node);
                str = "";
                break;
            case 501:
                logTime = (Long) obj;
                if (time != logTime) {
                    break;
                }
                dialogUploadProgress.dismiss();
                break;
            case 502:
                logTime = (Long) obj;
                if (time != logTime) {
                    str = "";
                    break;
                }
                // Progress updates return before super.OnBack, so only final replies reach the
                // base handling.
                dialogUploadProgress.setProgress(NumberParser.parseDouble(str, 0.0));
                return;
        }
        super.OnBack(key, obj, str, "");
    }



    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            dialogUploadProgress.dismiss();
            ActivityRouter.backTo(MDocArtCompileActivity.class);
            finish();
        }
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.video_confirm_tv) {
            String url = videoData.description;
            // Looks for a saved record with the same path, duration and size; a stored URL means
            // no upload is needed.
            MediaData data = VoiceDao.query(url, NumberParser.parseInt(videoData.tag , 0) / 1000 + "", videoData.url);
            String domainUrl = "";
            if (data != null) {
                domainUrl = data.url;
            }
            File file = new File(url);
            // With no saved URL and no file on disk, nothing can be added.
            if (TextUtils.isEmpty(domainUrl) && !file.exists()) {
                ToastUtil.showToast("无效视频...");
                return;
            }
            if (TextUtils.isEmpty(domainUrl)) {
                fileName = file.getName();
                upLoading();
                return;
            }
            addToVideo(data);
            ActivityRouter.backTo(MDocArtCompileActivity.class);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setBarColor();
        setBarTvText(1, "添加视频");
        playVideo = (PlayVideo) findViewById(R.id.play_video);
        findViewById(R.id.video_confirm_tv).setOnClickListener(this);
        uploadingManager = new QiniuUploadManager(this);
        tokenManager = new Upload7NTask(this);
        dialogUploadProgress = new UploadProgressDialog(this);
        dialogUploadProgress.setDialogListener(this);
        dialogUploadProgress.setTitle("视频上传中请耐心等待");
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the media scan that initData may have started.
        onScanStop();
        super.onDestroy();
    }

    private void addToVideo(MediaData data) {
        ArticleAddEvent event = new ArticleAddEvent();
        event.type = 3;
        event.media = data;
        event.targetClass = MDocArtCompileActivity.class;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onScanPathCompleted(String path, Uri uri, int what) {
        // Metadata read from the scan replaces the intent data; if nothing is read, a blank info
        // object still keeps the path.
        if (uri != null) {
            videoData = VideoInfoReader.getInstance().read(this, uri);
        }
        if (videoData == null) {
            videoData = new ShareInfo();
            videoData.description = path;
        }
        playVideo.setVideoImage(videoData.imageUrl);
    }

    @Override
    public void onDialogBack(int action, int button, String... result) {
        // Confirming the network hint starts the token request, the same as the direct branch of
        // upLoading.
        if (dialogType == 2 && button == 2) {
            dialogType = 1;
            tokenManager.setFileName(fileName);
            tokenManager.requestToken(videoData.description);
            dialogUploadProgress.show();
        }
        // A confirm with action 200 cancels the running upload and closes the progress dialog.
        if (action == 200 && button == 2) {
            uploadingManager.cancel();
            dialogUploadProgress.dismiss();
        }
    }

    private void initData() {
        videoData = (ShareInfo) getObjectExtra("bean");
        if (videoData == null) {
            videoData = new ShareInfo();
        }
        String videoPath = getStringExtra("arg0");
        // A path extra overrides description and starts a media scan, whose result arrives in
        // onScanPathCompleted.
        if (!TextUtils.isEmpty(videoPath)) {
            videoData.description = videoPath;
            onScanFile(videoPath);
        }
        playVideo.setUrlCenter(videoData.description);
        LogUtil.log("", videoData.imageUrl);
        playVideo.setVideoImage(videoData.imageUrl);
    }

    /**
     * 是否上传
     */
    private void upLoading() {
        // A network type above 1 is treated as mobile data, matching the hint text, so the user is
        // asked first.
        if (NetworkUtil.getInstance().with(this).getNetworkType() > 1) {
            networkShow();
        } else {
            dialogType = 1;
            tokenManager.setFileName(fileName);
            tokenManager.requestToken(videoData.description);
            dialogUploadProgress.show();
        }
    }

    private void networkShow() {
        dialogType = 2;
        // The hint dialog is built once and reused on later uploads.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setContent("提示", "您当前使用的是2g/3g/4g网络，继续上传会消耗您的数据流量。", "取消", "继续");
            dialogHint.setDialogListener(this);
        }
        dialogHint.show();
    }

}
