/*
 * Parses a raw JSON string returned by an HTTP request into a Response<String> built from plain
 * text and int values. getResponse(Object) casts its argument to String and hands it to the String
 * overload. On empty input that overload reports to the exception listener and the inherited
 * callback; otherwise it copies five top-level keys into a new Response. As in the other
 * callbacks, each method first lets PatchProxy substitute a patched result.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1StringResponseCallback<T> extends Q1BaseResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Builder<T> extends BaseBuilder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Q1StringResponseCallback<T> builder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 479,
                    new Class[0], Q1StringResponseCallback.class);
            if (proxyResult.isSupported) {
                return (Q1StringResponseCallback<T>) proxyResult.result;
            }
            return new Q1StringResponseCallback<>(this);
        }
    }

    public Q1StringResponseCallback(Builder<T> parameter) {
        super(parameter);
    }

    @Override
    public Response getResponse(Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 478,
                new Class[]{Object.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // The cast assumes the request produced a String, so any other type throws
        // ClassCastException here.
        return getResponse((String) object);
    }

    public Response<String> getResponse(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 477,
                new Class[]{String.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response<String>) proxyResult.result;
        }
        // Null and "" both count as empty, and in that case the caller gets null after onFailure
        // has already been called with code -20000.
        if (TextUtils.isEmpty(result)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "Q1StringResponseCallback onSuccess result is empty");
            callback.onFailure(-20000, "Q1StringResponse result为空");
            return null;
        }
        Response<String> response = new Response<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The opt* calls never throw: a missing key gives "" for strings and 0 for ints, and a
            // nested object or array under a key is kept as its JSON text.
            response.setResult(jsonObject.optString("result"));
            response.setErrorCode(jsonObject.optInt("errorCode"));
            response.setCode(jsonObject.optInt("code"));
            response.setMessage(jsonObject.optString("message"));
            response.setData(jsonObject.optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(-20000, "Q1StringResponse 数据转换失败");
        }
        return response;
    }
}
