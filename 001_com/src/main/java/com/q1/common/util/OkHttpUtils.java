/*
 * Holds the one OkHttpClient behind the SDK's OkHttp traffic and hands out a fresh builder for
 * each HTTP method. The client is built once, when the class is initialized, so every request
 * shares its connection pool, timeouts and interceptors.
 */
package com.q1.common.util;

import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.builder.PatchBuilder;
import com.q1.common.net.okhttp.builder.PatchJsonBuilder;
import com.q1.common.net.okhttp.builder.PostBuilder;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.net.okhttp.interceptor.ProgressInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Entry of the OkHttp request builders; one shared client (10 s timeouts, progress and log interceptors). */
public class OkHttpUtils {
    /**
     * Created eagerly during class initialization, which the JVM makes thread-safe without
     * locking.
     */
    private static final OkHttpUtils sInstance = new OkHttpUtils();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(RequestConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .readTimeout(RequestConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .writeTimeout(RequestConfig.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .addInterceptor(new ProgressInterceptor())
            .addInterceptor(new LoggerInterceptor())
            .build();

    public static OkHttpUtils getInstance() {
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Each call returns a new builder, so no builder is shared between requests.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostBuilder post() {
        return new PostBuilder();
    }

    public static PostJsonBuilder postJson() {
        return new PostJsonBuilder();
    }

    public static PatchBuilder patch() {
        return new PatchBuilder();
    }

    public static PatchJsonBuilder patchJson() {
        return new PatchJsonBuilder();
    }
}
