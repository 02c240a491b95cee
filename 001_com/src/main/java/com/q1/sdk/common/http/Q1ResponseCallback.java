/*
 * Turns the object handed back by an HTTP request into a Response for the shared base callback. An
 * object that already is a Response is passed on as is, and anything else is serialized to JSON
 * with GsonUtils and read back as a Response. Builder.builder() creates the callback from the
 * builder's settings. Every method here first asks PatchProxy whether a patch replaces it, and
 * when proxyResult.isSupported it returns the patched result instead of running its own body.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.entity.Response;

public class Q1ResponseCallback<T> extends Q1BaseResponseCallback<Object, T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Builder<T> extends BaseBuilder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Q1ResponseCallback<T> builder() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 475,
                    new Class[0], Q1ResponseCallback.class);
            if (proxyResult.isSupported) {
                return (Q1ResponseCallback<T>) proxyResult.result;
            }
            return new Q1ResponseCallback<>(this);
        }
    }

    public Q1ResponseCallback(Builder<T> parameter) {
        super(parameter);
    }

    @Override
    public Response getResponse(Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 474,
                new Class[]{Object.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // The cast selects the Response overload; without it this call would bind to
        // getResponse(Object) and recurse. A body parsed as plain JSON is read into a Response.
        return getResponse(object instanceof Response ? (Response<Object>) object
                : GsonUtils.toBean(GsonUtils.toJson(object), Response.class));
    }

    /**
     * Identity overload that both branches of getResponse(Object) end in, so the Response reaches
     * the caller unchanged.
     */
    public Response<Object> getResponse(Response<Object> result) {
        return result;
    }
}
