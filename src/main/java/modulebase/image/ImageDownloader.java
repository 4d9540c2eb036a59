package modulebase.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.g.task.TaskExecutor;

import java.io.File;
import java.util.concurrent.ExecutionException;

import modulebase.common.BitmapSaver;
import modulebase.common.LogUtil;
import modulebase.ui.activity.ActivityHelper;

public class ImageDownloader {

    private static ImageDownloader instance;

    public static ImageDownloader getInstance() {
        if (instance == null) instance = new ImageDownloader();
        return instance;
    }

    public void download(Context context, String downloadUrl, String savePath) {
        download(context, downloadUrl, savePath, null);
    }

    public void download(Context context, String downloadUrl, String savePath, DownloadCallback callback) {

        // An empty or null URL reports code 1 at once on the calling thread, with a null file, and
        // starts no task.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (callback != null) callback.onResult(1, downloadUrl, null);
            return;
        }
        TaskExecutor.getInstance().execute(new DownloadTask(context, downloadUrl, savePath, callback));
    }


    public void downloadToDefault(String downloadUrl, DownloadCallback callback) {
        // An empty savePath skips the copy, so the callback gets Glide's cached file.
        download(ActivityHelper.appContext, downloadUrl, "", callback);
    }

    public interface DownloadCallback {
        /**
         * resultCode 0 means success and 1 failure.
         */
        void onResult(int resultCode, String downloadUrl, File file);
    }

    /**
     * The no-arg Handler binds to the Looper of the thread that constructs it. download() must
     * therefore be called from a thread with a Looper, and callbacks run on that thread.
     */
    private class DownloadTask extends Handler implements Runnable {
        private String savePath;
        private Context context;
        private String url;
        private DownloadCallback callback;
        private File file;

        public DownloadTask(Context context, String url, String savePath, DownloadCallback callback) {
            this.url = url;
            this.context = context;
            this.savePath = savePath;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback == null) return;
            switch (msg.what) {
                case 0:
                    callback.onResult(0, url, file);
                    break;
                case 1:
                    callback.onResult(1, url, file);
                    break;
            }
        }

        @Override
        public void run() {
            // get() blocks until the download ends, which is why this runs on TaskExecutor and not
            // on the caller's thread.
            try {
                // 以原始尺寸下载
                file = Glide.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                // Copies to savePath only when one is given.
                if (!android.text.TextUtils.isEmpty(savePath)) {
                    //保存缓存
                    BitmapSaver.save(file, new File(savePath));
                }
                sendEmptyMessage(0);
                LogUtil.log("下载成功", "保存路径：" + savePath + " 下载路径：" + file.getAbsolutePath());
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.log("下载失败1", e.getMessage());
                sendEmptyMessage(1);
            } catch (ExecutionException e) {
                e.printStackTrace();
                LogUtil.log("下载失败2", e.getMessage());
                sendEmptyMessage(1);
            }
        }
    }

}
