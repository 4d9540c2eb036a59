/*
 * Uploads one file as a multipart form post and delivers the server's AttaRes through a tagged
 * callback. Callers run initRequest or resetParams, choose module and fileType with one of the
 * image or audio setters, set the file, then call startUpload. execute builds the text parts from
 * uploadRequest, signs them and hands the call to a TaggedResultCallback submitted with the file's
 * absolute path. isUploading and cancelUploads pass that same path string to
 * TaskExecutor.getFuture to check or stop a running upload.
 */
package modulebase.net.upload;

import android.text.TextUtils;

import com.g.task.TaskExecutor;
import com.netlib.http.setup.RequestListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import modulebase.common.AppInfo;
import modulebase.common.EncryptUtil;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.req.loading.UploadingBeanReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FileUploader extends BaseApiTask {

    private UploadingBeanReq uploadRequest;

    public FileUploader(RequestListener taskQueue) {
        super(taskQueue);
    }


    /**
     * Like the other setters, this needs uploadRequest to have been created by initRequest first.
     */
    public void setDocImageType() {
        uploadRequest.module = "DOC";
        uploadRequest.fileType = "IMAGE";
    }

    private File file;

    public void setFile(File file) {
        this.file = file;
    }
    /**
     * A null or empty list does nothing, and paths with no future are skipped. cancel(true) allows
     * a running upload thread to be interrupted.
     */
    public void cancelUploads(List<String> urls) {
        if(urls == null || urls.size() == 0){
            return;
        }

        for(int i=0; i<urls.size(); i++){
            String path = urls.get(i);
            Future future = TaskExecutor.getInstance().getFuture(path);
            if(future != null){
                future.cancel(true);
            }
        }
    }
    @Override
    protected void execute(Retrofit retrofit, String callbackTag) {
        // file must be set beforehand, because getName on a null file throws here.
        File file = this.file;
        String filename = file.getName();

        // Images without a lowercase .png or .jpg ending get .png appended: "scan.jpeg" becomes
        // "scan.jpeg.png" and "a.PNG" becomes "a.PNG.png". Audio names stay as they are.
        if ("IMAGE".equals(uploadRequest.fileType) && !(filename.endsWith(".png") ||filename.endsWith(".jpg") )) {
            filename += ".png";
        }
        MultipartBody.Part requestFile =
                MultipartBody.Part.createFormData("file",
                        filename,
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));

        // A fresh random value for each upload feeds both its own form part and the signature
        // below.
        uploadRequest.random = randomDigits();
        String appVersion = AppInfo.getInstance().getVersionName();
        request.setVersion(appVersion);


        // Each text field becomes its own form part with no media type, in the order UploadApi
        // declares them.
        RequestBody service = RequestBody.create(null, uploadRequest.service);
        RequestBody version = RequestBody.create(null, uploadRequest.version);
        RequestBody module = RequestBody.create(null, uploadRequest.module);
        RequestBody fileType = RequestBody.create(null, uploadRequest.fileType);
        RequestBody fileName = RequestBody.create(null, filename);
        RequestBody spid = RequestBody.create(null, uploadRequest.spid);
        RequestBody oper = RequestBody.create(null, uploadRequest.oper);
        RequestBody channel = RequestBody.create(null, uploadRequest.channel);
        RequestBody random = RequestBody.create(null, uploadRequest.random);
        HashMap<String, String> headers = new HashMap<String, String>();
        // The signature encrypts the encrypted empty string followed by spid and random. It is
        // sent both as the sign header and as the sign form part.
        String sinStr = EncryptUtil.encrypt("");
        sinStr += uploadRequest.spid + uploadRequest.random;
        String sign = EncryptUtil.encrypt(sinStr);
        headers.put("sign", sign);
        RequestBody sign2 = RequestBody.create(null, sign);


        UploadApi api = retrofit.create(UploadApi.class);

        final Call<MBaseResultObject<AttaRes>> call =
                api.uploadFile(headers, service, version, module, fileType, fileName, spid, oper, channel, random, sign2, requestFile);

        // Transport failures go through the base mapping as code 800, and business failures as 801
        // with the server message kept.
        TaggedResultCallback<MBaseResultObject<AttaRes>> callback = new TaggedResultCallback<MBaseResultObject<AttaRes>>(this, call) {
            @Override
            public int getFailCode(int errCode) {
                return super.getFailCode(800);
            }

            @Override
            public int getBizFailCode(int bizCode, String bizMsg) {
                return super.getBizFailCode(801, bizMsg);
            }

            @Override
            public Object getResult(Response<MBaseResultObject<AttaRes>> response) {
                return response.body().obj;
            }
        };
        // An empty callbackTag falls back to the absolute path, so listeners can tell uploads
        // apart by file.
        String path = file.getAbsolutePath();
        String tag;
        if(TextUtils.isEmpty(callbackTag)){
            tag = path;
        } else {
            tag = callbackTag;
        }
        callback.setTag(tag);
        callback.submit(path);

    }

    @Override
    protected void initRequest() {
        // This replaces the request every time, dropping any module, fileType or random left from
        // an earlier upload.
        uploadRequest = new UploadingBeanReq();
        setRequest(uploadRequest);
    }

    /**
     * Returns true only while a future exists for the path and has not finished; an empty path
     * gives false.
     */
    public boolean isUploading(String path) {
        if (TextUtils.isEmpty(path)) return false;
        TaskExecutor taskManager = TaskExecutor.getInstance();
        Future f = taskManager.getFuture(path);
        if (f == null || f.isDone()) {
            return false;
        }
        return true;
    }

    /** 上传，tag 为回调的标记（空时为文件路径） */
    public void startUpload(String tag) {
        send(tag);
    }

    /** 重置参数：无模块的图片 */
    public void resetParams() {
        initRequest();
        // Cache is switched off here and setEmptyModuleAudio switches it on; the other setters
        // leave it unchanged.
        setUseCache(false);
        setEmptyModuleImage();
    }

    public void setEmptyModuleImage() {
        uploadRequest.module = "";
        uploadRequest.fileType = "IMAGE";
    }

    public void setMedicalImage() {
        uploadRequest.module = "MEDICAL";
        uploadRequest.fileType = "IMAGE";
    }

    public void setConsultInfoImage() {
        uploadRequest.module = "CONSULT_INFO";
        uploadRequest.fileType = "IMAGE";
    }

    public void setConsultInfoAudio() {
        uploadRequest.module = "CONSULT_INFO";
        uploadRequest.fileType = "AUDIO";
    }

    public void setDocArticleImage() {
        uploadRequest.module = "DOCARTICLE";
        uploadRequest.fileType = "IMAGE";
    }

    public void setNurseEvaluationImage() {
        uploadRequest.module = "NURSE_EVALUATION";
        uploadRequest.fileType = "IMAGE";
    }

    public void setNurseDisposalImage() {
        uploadRequest.module = "NURSE_DISPOSAL";
        uploadRequest.fileType = "IMAGE";
    }
    public void setDocArticleAudio() {
        uploadRequest.module = "DOCARTICLE";
        uploadRequest.fileType = "AUDIO";
    }
    public void setEmptyModuleAudio() {
        uploadRequest.module = "";
        uploadRequest.fileType = "AUDIO";

        setUseCache(true);
    }

}
