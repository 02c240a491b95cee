/*
 * Times each request passing through the OkHttp chain and records URL, method, media type, request
 * body, response message, code and body text into a NetLogParam, then prints it to the debug log.
 * For some reporting URLs it first tries to decrypt request and response bodies with a key and IV
 * derived from the request host. On success the record also goes to an optional NetLogCallback; on
 * an IOException from the chain the record is printed at error level and the exception is
 * rethrown. NetLogParam and its builder are plain data carriers filled step by step during one
 * intercept call.
 */
package com.q1.common.net.okhttp.interceptor;

import android.text.TextUtils;

import com.q1.common.evade.encrypt.AesCbc;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NetUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 网络日志拦截器
 */
public class LoggerInterceptor implements Interceptor {
    /**
     * standard charset.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Printed in front of the separator line of every log block, which tells apart the output of
     * several interceptor instances.
     */
    private final String tag;
    /**
     * When false the response body is never read, and respCode and respResult stay unset.
     */
    private final boolean showResponse;
    /**
     * 网络日志回调
     */
    private NetLogCallback callback;

    /**
     * Default interceptor: empty tag with response printing turned on.
     */
    public LoggerInterceptor() {
        this("", true);
    }

    public LoggerInterceptor(String tag) {
        this(tag, true);
    }

    /**
     * @param shouldPrintResponse 是否开启返回值的 body print
     */
    public LoggerInterceptor(String tag, boolean shouldPrintResponse) {
        this.tag = tag;
        this.showResponse = shouldPrintResponse;
    }

    /**
     * Decides whether a response body is read as text, for example text/plain or application/json
     * yes and image/png no; only such bodies are pulled into memory for logging.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            return mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml");
        }
        return false;
    }

    /**
     * Copies the request body into a separate Buffer so it can be read as a string, using the
     * content type's charset or UTF-8 when none is given.
     */
    private void logBody(Request request, NetLogParam.NetLogParamBuilder builder) {
        final RequestBody requestBody;
        Buffer buffer = new Buffer();
        try {
            requestBody = request.body();
            builder.url(request.url().toString());
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                    builder.mediaType(contentType.toString());
                }
                builder.requestParam(logForReport(request, buffer.readString(charset)));
            }
            // The method is recorded after the body, so if writing the body throws the method
            // stays unset in the record.
            builder.method(request.method());
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用天兔的log系统，需要对埋点日志进行解密
     */
    private String logForReport(Request request, String encryptString) {
        // An empty body is logged as an empty string along with a warning.
        if (TextUtils.isEmpty(encryptString)) {
            CommLogUtils.w(Q1Tag.Q1_HTTP, "logForReport: encryptString is null.");
            return "";
        }
        String url = request.url().toString();
        if (TextUtils.isEmpty(url)) {
            return encryptString;
        }
        // 是埋点URL，且是天兔的埋点
        if ((url.toLowerCase(Locale.ENGLISH).contains("AppStartLog".toLowerCase(Locale.ENGLISH)) || url
                .toLowerCase(Locale.ENGLISH).contains("ActionLog".toLowerCase(Locale.ENGLISH)))
                && ReportRepository.getInstance().getConfig().getApiVersion() == 2) {
            // 根据规格取domain
            String domain = NetUtils.getHost(url);
            // Without a host no key can be derived, so the input text is kept.
            if (TextUtils.isEmpty(domain)) {
                return encryptString;
            }
            String dec;
            // The key comes from the host: a host longer than 32 characters is cut to its first
            // 32, a shorter one is padded by addZeroForNum to 32, so a 10-character host gets 22
            // padding characters.
            if (domain.length() > 32) {
                dec = domain.substring(0, 32);
            } else {
                dec = AesCbc.addZeroForNum(domain, 32);
            }
            // The IV is the key's first 16 characters when the key is longer than 16, otherwise
            // the key padded to 16.
            String decIv = dec.length() > 16 ? dec.substring(0, 16) : AesCbc.addZeroForNum(dec, 16);
            String decrypted = AesCbc.decryptAES(encryptString, dec, decIv);
            // If decryption yields nothing, the input text is logged as it came.
            if (!TextUtils.isEmpty(decrypted)) {
                encryptString = decrypted;
            }
        }
        return encryptString;
    }

