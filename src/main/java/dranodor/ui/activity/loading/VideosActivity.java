/*
 * Loads the videos stored in VideoDao into a four-column grid, and lets the user rescan storage
 * for more videos. The scan button opens a VideoMorePopup. Its status 1 scans two fixed folders
 * under the external storage root, and status 2 scans the whole root, each on a VideoScanThread.
 * The thread collects paths and posts message 1, and the handler hands them to the base class scan
 * via onScanFile. onScanPathFinish then posts message 2, which closes the dialog and reloads the
 * list. videoSend opens LoadingVideoActivity for one grid item.
 */
package dranodor.ui.activity.loading;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.common.ActivityRouter;
import modulebase.common.BitmapSaver;
import modulebase.common.LogUtil;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.AppResources;
import dranodor.db.VideoDao;
import dranodor.ui.adapter.article.LoadingVideoAdapter;
import dranodor.ui.decorations.RVItemVideoDecoration;
import dranodor.ui.photos.ShareInfo;
import dranodor.ui.popup.VideoMorePopup;

public class VideosActivity extends MBaseNormalBar {
    RecyclerView rv;
    private VideoMorePopup popupVideoMore;
    private LoadingVideoAdapter adapter;
    /**
     * Written whole by VideoScanThread on its worker thread and read by handleMessage case 1; each
     * scan replaces the previous array.
     */
    String[] videoPaths;

    /**
     * Shows the empty placeholder only when VideoDao returns no items, then marks loading done and
     * gives the list to the adapter. It runs on create and again after each finished scan (message
     * 2).
     */
    private void initData() {
        ArrayList<ShareInfo> videoDatas = VideoDao.getInstance().getVideos(this);
        int videoEmpty = videoDatas.size() == 0 ? View.VISIBLE : View.GONE;
        findViewById(AppResources.ViewIds.video_empty_iv).setVisibility(videoEmpty);
        loadingSucceed();
        adapter.setData(videoDatas);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 comes from VideoScanThread once paths are gathered; message 2 comes from
        // onScanPathFinish after the base class has scanned the paths.
        switch (msg.what) {
            case 1:
                // With no paths there is nothing to scan, so the progress dialog closes here;
                // otherwise it stays open until message 2.
                if (null != videoPaths && videoPaths.length != 0) {
                    VideosActivity.this.onScanFile(videoPaths);
                } else {
                    dialogDismiss();
                }
                break;
            case 2:
                dialogDismiss();
                initData();
                break;
        }
    }

    @Override
    protected void onClick(int vId) {
        if (vId == AppResources.ViewIds.video_scan_tv) {
            // The popup is built on the first tap and reused, and its choice comes back through
            // onPopupBack.
            if (null == popupVideoMore) {
                popupVideoMore = new VideoMorePopup(this);
                popupVideoMore.setOnPopupBackListener(this);
            }
            popupVideoMore.showLocation(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_loading_video, true);
        setBarColor();
        setBarTvText(1, "添加视频");
        rv = (RecyclerView) findViewById(AppResources.ViewIds.rv);
        findViewById(AppResources.ViewIds.video_scan_tv).setOnClickListener(this);
        adapter = new LoadingVideoAdapter(this);
        GridLayoutManager grid = new GridLayoutManager(this, 4);
        rv.setLayoutManager(grid);
        RVItemVideoDecoration decorationVideo = new RVItemVideoDecoration();
        rv.addItemDecoration(decorationVideo);
        adapter.setOnItemClickListener(true);
        rv.setAdapter(adapter);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Any scan still running is stopped before the base class tears the activity down.
        this.onScanStop();
        super.onDestroy();
    }

    @Override
    public void onPopupBack(int popupId, int status, Object obj) {
        // Both branches show the progress dialog that handleMessage later dismisses; status 1
        // limits the scan to two folders under the root, status 2 covers the whole root.
        switch (status) {
            case 1:
                dialogShow();
                String rootdir = Environment.getExternalStorageDirectory().toString();
                String qqVideo = rootdir + "/tencent/QQfile_recv";
                String weixinVideo = rootdir + "/tencent/micromsg/WeiXin";
                VideoScanThread thread = new VideoScanThread(new File(qqVideo), new File(weixinVideo));
                thread.start();
                break;
            case 2:
                dialogShow();
                rootdir = Environment.getExternalStorageDirectory().toString();
                thread = new VideoScanThread(new File(rootdir));
                thread.start();
                break;

        }
    }

    class VideoScanThread extends Thread {
        private File[] path;

        public VideoScanThread(File... path) {
            this.path = path;
            // getHandler is called here, on the thread that creates the scan thread, before run
            // calls it again from the worker thread.
            getHandler();
        }

        @Override
        public void run() {
            List<String> videoPathList = BitmapSaver.getVideoPaths(path);
            videoPaths = new String[videoPathList.size()];
            for (int i = 0; i < videoPathList.size(); i++) {
                String pathss = videoPathList.get(i);
                videoPaths[i] = pathss;
            }
            // An empty result delays message 1 by 1000 ms, so with zero paths the dialog closes
            // after one second; any found path sends it at once.
            int delayed = videoPaths.length == 0 ? 1000 : 0;
            getHandler().sendEmptyMessageDelayed(1, delayed);
        }
    }

    @Override
    protected void onScanPathCompleted(String path, Uri uri, int now) {
        LogUtil.log("扫描","path:"+path+" uri:"+uri+" size:"+now);
    }

    @Override
    protected void onScanPathFinish() {
        LogUtil.log("扫描","扫描完成");
        // Sends message 2 to the handler, which dismisses the dialog and reloads the grid from
        // VideoDao.
        getHandler().sendEmptyMessage(2);
    }

    /**
     * Position must be within the adapter's data; the item found there is passed on to
     * LoadingVideoActivity.
     */
    public void videoSend(int postion){
        ActivityRouter.startActivity(LoadingVideoActivity.class,adapter.getVideoData(postion));
    }
}
