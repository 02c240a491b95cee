/*
 * Runs HTTP requests and file downloads on Bolts background tasks and hands their results to
 * callbacks on the UI thread. The public request methods differ only in the method string they
 * pass to request, which chains four tasks: a start notice on the UI thread, the network call and
 * status check in the background, parsing in the background, and a final success or failure plus
 * finish notice on the UI thread. Download skips the start and finish notices and posts each
 * progress update to the UI thread as it arrives.
 */
package com.q1.mender.utils;

import android.text.TextUtils;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.q1.mender.http.IHttpClient;
import com.q1.mender.http.callback.DownloadCallback;
import com.q1.mender.http.callback.DownloadListener;
import com.q1.mender.http.callback.ResponseCallback;
import com.q1.mender.http.callback.StringResponseCallback;
import com.q1.mender.http.entity.DownloadResponse;
import com.q1.mender.http.entity.HttpResponse;
import com.q1.mender.http.helper.CallbackHelper;
import com.q1.mender.http.helper.HttpHelper;

import java.util.Map;
import java.util.concurrent.Callable;

public class HttpUtils {
    
    public static void download(final String url, final String savePath, final DownloadCallback callback) {
        download(url, null, savePath, callback);
    }

    public static void download(final String url, final Map<String, Object> headers, final String savePath, final DownloadCallback callback) {
        final IHttpClient httpClient = HttpHelper.getInstance().getHttpClient();

        // Wraps the caller's callback so each progress value is handed to it on the UI executor
        // rather than on whatever thread the client reports it from.
        final DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onProgressUpdate(final int progress) {
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        callback.onProgressUpdate(progress);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        };

        Task.call(new Callable<DownloadResponse>() {
            @Override
            public DownloadResponse call() throws Exception {
                DownloadResponse downloadResponse = httpClient.download(url, headers, savePath, downloadListener);
                CommLogUtils.logHttpResp(downloadResponse);
                // Any status other than 200, including other 2xx codes, faults the task, so the
                // last step reports onFailure with an exception built from the response's error.
                if (downloadResponse.getCode() != 200) {
                    throw new Exception(downloadResponse.getError());
                }
                return downloadResponse;
            }
        }, Task.BACKGROUND_EXECUTOR)
        .continueWith(new Continuation<DownloadResponse, Void>() {
            // continueWith runs whether or not the download task faulted, so one of onFailure or
            // onSuccess reaches the callback, always on the UI thread.
            @Override
            public Void then(Task<DownloadResponse> task) throws Exception {
                if (task.isFaulted()) {
                    callback.onFailure(task.getError());
                } else {
                    callback.onSuccess();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static <T> void get(final String url, final Map<String, Object> params, final ResponseCallback<T> callback) {
        get(url, params, null, callback);
    }

    public static <T> void get(final String url, final Map<String, Object> params, final Map<String, Object> headers, final ResponseCallback<T> callback) {
        request("get", url, params, headers, callback);
    }

    public static <T> void patch(final String url, final Map<String, Object> params, final ResponseCallback<T> callback) {
        patch(url, params, null, callback);
    }
    
    public static <T> void patch(final String url, final Map<String, Object> params, final Map<String, Object> headers, final ResponseCallback<T> callback) {
        request("patch", url, params, headers, callback);
    }
    
    public static <T> void patchJson(final String url, final Map<String, Object> params, final ResponseCallback<T> callback) {
        patchJson(url, params, null, callback);
    }
    
    public static <T> void patchJson(final String url, final Map<String, Object> params, final Map<String, Object> headers, final ResponseCallback<T> callback) {
        request("patchJson", url, params, headers, callback);
    }
    
    public static <T> void post(final String url, final Map<String, Object> params, final ResponseCallback<T> callback) {
        post(url, params, null, callback);
    }
    
    public static <T> void post(final String url, final Map<String, Object> params, final Map<String, Object> headers, final ResponseCallback<T> callback) {
        request("post", url, params, headers, callback);
    }
    
    public static <T> void postJson(final String url, final Map<String, Object> params, final ResponseCallback<T> callback) {
        postJson(url, params, null, callback);
    }
    
    public static <T> void postJson(final String url, final Map<String, Object> params, final Map<String, Object> headers, final ResponseCallback<T> callback) {
        request("postJson", url, params, headers, callback);
    }
    
    private static <T> void request(final String method, final String url, final Map<String, Object> params, final ResponseCallback<T> callback) {
        request(method, url, params, null, callback);
    }
    
    /**
     * Start is dispatched on the UI thread before the network call; because the next step uses
     * continueWith rather than onSuccess, the request still runs even if dispatching start throws.
     */
    private static <T> void request(final String method, final String url, final Map<String, Object> params, final Map<String, Object> headers, final ResponseCallback<T> callback) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                CallbackHelper.dispatchStart(callback);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR)
        .continueWith(new Continuation<Void, String>() {
            @Override
            public String then(Task<Void> task) throws Exception {
                HttpResponse httpResponse = HttpHelper.getInstance().request(url, params, headers, method);
                CommLogUtils.logHttpResp(httpResponse);
                // For a non-200 status with no error set, failure is dispatched here with the real
                // status code and the body as the message, then an exception with an empty message
                // faults the chain; the last step skips faults whose message is empty, so the
                // callback gets failure once. Example: a 404 with no error gives
                // dispatchFailure(callback, 404, body), while a 404 carrying an error reaches the
                // last step and is reported with code -1.
                if (httpResponse.getCode() != 200) {
                    if (httpResponse.getError() == null) {
                        CallbackHelper.dispatchFailure(callback, httpResponse.getCode(), new Exception(httpResponse.getBody()));
                        throw new Exception("");
                    } else {
                        throw new Exception(httpResponse.getError());
                    }
                }
                Log.d("Mender", "httpResponse.getBody: "+httpResponse.getBody());
                return httpResponse.getBody();
            }
        }, Task.BACKGROUND_EXECUTOR)
        .onSuccess(new Continuation<String, T>() {
            @Override
            public T then(Task<String> task) throws Exception {
                String response = task.getResult();
                // A StringResponseCallback receives the raw body unparsed; any other callback gets
                // the body turned into T by the parser from HttpHelper, and an exception thrown
                // while parsing faults the chain just like a network error.
                if (callback instanceof StringResponseCallback) {
                    // 返回原始数据
                    return (T)response;
                } else {
                    return HttpHelper.getInstance().getParser().parse(response, callback);
                }
            }
        }, Task.BACKGROUND_EXECUTOR)
        .continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> task) throws Exception {
                // Every fault with a non-empty message is reported with code -1, whatever the HTTP
                // status was; finish is dispatched after success and after failure alike.
                if (task.isFaulted()) {
                    Exception exception = task.getError();
                    exception.printStackTrace();
                    if (!TextUtils.isEmpty(exception.getMessage())) {
                        CallbackHelper.dispatchFailure(callback, -1, exception);
                    }
                } else {
                    CallbackHelper.dispatchSuccess(callback, task.getResult());
                }

                CallbackHelper.dispatchFinish(callback);

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
