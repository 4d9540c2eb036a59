package com.library.download;

import android.app.Service;
import android.net.Uri;
import android.text.TextUtils;

import com.net.download.DownloadBean;
import com.net.download.Downloader;

import java.io.File;

/**
 * 下载服务：下载一个文件，把进度交给监听者
 */
public abstract class BaseDownloadService extends Service {

    private final Downloader downloader = new Downloader();
    private Downloader.ProgressCallback progressListener;
    private DownloadBean last;
    private float lastProgress;

    /**
     * Replays the most recent progress to a listener set during a download, so it need not wait
     * for the next update.
     */
    public void setProgressListener(Downloader.ProgressCallback listener) {
        this.progressListener = listener;
        if (listener != null && last != null) {
            // fileSize is narrowed to int for the callback, and is -1 while the size is unknown.
            listener.onProgress(last, lastProgress, (int) last.fileSize);
        }
    }

    /**
     * 下载
     *
     * @param title    标题
     * @param fileName 保存的文件名（在应用的 files 目录中，FileProvider 可分享）
     * @param baseUrl  地址的基准（path 为相对地址时）
     * @param path     下载地址
     * @param mimeType 文件类型
     */
    protected void download(String title, String fileName, String baseUrl, String path, String mimeType) {
        String url = path;
        // Resolve against baseUrl only when path is empty or has no scheme. A path with a scheme
        // is used as given. A relative path such as x/y.apk is appended as encoded segments.
        if (!TextUtils.isEmpty(baseUrl) && (TextUtils.isEmpty(path) || Uri.parse(path).getScheme() == null)) {
            url = Uri.parse(baseUrl).buildUpon().appendEncodedPath(path == null ? "" : path).build().toString();
        }
        DownloadBean bean = new DownloadBean();
        bean.title = title;
        bean.url = url;
        bean.mimeType = mimeType;
        bean.filePath = new File(getFilesDir(), fileName).getAbsolutePath();
        // Each download replaces the downloader's callback. last and lastProgress hold whichever
        // report arrived most recently.
        downloader.setProgressCallback(new Downloader.ProgressCallback() {
            @Override
            public void onProgress(DownloadBean b, float progress, int fileSize) {
                last = b;
                lastProgress = progress;
                if (progressListener != null) {
                    progressListener.onProgress(b, progress, fileSize);
                }
            }
        });
        downloader.download(bean);
    }
}
