/*
 * Gives Java a handle on a native RTSP client. create builds the native object and returns null if
 * that fails, and destoryClient releases it through dispose. The setters pass the native pointers
 * of capturers and a renderer to native code, the enable methods switch the per-format audio and
 * video callbacks, and start and stop run the session. Each of these returns the native int
 * result, and the setters return -1 for a null argument. dispose zeroes nativeobj, so a second
 * destroy does nothing.
 */
package cn.priladex.avd;

import android.util.Log;

public class RtspClient {
    private static final String TAG = "RtspClient";
    /**
     * Native client pointer. A value of 0 means none was made or it has been destroyed.
     */
    private long nativeobj = 0;

    /**
     * Private, so instances come only from create. A zero pointer throws here, and create turns
     * that into a null return.
     */
    private RtspClient() {
        this.nativeobj = nativecreate();
        if (0 == this.nativeobj) {
            throw new RuntimeException("Failed to Create FakeAudioCapturer!");
        }
    }

    /***
     * 创建一个RtspClient实例
     * @return RtspClient实例，创建失败时返回null
     */
    public static RtspClient create() {
        Log.i(TAG, "RtspClient::create ");

        RtspClient client;
        // Catches the constructor's RuntimeException, or any other Exception, logs it and returns
        // null instead of rethrowing.
        try {
            client = new RtspClient();
        } catch (Exception e) {
            Log.e(TAG, "Create RtspClient failed. e:"+ e.toString());
            return null;
        }
        Log.i(TAG, "Create RtspClient success.");
        return client;
    }

    /**
     * 销毁由 create 创建的实例
     * @param client RtspClient实例
     */
    public static void destoryClient(RtspClient client) {
        Log.d(TAG, "RtspClient::destoryClient, client:" + client);

        // Null is ignored, and repeated calls are harmless because dispose checks nativeobj.
        if (null == client) {
            return;
        }else {
            client.dispose();
        }

        Log.v(TAG, "destoryClient, out:");
    }

    private static native long nativecreate();

    private static native void nativedestroy(long native_client);

    private native int nativestart(String url, String username, String password);

    private native int nativestop();

    private native int nativesetRender(long render);

    private native int nativeenableVideoCallbackYUV(boolean enable);

    private native int  nativeenableVideoCallbackEncoded(boolean enable);

    private native int nativeenableAudioCallbackPCM(boolean enable);

    private native int nativeenableAudioCallbackEncoded(boolean enable);

    private native int nativesetVideoCapture(long video_capture);

    private native int nativesetAudioCapture(long audio_capture);

    protected void dispose() {
        // Destroys at most once. The pointer is zeroed right after nativedestroy, so later calls
        // skip it.
        if(0 != nativeobj) {
            nativedestroy(nativeobj);
            nativeobj = 0;
        }
    }

    /**
     * 设置rtsp客户端本地视频采集
     **/
    public int setVideoCapture(FakeVideoCapturer video_capture) {
        Log.d(TAG, "RtspClient::setVideoCapture, capture:" + video_capture);

        // Passes the capturer's native pointer, not the Java object. -1 marks a null capturer
        // before any native call is made.
        if (video_capture == null) {
            Log.e(TAG, "setVideoCapture, capture is null.");
            return -1;
        }
        return nativesetVideoCapture(video_capture.nativeCapture());
    }

    public int setAudioCapture(FakeAudioCapturer audio_capture) {
        Log.d(TAG, "RtspClient::setAudioCapture, capture:" + audio_capture);

        // Follows the same null guard and native-pointer handoff as setVideoCapture.
        if (audio_capture == null) {
            Log.e(TAG, "setAudioCapture, capture is null.");
            return -1;
        }

        return nativesetAudioCapture(audio_capture.nativeCapture());
    }


    public int setRender(VideoRenderer render) {
        Log.d(TAG, "RtspClient::setRender, render:" + render);

        // Follows the same pattern for the renderer, returning -1 for null before nativesetRender
        // is reached.
        if (render == null) {
            Log.e(TAG, "setRender, render is null.");
            return -1;
        }

        return nativesetRender(render.nativeRender());
    }

    /**
     * 启动rtsp客户端
     * @param url 需要接收的rtsp流地址
     * @param username  rtsp用户名
     * @param password  rtsp用户密码
     * @return
     */
    public int start(String url, String username, String password) {
        // The password is logged as *** or as null, while url and username are logged as given.
        // All three go to native code without checks.
        Log.d(TAG, "RtspClient::start , uri:" + url + "username:" + username + "password:" + (password == null ? "null" : "***"));
        return nativestart(url, username, password);
    }

    /**
     * 停止rtsp客户端
     * @return
     */
    public int stop() {
        Log.d(TAG, "RtspClient::stop ");
        return nativestop();
    }

    /**
     * rtsp客户端是否回调yuv视频数据给java
     * @param callbackYuvData  回调视频数据  YUV
     * @return
     */
    public int enableVideoCallbackYUV(boolean callbackYuvData){
        // Each enable method forwards the flag and returns the native result, and no state is kept
        // on the Java side.
        Log.d(TAG, "RtspClient::enableVideoCallbackYUV, callbackYUVData:" + callbackYuvData);
        return  nativeenableVideoCallbackYUV(callbackYuvData);
    }

    /**
     * rtsp客户端是否回调编码后的视频数据给java
     * @param callbackEncodedData   回调编码后的视频数据
     * @return
     */
    public int enableVideoCallbackEncoded(boolean callbackEncodedData){
        Log.d(TAG, "RtspClient::enableVideoCallbackEncoded, callbackEncodedData:" + callbackEncodedData);
        return nativeenableVideoCallbackEncoded(callbackEncodedData);
    }

    /**
     * rtsp客户端是否回调PCM音频格式数据给java
     * @param callbackPcmData   回调音频数据    PCM
     * @return
     */
    public int enableAudioCallbackPCM(boolean callbackPcmData){
        Log.d(TAG, "RtspClient::enableAudioCallbackPCM, callbackPcmData:" + callbackPcmData);
        return nativeenableAudioCallbackPCM(callbackPcmData);
    }

    /**
     * rtsp客户端是否回调编码后的音频数据
     * @param callbackEncodedData   回调编码后的音频数据
     * @return
     */
    public int enableAudioCallbackEncoded(boolean callbackEncodedData) {
        Log.d(TAG, "RtspClient::enableAudioCallbackEncoded, callbackEncodedData:" + callbackEncodedData);
        return nativeenableAudioCallbackEncoded(callbackEncodedData);
    }
}
