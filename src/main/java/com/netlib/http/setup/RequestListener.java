package com.netlib.http.setup;

/**
 * 请求结果回调
 * what: 结果码; obj: 结果数据; msg: 消息; other: 附加标记(请求的tag)
 */
public interface RequestListener {

    /**
     * The what values from TaskCallback default to 300 for success and 301 for failure.
     */
    void OnBack(int what, Object obj, String msg, String other);
}
