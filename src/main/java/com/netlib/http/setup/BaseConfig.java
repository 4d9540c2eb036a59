package com.netlib.http.setup;

import android.content.Context;

/**
 * 请求环境配置
 */
public abstract class BaseConfig {

    public abstract String getBaseUrl();

    public abstract Context getContext();

    /**
     * An empty path makes RetrofitBuilder fall back to the context's cache directory.
     */
    public abstract String getCachePath();

    public abstract boolean isDebug();
}