    /**
     * Records end time and duration, then reads the response body if it is text and returns a
     * response whose body can still be read downstream.
     */
    private Response logForResponse(Response response, long startMs, NetLogParam.NetLogParamBuilder builder) {
        try {
            // Timing is taken before the null check, so the error path that passes null still gets
            // endTime and tookMs.
            long stopMs = System.currentTimeMillis();
            long ms = stopMs - startMs;
            builder.endTime(stopMs).tookMs(ms);

            if (response == null) {
                return null;
            }

            // The copy shares the original body, so reading clone.body() consumes the body of the
            // response passed in as well.
            Response clone = response.newBuilder().build();

            if (!TextUtils.isEmpty(clone.message())) {
                builder.respMsg(clone.message());
            }
            if (showResponse) {
                ResponseBody body = clone.body();
                if (body == null) {
                    return response;
                }
                // The status code is only recorded when the body is printed and present.
                builder.respCode(response.code());
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    if (isText(mediaType)) {
                        String resp = body.string();
                        // The body was consumed by string(), so a new body is made from the same
                        // text and media type and put into the returned response.
                        body = ResponseBody.create(mediaType, resp);
                        builder.respResult(logForReport(response.request(), resp));
                        return response.newBuilder().body(body).build();
                    }
                } else {
                    // A body without a media type is not read and gets a fixed placeholder; a
                    // typed but non-text body is not read and leaves respResult unset.
                    builder.respResult("result: requestBody's content :  maybe [file part] , too large too print , ignored!");
                }
            }
        } catch (Exception e) {
            // Any exception here, including while reading the body, is kept as errorMsg and the
            // incoming response is returned.
            builder.errorMsg("logForResponse print error msg = " + e.getMessage());
        }
        return response;
    }

    /**
     * Runs the rest of the chain first and only then reads the request and response, so the
     * measured time covers everything downstream of this interceptor.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetLogParam.NetLogParamBuilder builder = NetLogParam.NetLogParamBuilder.aNetLogParam();
        Response response = null;
        //日志打印
        long startMs = System.currentTimeMillis();
        builder.startTime(startMs);

        IOException ex = null;

        try {
            response = chain.proceed(request);
            // The request is fetched again from the chain before logging its body.
            request = chain.request();
            logBody(request, builder);
            // The returned response must replace the original, since logForResponse may have
            // consumed the original body.
            response = logForResponse(response, startMs, builder);
            String bodyStr = builder.build().toString();
            CommLogUtils.d(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------"
                    + "\n" + bodyStr +
                    "\n-------------------------------------------------------------------------");
        } catch (IOException e) {
            // In practice only chain.proceed can throw here, because both log helpers catch their
            // own exceptions.
            ex = e;
        }

        // The callback is only called on this success path, with a fresh NetLogParam built from
        // the same builder that produced the printed text.
        if (ex == null) {
            if (callback != null) {
                callback.onLog(builder.build());
            }
            return response;
        }

        // Failure path: the request is logged and logForResponse is passed null so only timing is
        // recorded, then the exception message is added before printing at error level.
        logBody(request, builder);
        logForResponse(null, startMs, builder);
        builder.errorMsg(ex.getMessage());
        CommLogUtils.e(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------"
                + "\n" + builder.build().toString() + "\n" +
                "-------------------------------------------------------------------------");
        ex.printStackTrace();
        // The same exception is rethrown so the caller of the chain sees the original network
        // failure.
        throw ex;
    }

    /**
     * Returns this for chaining; the callback can be swapped at any time after construction.
     */
    public LoggerInterceptor setCallback(NetLogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 网络日志回调
     */
    public interface NetLogCallback {
        /**
         * 网络log
         *
         * @param log 在这里可以对网络日志进行上传
         */
        void onLog(NetLogParam log);
    }

    /**
     * 网络日志
     */
    @SuppressWarnings("all")
    public static final class NetLogParam {
        /**
         * 本次网络请求开始时间
         */
        private long startTime;
        /**
         * 本次网络请求结束时间
         */
        private long endTime;
        /**
         * 本次网络请求耗时
         */
        private long tookMs;
        /**
         * 本次网络请求的url
         */
        private String url;
        /**
         * 本次网络请求的媒体类型
         */
        private String mediaType;
        /**
         * 本次网络请求的方法
         */
        private String method;
        /**
         * 本次网络请求的请求参数
         */
        private String requestParam;
        /**
         * 本次网络请求的响应结果
         */
        private String respResult;
        /**
         * 本次网络请求的响应msg
         */
        private String respMsg;
        /**
         * 本次网络请求的响应code
         */
        private int respCode;
        /**
         * 错误信息
         */
        private String errorMsg;

        public long getEndTime() {
            return endTime;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getMethod() {
            return method;
        }

        public String getRequestParam() {
            return requestParam;
        }

        public int getRespCode() {
            return respCode;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public String getRespResult() {
            return respResult;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getTookMs() {
            return tookMs;
        }

        public String getUrl() {
            return url;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setRequestParam(String requestParam) {
            this.requestParam = requestParam;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public void setRespResult(String respResult) {
            this.respResult = respResult;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTookMs(long tookMs) {
            this.tookMs = tookMs;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // startTime and endTime are left out of the text; only the duration tookMs is printed.
            return "NetLogParam{" +
                    "\nurl='" + url + '\'' +
                    "\n, mediaType='" + mediaType + '\'' +
                    "\n, method='" + method + '\'' +
                    "\n, requestParam=" + requestParam +
                    "\n, respResult='" + respResult + '\'' +
                    "\n, respMsg='" + respMsg + '\'' +
                    "\n, respCode=" + respCode +
                    "\n, tookMs=" + tookMs +
                    "\n, errorMsg='" + errorMsg + '\'' +
                    "\n}";
        }

        public static final class NetLogParamBuilder {
            private long startTime;
            private long endTime;
            private long tookMs;
            private String url;
            private String mediaType;
            private String method;
            private String requestParam;
            private String respResult;
            private String respMsg;
            private int respCode;
            private String errorMsg;

            private NetLogParamBuilder() {
            }

            /**
             * Static entry point, needed because the builder's constructor is private.
             */
            public static NetLogParamBuilder aNetLogParam() {
                return new NetLogParamBuilder();
            }

            /**
             * Each call makes a separate NetLogParam from the builder's current values, so the
             * printed record and the callback's record are different objects.
             */
            public NetLogParam build() {
                NetLogParam netLogParam = new NetLogParam();
                netLogParam.startTime = this.startTime;
                netLogParam.endTime = this.endTime;
                netLogParam.tookMs = this.tookMs;
                netLogParam.mediaType = this.mediaType;
                netLogParam.errorMsg = this.errorMsg;
                netLogParam.respMsg = this.respMsg;
                netLogParam.method = this.method;
                netLogParam.respResult = this.respResult;
                netLogParam.url = this.url;
                netLogParam.respCode = this.respCode;
                netLogParam.requestParam = this.requestParam;
                return netLogParam;
            }

            public NetLogParamBuilder endTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public NetLogParamBuilder errorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public NetLogParamBuilder mediaType(String mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public NetLogParamBuilder method(String method) {
                this.method = method;
                return this;
            }

            public NetLogParamBuilder requestParam(String requestParam) {
                this.requestParam = requestParam;
                return this;
            }

            public NetLogParamBuilder respCode(int respCode) {
                this.respCode = respCode;
                return this;
            }

            public NetLogParamBuilder respMsg(String respMsg) {
                this.respMsg = respMsg;
                return this;
            }

            public NetLogParamBuilder respResult(String respResult) {
                this.respResult = respResult;
                return this;
            }

            public NetLogParamBuilder startTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public NetLogParamBuilder tookMs(long tookMs) {
                this.tookMs = tookMs;
                return this;
            }

            public NetLogParamBuilder url(String url) {
                this.url = url;
                return this;
            }
        }
    }
}
