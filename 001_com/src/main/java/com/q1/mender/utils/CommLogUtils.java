/*
 * Routes log messages at five levels to one lazily built Logger held in a static field; init swaps
 * in a logger built with a given level, and logHttpResp writes a response's fields as debug lines.
 */
package com.q1.mender.utils;

import com.q1.mender.http.entity.HttpResponse;
import com.q1.mender.log.Logger;

public class CommLogUtils {

    private static Logger sLogger;

    public static void d(String msg) {
        getLogger().d(msg);
    }

    public static void e(String msg) {
        getLogger().e(msg);
    }

    private static Logger getLogger() {
        if (sLogger == null) {
            sLogger = new Logger.Builder()
                .build();
        }

        return sLogger;
    }

    public static void i(String msg) {
        getLogger().i(msg);
    }

    /**
     * 初始化日志等级
     * @param level 主项目的日志等级
     */
    public static void init(int level) {
        // Replaces whatever logger exists, even one already built with default settings by an
        // earlier log call, so the level applies to every later message.
        sLogger = new Logger.Builder()
            .level(level)
            .build();
    }

    public static void logHttpResp(HttpResponse httpResponse) {
        d("url: " + httpResponse.getUrl());
        d("params: " + GsonUtils.toJson(httpResponse.getParams()));
        d("responseCode: " + httpResponse.getCode());
        d("responseBody: " + httpResponse.getBody());

        if (httpResponse.getError() != null) {
            d("error: " + httpResponse.getError());
        }
    }

    public static void v(String msg) {
        getLogger().v(msg);
    }

    public static void w(String msg) {
        getLogger().w(msg);
    }
}
