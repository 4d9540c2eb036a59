package com.net.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件（工作线程），在主线程回调进度（0-100）
 */
public class Downloader {

    public interface ProgressCallback {
        /** progress：0-100；fileSize：文件大小（字节） */
        void onProgress(DownloadBean bean, float progress, int fileSize);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressCallback callback;

    public void setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * Each call starts a new thread named download. Progress reaches the callback on the main
     * thread through post.
     */
    public void download(final DownloadBean bean) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(bean);
                } catch (IOException | RuntimeException e) {
                    // On failure, the last known percentage is posted with failed set, or 0 when
                    // the size is unknown. For example, 500 of 1000 bytes gives 50.
                    bean.failed = true;
                    post(bean, bean.fileSize > 0 ? 100f * bean.downloaded / bean.fileSize : 0f);
                }
            }
        }, "download");
        thread.start();
    }

    private void fetch(DownloadBean bean) throws IOException {
        Request request = new Request.Builder().url(bean.url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when no length is sent. Intermediate progress is then skipped,
            // and only the final 100 is posted.
            bean.fileSize = body.contentLength();
            File file = new File(bean.filePath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // Posts only when the whole percent changes, so there is at most one update per
            // percent. 100 is held back until the streams are closed.
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    bean.downloaded += n;
                    if (bean.fileSize > 0) {
                        // Long arithmetic before the int cast. For example, 4096 of 8192 bytes
                        // gives 50.
                        int percent = (int) (100 * bean.downloaded / bean.fileSize);
                        if (percent != lastPercent && percent < 100) {
                            lastPercent = percent;
                            post(bean, percent);
                        }
                    }
                }
            }
            // With an unknown length, the byte count becomes the size, so the final report carries
            // a real size.
            if (bean.fileSize <= 0) {
                bean.fileSize = bean.downloaded;
            }
            post(bean, 100f);
        }
    }

    private void post(final DownloadBean bean, final float progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // callback is read when the runnable runs, so a callback set later also
                    // receives posts still queued. fileSize is narrowed to int here, while the
                    // bean keeps the long.
                    callback.onProgress(bean, progress, (int) bean.fileSize);
                }
            }
        });
    }
}
