package dranodor.net.upload;

import com.f.a.d.g;
import com.f.a.d.h;
import com.f.a.d.i;
import com.f.a.d.k;
import com.f.a.d.l;
import com.g.a.a.d;

import java.io.File;

import modulebase.common.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploadManager extends com.g.a.b.a_2 {

    private k uploader;
    private String currentKey;
    private CancelFlag cancelFlag;

    public QiniuUploadManager(d paramConfig) {
        super(paramConfig);
        com.f.a.d.a_2 config = new com.f.a.d.a_2.a_3()
                .a(512 << 10)
                .b(1024 << 10)
                .c(10)
                .a(true)
                .d(60)
                .a(com.f.a.b.b_2.a)
                .a();
        uploader = new k(config);
    }

    public void cancel() {
        if (cancelFlag == null)
            return;

        cancelFlag.cancel();
        cancelFlag = null;
    }

    public void uploadFile(String token, File file, long fileSize, long taskKey) {
        currentKey = file.getName();
        LogUtil.log("qiniu", "key:" + currentKey);
        cancelFlag = new CancelFlag();
        l config = new l(null,
                null,
                false,
                new UploadProgressListener(fileSize, taskKey),
                cancelFlag);

        uploader.a(file, currentKey, token, new UploadResultListener(file.getPath(), taskKey), config);
    }

    class UploadProgressListener implements i {
        private long totalSize;
        private long tag;

        public UploadProgressListener(long totalSize, long taskKey) {
            this.totalSize = totalSize;
            this.tag = taskKey;
        }

        @Override
        public void a(String key, double percent) {
            LogUtil.log("Uploading7NManager","key:"+key+" 进度："+percent+" size："+totalSize);

            if (!key.equals(currentKey))
                return;

            QiniuUploadManager.this.a(502, tag, String.valueOf(percent), String.valueOf(totalSize), false);
        }
    }

    class UploadResultListener implements h {
        private long tag;
        private String filePath;

        public UploadResultListener(String path, long taskKey) {
            filePath = path;
            this.tag = taskKey;
        }

        @Override
        public void a(String key, com.f.a.c.k info, JSONObject response) {
            if (info.b()) {
                QiniuUploadManager.this.a(500, tag, key, filePath, false);
                LogUtil.log("Uploading7NManager", "上传成功：key=" + key);
                return;
            }

            String error = "";
            try {
                error = (String) response.get("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if ("file exists".equals(error)) {
                QiniuUploadManager.this.a(500, tag, key, filePath, false);
                LogUtil.log("Uploading7NManager", "文件存在：key=" + key);
            } else {
                QiniuUploadManager.this.a(501, tag, "上传已取消", filePath, false);
                LogUtil.log("Uploading7NManager", "上传失败 key:" + key + " error:" + error);
            }
        }
    }

    class CancelFlag implements g {
        private boolean cancelled = false;

        @Override
        public boolean a() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
