/*
 * Sends the SDK's HTTP requests by two routes. get, postJson and patchJson pass a method tag, url,
 * params, headers and callback to whichever IExecute is current. upload and download build OkHttp
 * requests themselves and block on them on an IO pool thread. Upload reports start, then a result,
 * then finish through CallbackHelper. Download calls its own callback directly with percentages
 * and then a result.
 */
package com.q1.common.util;

import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.HttpConnectionExecute;
import com.q1.common.net.httpconnection.IExecute;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.OkHttpExecute;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP calls of the SDK. Requests go through HttpURLConnection until switchOkHttp(), then through
 * OkHttp. Uploads and downloads always use OkHttp.
 */
public class HttpUtils {
    /**
     * volatile so that a switch made on one thread is seen by requests started on other threads;
     * each request reads the field once, when execute is called.
     */
    private static volatile IExecute sExecute = new HttpConnectionExecute();

    /**
     * Affects only calls made after it, and nothing in this class switches back to
     * HttpConnectionExecute.
     */
    public static void switchOkHttp() {
        sExecute = new OkHttpExecute();
    }

    /**
     * Delegates with null headers; the executor gets the tag "get" and decides how params become
     * the request.
     */
    public static <T> void get(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        get(url, params, null, callback);
    }

    public static <T> void get(String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback) {
        sExecute.execute("get", url, params, headers, callback);
    }

    public static <T> void postJson(String url, Map<String, Object> params, ResponseCallback<T> callback) {
        postJson(url, params, null, callback);
    }

    public static <T> void postJson(String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback) {
        sExecute.execute("postJson", url, params, headers, callback);
    }

    /**
     * Unlike get and postJson, this has no overload without headers; pass null, as those overloads
     * do, to send none.
     */
    public static <T> void patchJson(String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback) {
        sExecute.execute("patchJson", url, params, headers, callback);
    }

    /** Posts the file at path as multipart part "file", with params as form parts. */
    public static <T> void upload(final String url, final String path, final Map<String, Object> headers,
                                  final Map<String, Object> params, final UploadCallback<T> callback) {
        // Start is dispatched on the calling thread, before the request is built or queued.
        CallbackHelper.dispatchStart(callback);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Each value becomes text through String.valueOf, so a null value is sent as
                // "null".
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        File file = new File(path);
        // The file part is added even when params is null, and it goes up under the file's own
        // name: /sdcard/a/log.zip is sent as log.zip.
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                request.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // Uses the shared OkHttp client rather than the switchable executor, so uploads get its
        // timeouts and interceptors whatever switchOkHttp has done.
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build());
        // call.execute blocks, so the call runs on the IO pool, and the later callbacks reach
        // CallbackHelper from that pool thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response, and with it the connection, on every
                // path.
                try (Response response = call.execute()) {
                    // The body is read in full before the status is checked, so on failure the
                    // server's text becomes the exception message.
                    String text = response.body() == null ? "" : response.body().string();
                    // Only 200 counts as success; other 2xx codes such as 201 go to failure.
                    if (response.code() == 200) {
                        CallbackHelper.dispatchSuccess(callback, HttpHelper.getInstance().getParser().parse(text, callback));
                    } else {
                        CallbackHelper.dispatchFailure(callback, response.code(), new Exception(text));
                    }
                } catch (Exception e) {
                    // -1_0000 is -10000, the code for any exception, a parser failure included,
                    // and it cannot clash with an HTTP status.
                    CallbackHelper.dispatchFailure(callback, -1_0000, e);
                }
                // Outside the try, so finish follows success or failure on every path.
                CallbackHelper.dispatchFinish(callback);
            }
        });
    }

    /** Saves url to savePath; progress in percent. */
    public static void download(final String url, final String savePath, final DownloadCallback callback) {
        // The whole download runs on an IO pool thread, and the callback methods are called on
        // that thread directly, not through CallbackHelper.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                        .newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-200 status or a missing body becomes an exception, so it reaches
                    // onFailure through the same catch as network errors.
                    if (response.code() != 200 || response.body() == null) {
                        throw new Exception("download failed, code " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and the percent then
                    // stays 0 throughout.
                    long total = response.body().contentLength();
                    long read = 0;
                    int lastPercent = -1;
                    // Creates or truncates the file at savePath; a missing parent folder makes
                    // this throw, which is reported through onFailure.
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(savePath)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            // read * 100 is computed in long before dividing, so large files do
                            // not overflow: 3,000,000 of 12,000,000 bytes gives 25.
                            int percent = total > 0 ? (int) (read * 100 / total) : 0;
                            // Reports only when the whole-number percent changes, however small
                            // each buffer read is.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                callback.onProgressUpdate(percent);
                            }
                        }
                    }
                    // Runs after the file stream has closed, so the file is complete on disk when
                    // onSuccess is called.
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            }
        });
    }
}
