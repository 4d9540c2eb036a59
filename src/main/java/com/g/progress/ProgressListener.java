package com.g.progress;

/**
 * 读写进度回调
 */
public interface ProgressListener {

    /**
     * progress counts toward total; done tells whether the read or write has finished.
     */
    void onProgress(long progress, long total, boolean done);
}
