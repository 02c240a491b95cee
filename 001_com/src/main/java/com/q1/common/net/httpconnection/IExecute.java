package com.q1.common.net.httpconnection;

import com.q1.common.net.callback.ResponseCallback;

import java.util.Map;

/**
 * Runs one request; method is get, post, postJson, patch or patchJson.
 */
public interface IExecute {
    <T> void execute(String method, String url, Map<String, Object> params, Map<String, Object> headers,
                     ResponseCallback<T> callback);
}
