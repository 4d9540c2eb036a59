/*
 * Fetches an Upload7NRes for a video file and caches it for an hour. setFileName fills the
 * Upload7NReq, requestToken sends with the given path, and execute either answers from the cache
 * or posts the request through UploadApi. A fetch that returns a non-null obj updates
 * cachedResult, lastKey and lastFetchTime, which the next execute checks.
 */
package dranodor.net.upload;

import com.netlib.http.setup.RequestListener;

import java.util.Date;

import modulebase.net.core.BaseApiTask;
import modulebase.net.core.PlainResultCallback;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.loading.Upload7NReq;
import dranodor.net.res.loading.Upload7NRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class Upload7NTask extends BaseApiTask {
    private Upload7NReq req;

    private Upload7NRes cachedResult;

    private String lastKey;
    private long lastFetchTime;

    public Upload7NTask(RequestListener config) {
        super(config);
    }

    @Override
    protected void initRequest() {
        req = new Upload7NReq();
        setRequest(req);
    }

    public void setFileName(String name) {
        // The module and file type are fixed here; only the file name comes from the caller.
        req.module="DOCARTICLE";
        req.fileName = name;
        req.fileType = "VIDEO";
    }

    /** 取上传凭证, path 为结果的标记(同一文件一小时内复用) */
    public void requestToken(String path) {
        send(path);
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        long time = new Date().getTime();
        //如果上个key与现在的相同，并且没过一个小时，则直接返回数据
        if (key.equals(lastKey) && time - lastFetchTime < 60 * 60 * 1000) {
            onResult(600, cachedResult, "", key, false);
            return;
        }

        retrofit
                .create(UploadApi.class)
                .fetchUploadToken(buildSignedParams(), req)
                .enqueue(new PlainResultCallback<MBaseResultObject<Upload7NRes>>(this, req, key) {
                    @Override
                    public int getSuccessCode(int code) {
                        return 600;
                    }

                    @Override
                    public int getFailureCode(int errorCode, String msg) {
                        return 601;
                    }

                    @Override
                    public Object parseResult(Response<MBaseResultObject<Upload7NRes>> resultRes) {
                        MBaseResultObject<Upload7NRes> object = resultRes.body();

                        Upload7NRes res = object.obj;
                        // A missing obj leaves the cache and lastKey unchanged, so the next call
                        // with this key fetches again.
                        if (res == null)
                            return null;
                        cachedResult = res;

                        lastKey = key;
                        lastFetchTime = new Date().getTime();
                        return cachedResult;
                    }
                });
    }
}
