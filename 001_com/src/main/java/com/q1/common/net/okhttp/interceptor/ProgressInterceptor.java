/*
 * Attaches upload and download progress reporting to requests whose OkHttp tag is an OkRequestTag.
 * A request with an upload listener has its body wrapped in UploadRequestBody before proceeding,
 * and a response gets its body wrapped in DownloadResponseBody when a download listener is set.
 * Each progress event is logged and then passed to the listener held in the tag; requests with any
 * other tag go through unchanged.
 */
package com.q1.common.net.okhttp.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.body.DownloadResponseBody;
import com.q1.common.net.okhttp.body.UploadRequestBody;
import com.q1.common.net.okhttp.request.OkRequestTag;
import com.q1.common.util.CommLogUtils;

import java.io.IOException;

/**
 * ProgressListener拦截器，用于对基于ok的网络请求进行progress监听
 *
 */
public class ProgressInterceptor implements Interceptor {

    public ProgressInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        Request tmpRequest = request;

        // Only an OkRequestTag carries listeners; any other tag, or none, skips all wrapping and
        // proceeds with the request as given.
        if (tag instanceof OkRequestTag) {
            OkRequestTag requestTag = (OkRequestTag) tag;

            Request.Builder builder = null;
            // 如果有上传进度监听则 设置body
            if (requestTag.getUpLoadListener() != null) {
                builder = tmpRequest.newBuilder()
                        .post(new UploadRequestBody(request.body(), (bytesWritten, contentLength) -> {
                            CommLogUtils.i(Q1Tag.Q1_OTHER, ProgressInterceptor.class.getSimpleName() +
                                    " UploadRequestBody  bytesWritten:" + bytesWritten + "  contentLength:"
                                    + contentLength);
                            requestTag.getUpLoadListener().onProgress(bytesWritten, contentLength);
                        }));
            }

            // builder is null when there is no upload listener, and the request is then sent as it
            // arrived.
            if (builder != null) {
                tmpRequest = builder.build();
            }

            //proceed response
            Response originalResponse = chain.proceed(tmpRequest);

            //and then 如果有下载进度监听，重新设置body
            if (requestTag.getDownloadListener() != null) {
                // The wrapping happens after proceed, so download progress fires later, as the
                // caller reads the response body, not inside this method.
                originalResponse = originalResponse.newBuilder()
                        .body(new DownloadResponseBody(originalResponse.body(),
                                (bytesRead, contentLength) -> {
                                    CommLogUtils.i(Q1Tag.Q1_OTHER, ProgressInterceptor.class.getSimpleName() +
                                            " DownloadeResponseBody  bytesWritten:" + bytesRead + "  contentLength:"
                                            + contentLength);
                                    requestTag.getDownloadListener().onProgress(bytesRead, contentLength);
                                }))
                        .build();
            }
            return originalResponse;
        }

        return chain.proceed(request);
    }
}
