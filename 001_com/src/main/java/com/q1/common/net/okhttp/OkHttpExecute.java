/*
 * Runs one HTTP request asynchronously through OkHttp and reports the outcome to a
 * ResponseCallback. execute turns the method string into an OkHttp Call via getRequest, dispatches
 * start, then enqueues the call. OkHttp's callback thread later dispatches either success with the
 * parsed body or failure with a code and exception, and then finish. An unknown method string
 * throws a Q1BaseError before any callback event is sent.
 */
package com.q1.common.net.okhttp;

import android.text.TextUtils;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.IExecute;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 由okhttp 执行的网络请求
 */
@Deprecated
public class OkHttpExecute implements IExecute {
    /**
     * 获取okhttp的call，未知的method返回null
     */
    private Call getRequest(String method, String url, Map<String, Object> params,
                            Map<String, Object> headers) {
        // Matching is exact and case-sensitive, so "GET" or "Post" reaches no branch and yields
        // null.
        if ("get".equals(method)) {
            return OkHttpUtils.get().url(url).params(params).headers(headers).build().call();
        } else if ("post".equals(method)) {
            return OkHttpUtils.post().url(url).params(params).headers(headers).build().call();
        } else if ("postJson".equals(method)) {
            return OkHttpUtils.postJson().url(url).params(params).headers(headers).build().call();
        } else if ("patch".equals(method)) {
            return OkHttpUtils.patch().url(url).params(params).headers(headers).build().call();
        } else if ("patchJson".equals(method)) {
            return OkHttpUtils.patchJson().url(url)
                    .params(params).headers(headers).build().call();
        }
        // A null here makes execute throw, so getRequest never hands back an unusable call.
        return null;
    }

    @Override
    public <T> void execute(String method, String url, Map<String, Object> params, Map<String, Object> headers,
                            ResponseCallback<T> callback) {
        Call call = getRequest(method, url, params, headers);
        if (call == null) {
            // This is thrown on the caller's thread before dispatchStart, so the callback gets no
            // start, failure or finish for this case.
            throw new Q1BaseError("call cannot be found, please check method string is null.", ErrorMessage.NET_ERROR);
        }
        // Start is sent before enqueue so that it always comes before any failure or success event
        // from the network thread.
        CallbackHelper.dispatchStart(callback);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // When e is null no failure event is sent, and only finish reaches the callback.
                if (e != null) {
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        CallbackHelper.dispatchFailure(callback, ErrorMessage.NET_ERROR.getCode(), e);
                    } else {
                        // An exception with an empty message is swapped for one with a fixed
                        // message, so the callback always receives some text.
                        CallbackHelper.dispatchFailure(callback, ErrorMessage.NET_ERROR.getCode(), new Exception("request onFailure"));
                    }
                }
                CallbackHelper.dispatchFinish(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success; 201 or 204 go to the failure branch with the
                // body text as the message.
                if (response.code() == 200) {
                    String result = response.body().string();
                    // The callback is passed to the parser together with the body string, and the
                    // parsed value of type T is what reaches dispatchSuccess.
                    T data = HttpHelper.getInstance().getParser().parse(result, callback);
                    CallbackHelper.dispatchSuccess(callback, data);
                } else {
                    ResponseBody body = response.body();
                    // With no body the failure message stays empty rather than null.
                    String errorStr = "";
                    if (body != null) {
                        errorStr = body.string();
                    }
                    CallbackHelper.dispatchFailure(callback, response.code(), new Exception(errorStr));
                }
                CallbackHelper.dispatchFinish(callback);
            }
        });
    }
}
