package com.netlib.http.task;

import com.g.base.BaseManager;
import com.netlib.http.setup.RequestListener;

/**
 * 请求任务基类：结果通过 RequestListener.OnBack 回调
 */
public abstract class BaseTask extends BaseManager {

    /** 缓存目录名（使用缓存时） */
    protected String cacheKey;

    public BaseTask(RequestListener listener) {
        super(listener);
    }

    /**
     * 回调结果
     *
     * @param postToMain true: 通过主线程Handler回调; false: 直接回调
     */
    public void onResult(int what, Object obj, String msg, String key, boolean postToMain) {
        // Public entry that TaskCallback uses for every result. key is passed along unchanged as
        // the request tag.
        notifyResult(what, obj, msg, key, postToMain);
    }
}
