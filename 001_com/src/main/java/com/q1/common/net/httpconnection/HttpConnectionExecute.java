/*
 * onStart is dispatched on the calling side, then the request runs on the IO pool. Its outcome is
 * mapped to either success or failure, always followed by finish. The response body is parsed with
 * the shared Gson parser into the callback's type.
 */
package com.q1.common.net.httpconnection;

import com.q1.common.error.ErrorMessage;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.mender.http.entity.HttpResponse;

import java.util.Map;

/**
 * Default executor: HttpURLConnection through the hot-patch stack's client, on the IO pool.
 */
public class HttpConnectionExecute implements IExecute {
    @Override
    public <T> void execute(final String method, final String url, final Map<String, Object> params,
                            final Map<String, Object> headers, final ResponseCallback<T> callback) {
        // Dispatched before the pool task is queued, so start comes before every other event.
        CallbackHelper.dispatchStart(callback);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = com.q1.mender.http.helper.HttpHelper.getInstance().request(url, params, headers, method);
                // Only status 200 counts as success; any other positive code goes to the last
                // branch.
                if (response != null && response.getCode() == 200) {
                    try {
                        T data = HttpHelper.getInstance().getParser().parse(response.getBody(), callback);
                        CallbackHelper.dispatchSuccess(callback, data);
                    } catch (Exception e) {
                        // A parse failure is reported with the literal code -10001 and the
                        // parser's exception.
                        CallbackHelper.dispatchFailure(callback, -1_0001, e);
                    }
                } else if (response == null || response.getCode() < 0) {
                    CallbackHelper.dispatchFailure(callback, ErrorMessage.NET_ERROR.getCode(),
                            response == null || response.getError() == null ? new Exception("request onFailure") : response.getError());
                } else {
                    // Other statuses pass the HTTP code, with the body as the message text; a null
                    // body becomes "null".
                    CallbackHelper.dispatchFailure(callback, response.getCode(), new Exception(String.valueOf(response.getBody())));
                }
                // Runs after whichever branch was taken, so finish always comes last.
                CallbackHelper.dispatchFinish(callback);
            }
        });
    }
}
