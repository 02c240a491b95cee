/*
 * Decrypts an encrypted string body before the usual string-to-Response step of
 * Q1StringResponseCallback runs. getResponse decrypts the raw body with AESHelper using the key
 * from getPidKey. If the output is empty or an exception occurs, it calls the callback's onFailure
 * with -2 and returns null, which Q1BaseResponseCallback.onSuccess treats as no response. The
 * nested Builder sends builder, builder_2 and builder_3 to the same constructor, so a chain
 * started from the base builder still yields this decrypting type.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * <p>
 * 网络数据外表回调封装类
 * </p>
 */
public class Q1EncryptResponseCallback<T> extends Q1StringResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Q1EncryptResponseCallback(Builder<T> builder) {
        super(builder);
    }

    /**
     * Casts the result to String and delegates to the String overload; a non-String result would
     * throw ClassCastException here.
     */
    @Override
    public Response getResponse(Object result){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                470, new Class[]{Object.class}, Response.class);
        if (patchProxyResult.isSupported){
            return (Response) patchProxyResult.result;
        }
        return getResponse((String) result);
    }

    /**
     * 返回解密后的data
     *
     * @param result 数据
     * @return data
     */
    @Override
    public Response<String> getResponse(String result) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                469, new Class[]{String.class}, Response.class);
        if (patchProxyResult.isSupported){
            return (Response) patchProxyResult.result;
        }
        String desEncrypt = "";
        try {
            desEncrypt = AESHelper.desEncrypt(AESHelper.getPidKey(), result);
            // The decrypted plaintext is written to the debug log in full.
            Q1LogUtils.d(Q1Tag.Q1_HTTP, "解密成功：" + desEncrypt);
            // Empty decrypted output is treated as a failure with code -2, separate from the
            // exception branch's -2, so callers cannot tell the two apart by code alone.
            if (TextUtils.isEmpty(desEncrypt)) {
                //data数据为空
                if (null != callback) {
                    callback.onFailure(-2, "数据解密失败");//原返回数据不正确
                }
                return null;
            }
        } catch (Exception e) {
            // On an exception, -2 is sent to the callback and null is returned, so onSuccess then
            // drops the response.
            e.printStackTrace();
            InnerCallback<T> callback = this.callback;
            if (null != callback) {
                callback.onFailure(-2, "数据解析异常");//原返回数据不正确
            }
            return null;
        }
        // Only the decrypted text reaches Q1StringResponseCallback's getResponse(String), which
        // builds the Response that the base class then checks.
        return super.getResponse(desEncrypt);
    }

    public static class Builder<T> extends Q1StringResponseCallback.Builder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Q1StringResponseCallback builder() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 472,
                    new Class[0], Q1StringResponseCallback.class);
            if (patchProxyResult.isSupported){
                return (Q1StringResponseCallback) patchProxyResult.result;
            }
            return builder_3();
        }

        /**
         * Overriding builder_2 matters because CommonApiRequest.getConfig ends its chain with
         * builder_2; without this override the base version would call builder(), which here also
         * leads to builder_3.
         */
        @Override
        public Q1BaseResponseCallback builder_2(){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473,
                    new Class[0], Q1BaseResponseCallback.class);
            if (patchProxyResult.isSupported){
                return (Q1BaseResponseCallback) patchProxyResult.result;
            }
            return builder_3();
        }

        public Q1EncryptResponseCallback<T> builder_3(){
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 471,
                    new Class[0], Q1EncryptResponseCallback.class);
            if (patchProxyResult.isSupported){
                return (Q1EncryptResponseCallback) patchProxyResult.result;
            }
            // Passes the builder to the superclass constructor, which copies its url, method,
            // params, callback and flags.
            return new Q1EncryptResponseCallback<>(this);
        }
    }
}
