/*
 * Uploads files with the Qiniu SDK and reports progress and outcome through notifyResult. The
 * constructor fixes the SDK configuration once, taking HTTPS and the zone from the server system
 * property. uploadFile starts an upload keyed by the file name, with a progress listener, a
 * completion listener and a fresh cancel flag. currentKey and cancelFlag are shared with the
 * listeners and with cancel(), so only the latest upload gets progress reports and can be
 * cancelled.
 */
package dranodor.net.upload;

import android.text.TextUtils;

import com.g.base.BaseManager;
import com.netlib.http.setup.RequestListener;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.net.URI;

import modulebase.common.LogUtil;
import modulebase.net.core.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploadManager extends BaseManager {

    private UploadManager uploader;
    private String currentKey;
    private CancelFlag cancelFlag;

    public QiniuUploadManager(RequestListener paramConfig) {
        super(paramConfig);
        // Chunks are 512 << 10 = 524288 bytes, files over 1024 << 10 = 1048576 bytes go up in
        // chunks, and the timeouts are in seconds. HTTPS is used when no server is set and
        // otherwise only for an https scheme; the short-circuit keeps getServer from running
        // without the property.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 << 10)
                .putThreshhold(1024 << 10)
                .connectTimeout(10)
                .useHttps(!isServerSet() || getServer().getScheme().equals("https"))
                .responseTimeout(60)
                .zone(getZone())
                .build();
        uploader = new UploadManager(config);
    }

    /** 设置了服务器(quzhou.server)时上传到它,否则到七牛华东区 */
    private static boolean isServerSet() {
        return !TextUtils.isEmpty(System.getProperty(AppConfig.SERVER_PROPERTY));
    }

    private static URI getServer() {
        return URI.create(System.getProperty(AppConfig.SERVER_PROPERTY));
    }

    private static Zone getZone() {
        if (!isServerSet()) {
            return FixedZone.zone0;
        }
        URI server = getServer();
        String host = server.getPort() == -1 ? server.getHost() : server.getHost() + ":" + server.getPort();
        return new FixedZone(new String[]{host});
    }

    /**
     * Does nothing if no upload was started or cancel already ran. Otherwise it flags the latest
     * upload and drops the reference, so a second call does nothing.
     */
    public void cancel() {
        if (cancelFlag == null)
            return;

        cancelFlag.cancel();
        cancelFlag = null;
    }

    public void uploadFile(String token, File file, long fileSize, long taskKey) {
        // The file name is both the storage key and the filter for progress events.
        currentKey = file.getName();
        LogUtil.log("qiniu", "key:" + currentKey);
        cancelFlag = new CancelFlag();
        UploadOptions config = new UploadOptions(null,
                null,
                false,
                new UploadProgressListener(fileSize, taskKey),
                cancelFlag);

        uploader.put(file, currentKey, token, new UploadResultListener(file.getPath(), taskKey), config);
    }

    class UploadProgressListener implements UpProgressHandler {
        private long totalSize;
        private long tag;

        public UploadProgressListener(long totalSize, long taskKey) {
            this.totalSize = totalSize;
            this.tag = taskKey;
        }

        @Override
        public void progress(String key, double percent) {
            LogUtil.log("Uploading7NManager","key:"+key+" 进度："+percent+" size："+totalSize);

            // Drops progress from an earlier upload whose key no longer matches currentKey.
            if (!key.equals(currentKey))
                return;

            QiniuUploadManager.this.notifyResult(502, tag, String.valueOf(percent), String.valueOf(totalSize), false);
        }
    }

    class UploadResultListener implements UpCompletionHandler {
        private long tag;
        private String filePath;

        public UploadResultListener(String path, long taskKey) {
            filePath = path;
            this.tag = taskKey;
        }

        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (info.isOK()) {
                QiniuUploadManager.this.notifyResult(500, tag, key, filePath, false);
                LogUtil.log("Uploading7NManager", "上传成功：key=" + key);
                return;
            }

            String error = "";
            try {
                if (response != null)
                    error = (String) response.get("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A "file exists" reply counts as success and is sent with code 500 like a normal
            // upload. Any other error, including one that could not be read from the JSON, is
            // reported as 501 with a fixed message.
            if ("file exists".equals(error)) {
                QiniuUploadManager.this.notifyResult(500, tag, key, filePath, false);
                LogUtil.log("Uploading7NManager", "文件存在：key=" + key);
            } else {
                QiniuUploadManager.this.notifyResult(501, tag, "上传已取消", filePath, false);
                LogUtil.log("Uploading7NManager", "上传失败 key:" + key + " error:" + error);
            }
        }
    }

    class CancelFlag implements UpCancellationSignal {
        private boolean cancelled = false;

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
