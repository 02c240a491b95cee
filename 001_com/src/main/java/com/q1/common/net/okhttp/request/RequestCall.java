/*
 * Wraps one built OkHttpRequest, turns it into a lazily created OkHttp Call and runs it
 * asynchronously against a ResponseCallback. Start is dispatched before the call is enqueued. Each
 * OkHttp outcome then dispatches a success or failure, and finish comes last.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.error.ErrorMessage;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.parser.ParserAdapter;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A built request: call() gives the OkHttp call; execute() runs it and delivers the body, parsed
 * by the adapter (else into the callback's type argument), on the main thread. HTTP codes other
 * than 200 fail with that code, IO errors with -10000.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private ParserAdapter<?> adapter;
    private Call call;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    public RequestCall setAdapter(ParserAdapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public Call call() {
        // The Call is created on first use and then kept, so generateRequest runs only once and
        // repeated call() returns the same Call to cancel or inspect.
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        }
        return call;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(final ResponseCallback<T> callback) {
        CallbackHelper.dispatchStart(callback);
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures report the NET_ERROR code, not -10000, and dispatch finish
                // straight after.
                CallbackHelper.dispatchFailure(callback, ErrorMessage.NET_ERROR.getCode(), e);
                CallbackHelper.dispatchFinish(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so a non-200 reply's text becomes
                    // the failure's exception message; a missing body is read as empty.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.code() == 200) {
                        // A set adapter takes precedence and its result is cast to T without a
                        // check; otherwise HttpHelper's shared parser parses the body against the
                        // callback.
                        T data = adapter != null ? (T) adapter.parse(body)
                                : HttpHelper.getInstance().getParser().parse(body, callback);
                        CallbackHelper.dispatchSuccess(callback, data);
                    } else {
                        // Any code but 200, including other 2xx codes such as 204, is reported as
                        // a failure carrying that code.
                        CallbackHelper.dispatchFailure(callback, response.code(), new Exception(body));
                    }
                } catch (Exception e) {
                    // Errors from reading or parsing the body, and any error thrown while
                    // dispatching success, fail with -10000.
                    CallbackHelper.dispatchFailure(callback, -1_0000, e);
                } finally {
                    // Closing in finally frees the response body and its connection on every path.
                    response.close();
                }
                // Finish goes out after close and after whichever result was dispatched.
                CallbackHelper.dispatchFinish(callback);
            }
        });
    }
}
