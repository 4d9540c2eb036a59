/*
 * Routes request results and upload progress to a RequestListener held through a soft reference.
 * notifyResult either calls the listener on the current thread or packs code, message and extra
 * text into a Bundle and posts it to MessageHandler. MessageHandler's handleMessage then feeds
 * dispatchMessage on the handler's thread. ProgressCallback posts progress the same way, so both
 * paths end in the same OnBack call.
 */
package com.g.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.g.progress.ProgressListener;
import com.netlib.http.setup.RequestListener;

import com.netlib.utils.NetLog;

import java.lang.ref.SoftReference;

/**
 * 请求管理类
 */

public abstract class BaseManager {

    protected MessageHandler handler;
    protected ProgressCallback callback;

    /**
     * Soft reference, so the listener can be reclaimed under memory pressure; once it is cleared,
     * results are dropped silently.
     */
    SoftReference<RequestListener> listenerRef = null;

    public BaseManager(RequestListener listener) {
        // The no-argument Handler binds to the Looper of the thread running this constructor, and
        // queued results are delivered on that thread.
        handler = new MessageHandler();
        callback = new ProgressCallback();

        if (listener == null) {
            return;
        }
        listenerRef = new SoftReference<>(listener);
    }

    private RequestListener getListener() {
        if (listenerRef == null) {
            return null;
        }
        return listenerRef.get();
    }

    /**
     * With updateUi false the listener runs synchronously on the caller's thread; otherwise
     * delivery waits for the handler's Looper.
     */
    public void notifyResult(int code, Object object, String msg, String otherMsg, boolean updateUi) {
        if (updateUi) {
            Message message = handler.obtainMessage();
            message.obj = object;
            message.what = -200;

            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            bundle.putString("msg", msg);
            bundle.putString("other", otherMsg);
            message.setData(bundle);
            handler.sendMessage(message);
        } else {
            RequestListener listener = getListener();
            if (listener == null) {
                return;
            }
            listener.OnBack(code, object, msg, otherMsg);
        }
    }

    protected void dispatchMessage(Message msg) {
        Object object = msg.obj;
        int code = -1;
        String expMsg = "";
        String otherMsg = "";
        // Without a bundle the defaults stay: code -1 and empty strings.
        Bundle bundle = msg.getData();
        if (bundle != null) {
            otherMsg = bundle.getString("other");
            expMsg = bundle.getString("msg");
            code = bundle.getInt("code", -1);
        }
        RequestListener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.OnBack(code, object, expMsg, otherMsg);
    }


    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseManager.this.dispatchMessage(msg);
        }
    }

    /**
     * 上传进度回调接口
     */
    public class ProgressCallback implements ProgressListener {

        ProgressCallback() {
        }

        @Override
        public void onProgress(long progress, long total, boolean done) {
            NetLog.debug("BaseManager", "上传进度：" + "progress：" + progress + " total:" + total);
            // Reuses the result channel, so onProgress(1024, 4096, false) reaches OnBack as code
            // 299, object false, msg "1024" and other "4096".
            Message message = handler.obtainMessage();
            message.obj = done;
            message.what = -201;

            Bundle bundle = new Bundle();
            bundle.putInt("code", 299);
            bundle.putString("msg", String.valueOf(progress));
            bundle.putString("other", String.valueOf(total));
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }
}
