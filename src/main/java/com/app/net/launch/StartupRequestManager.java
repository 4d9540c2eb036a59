/*
 * Fetches the startup-page picture setting from the server and keeps a downloaded local copy of
 * the picture in step with it. A send first passes a guard flag. Then execute builds the POST from
 * LaunchApi with signed headers and the LaunchReq that initRequest creates and registers. On
 * parse, the returned picture URL is compared with the one stored in preferences. An unchanged URL
 * with an existing picture directory is left alone, an empty URL clears the directory, and a new
 * URL is handed to a Handler that starts the download; the parsed LaunchRes is returned in each
 * case.
 */
package com.app.net.launch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.net.req.LaunchReq;
import com.app.net.res.LaunchRes;
import com.app.ui.activity.MainApplication;
import com.netlib.http.setup.RequestListener;

import java.io.File;

import modulebase.common.BitmapSaver;
import modulebase.common.PrefsHelper;
import modulebase.utils.other.StoragePaths;
import modulebase.image.ImageDownloader;
import modulebase.net.core.BaseApiTask;
import modulebase.net.core.TaggedResultCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 启动页请求
 */
public class StartupRequestManager extends BaseApiTask {

    private static StartupRequestManager instance;

    public static StartupRequestManager getInstance() {
        if (instance == null) {
            instance = new StartupRequestManager(null);
        }
        return instance;
    }

    public StartupRequestManager(RequestListener listener) {
        super(listener);
    }

    private LaunchReq req;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, and downloads are started on that thread.
     */
    private ImageSaveHandler handler = new ImageSaveHandler();
    boolean requesting;

    @Override
    public void send(String url) {
        // Drops repeat sends while a request is outstanding; the flag is cleared in the two onFail
        // overrides below.
        if (requesting) return;
        requesting = true;
        super.send(url);
    }

    @Override
    protected void execute(Retrofit retrofit, String urlString) {
        Call<MBaseResultObject<LaunchRes>> call = retrofit.create(LaunchApi.class).fetchStartPage(buildSignedParams(), req);
        new TaggedResultCallback<MBaseResultObject<LaunchRes>>(this, call, req) {

            @Override
            public int onFail(int status) {
                requesting = false;
                return super.onFail(status);
            }

            @Override
            public int onFail(int status, String m) {
                requesting = false;
                return super.onFail(status, m);
            }

            @Override
            public Object parse(Response<MBaseResultObject<LaunchRes>> response) {
                // An absent payload becomes an empty LaunchRes, whose null paramValue then takes
                // the empty-URL branch and deletes any saved picture directory.
                LaunchRes data = response.body().obj;
                if (data == null) {
                    data = new LaunchRes();
                }
                final String url = data.paramValue;

                String oldImg = PrefsHelper.get(PrefsHelper.KEY_START_PARAM);
                String dir = StoragePaths.getPicDir();
                File file = new File(dir);
                boolean fileExisted = file.exists();


                if (!TextUtils.isEmpty(oldImg) && oldImg.equals(url) && fileExisted) {
                    return data;
                }
                PrefsHelper.put(PrefsHelper.KEY_START_PARAM, (Object) url);
                if (TextUtils.isEmpty(url)) {
                    if (fileExisted) {
                        BitmapSaver.delete(file);
                    }
                    return data;
                }
                String path = StoragePaths.getPicDir();
                PicInfo picInfo = new PicInfo();
                picInfo.imageUrl = url;
                picInfo.imagePath = path;
                Message m = new Message();
                m.obj = picInfo;
                m.what = 1;
                handler.sendMessage(m);
                return data;
            }
        }.enqueue();
    }

    @Override
    protected void initRequest() {
        req = new LaunchReq();
        setRequest(req);
    }

    class ImageSaveHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PicInfo info = (PicInfo) msg.obj;
            ImageDownloader.getInstance().download(MainApplication.appContext, info.imageUrl, info.imagePath);
        }
    }

    class PicInfo {
        public String imageUrl;
        public String imagePath;
    }
}
