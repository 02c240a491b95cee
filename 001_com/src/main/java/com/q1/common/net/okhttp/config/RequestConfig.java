/*
 * Holds per-request settings: read, write and connect timeouts with their unit, a retry count and
 * upload and download progress listeners. Instances come only from RequestConfigBuilder, which
 * starts from defaults, is changed through chained setters and copies its values into a new
 * RequestConfig on build. The config object exposes getters only, so its values are fixed once
 * built.
 */
package com.q1.common.net.okhttp.config;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.concurrent.TimeUnit;

/**
 * 请求配置类，用来配置超时、最大重试次数、回调
 *
 */
public class RequestConfig {
    /**
     * 默认10 secs
     */
    public static final int DEFAULT_MILLISECONDS = 10_000;
    /**
     * 读取超时时间
     */
    private int readTimeOut;
    /**
     * 写入超时时间
     */
    private int writeTimeOut;
    /**
     * 连接超时时间
     */
    private int connTimeOut;
    /**
     * 请求最大重试次数
     */
    private int maxRetry;
    /**
     * 超时时间单位
     */
    private TimeUnit timeUnit;
    /**
     * 上传时的进度回调
     */
    protected ProgressListener upLoadListener;
    /**
     * 下载时的进度回调
     */
    protected ProgressListener downloadListener;

    /**
     * Private so that a RequestConfig can only be made by the nested builder's build.
     */
    private RequestConfig() {

    }


    public static final class RequestConfigBuilder {
        private int readTimeOut;
        private int writeTimeOut;
        private int connTimeOut;
        private int maxRetry;
        private ProgressListener upLoadListener;
        private ProgressListener downloadListener;
        private TimeUnit timeUnit;

        /**
         * Defaults are 10_000 in MILLISECONDS, that is 10 seconds for each timeout; maxRetry
         * starts at 0 and both listeners at null.
         */
        private RequestConfigBuilder() {
            readTimeOut = DEFAULT_MILLISECONDS;
            writeTimeOut = DEFAULT_MILLISECONDS;
            connTimeOut = DEFAULT_MILLISECONDS;
            timeUnit = TimeUnit.MILLISECONDS;
        }

        /**
         * Static entry point, needed because the builder's constructor is private.
         */
        public static RequestConfigBuilder builderRequestConfig() {
            return new RequestConfigBuilder();
        }

        public RequestConfigBuilder readTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public RequestConfigBuilder writeTimeOut(int writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public RequestConfigBuilder connTimeOut(int connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        public RequestConfigBuilder maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public RequestConfigBuilder upLoadListener(ProgressListener upLoadListener) {
            this.upLoadListener = upLoadListener;
            return this;
        }

        public RequestConfigBuilder downloadListener(ProgressListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        /**
         * The unit applies to all three timeouts, so timeUnit(SECONDS) alone turns the defaults
         * into 10_000 seconds each.
         */
        public RequestConfigBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        /**
         * Each call creates a new RequestConfig from the builder's current values, so one builder
         * can produce several configs.
         */
        public RequestConfig build() {
            RequestConfig requestConfig = new RequestConfig();

            requestConfig.readTimeOut = this.readTimeOut;
            requestConfig.writeTimeOut = this.writeTimeOut;
            requestConfig.connTimeOut = this.connTimeOut;
            requestConfig.maxRetry = this.maxRetry;
            // The listeners are copied into protected fields that have no getter in this class, so
            // only code in the same package reads them.
            requestConfig.upLoadListener = this.upLoadListener;
            requestConfig.timeUnit = this.timeUnit;
            requestConfig.downloadListener = this.downloadListener;

            return requestConfig;
        }


    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }
}
