package com.netlib.http.setup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.g.json.JsonConverterFactory;
import com.netlib.utils.JsonUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * 构建Retrofit
 */
public class RetrofitBuilder {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the ceiling for the HTTP response cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private String cacheKey;

    public RetrofitBuilder() {
    }

    /** 使用缓存（以cacheKey为缓存目录名） */
    public void setCache(String cacheKey) {
        // An empty key falls back to the directory name "http". Without a setCache call, no cache
        // is used.
        this.cacheKey = TextUtils.isEmpty(cacheKey) ? "http" : cacheKey;
    }

    public Retrofit build(BaseConfig config) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Null when caching is off or no directory can be found. The client then runs without a
        // cache.
        File dir = getCacheDir(config);
        if (dir != null) {
            client.cache(new Cache(dir, CACHE_SIZE));
        }
        return new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(client.build())
                .addConverterFactory(JsonConverterFactory.create(JsonUtil.getMapper()))
                // answers on the main thread, as Retrofit does on a device (also off a device)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    private File getCacheDir(BaseConfig config) {
        if (cacheKey == null) {
            return null;
        }
        String path = config.getCachePath();
        if (TextUtils.isEmpty(path)) {
            Context context = config.getContext();
            if (context == null) {
                return null;
            }
            // Falls back to the app cache directory, giving for example <cacheDir>/http.
            path = context.getCacheDir().getAbsolutePath();
        }
        return new File(path, cacheKey);
    }
}
