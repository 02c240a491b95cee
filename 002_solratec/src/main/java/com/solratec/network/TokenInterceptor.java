/*
 * Keeps OkHttp requests authorized by refreshing the access token or logging in again, then
 * resending. Before the first send, a token that TokenUtils reports as expired for the request's
 * tag is refreshed. Otherwise the request goes out as it is: a 401 reply leads to a refresh and
 * resend, and a 400 reply to a tag-31 request leads to a synchronous auto-login and resend. Each
 * path reads the request's Bundle tag: "tag", the action-type ordinal, and an optional "openId"
 * that defaults to the cached login openId. When the refresh or login fails, the original request
 * is sent unchanged.
 */
package com.solratec.network;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.solratec.listener.IZSHttpListenter;
import com.solratec.model.UserBean;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zscommon.ZSUserBeanMgr;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static final String TAG = "TokenInterceptor";

    /**
     * 刷新token后重新发起请求，刷新失败时按原请求发送
     */
    private Response doReferToken(Chain chain, ZSActionType actionType) throws IOException {
        Request request = chain.request();
        Bundle bundle = (Bundle) request.tag();
        int tag = bundle.getInt("tag");
        String openId = bundle.getString("openId", ZSDataCache.getInstance().getLoginOpenId());

        // The refresh runs synchronously on the OkHttp thread, so this call blocks until it ends;
        // only its boolean result decides whether the resent request carries the new token.
        boolean status = TokenUtils.referTokenSync(openId, actionType);
        ZSLog.error(TAG, actionType, "刷新结果：" + status);
        // Only whether a token exists is logged, as "***" or an empty string, so the token value
        // stays out of the log.
        ZSLog.error(TAG, actionType, "当前token：" + (TextUtils.isEmpty(ZSDataCache.getInstance().getAccessToken()) ? "" : "***"));

        Response response;
        if (status) {
            response = newResponse(chain);
        } else {
            request = chain.request();
            response = chain.proceed(request);
        }
        return response;
    }

    /**
     * Rebuilds the current request with the cached token as "Authorization: <type> <token>" when
     * both parts are non-empty; header() replaces any Authorization already on the request, so the
     * stale value is not sent as well. Tag-31 requests instead get Basic credentials and the
     * refresh token stored for the request's openId.
     */
    private Response newResponse(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        //token
        String mToken = ZSDataCache.getInstance().getAccessToken();
        String mTokenType = ZSDataCache.getInstance().getTokenType();
        if (!TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mTokenType)) {
            String tokenHeader = mTokenType + " " + mToken;
            builder.header("Authorization", tokenHeader);
        }
        builder.addHeader("Content-Type", "application/json");

        Request request = chain.request();
        Bundle bundle = (Bundle) request.tag();
        int tag = bundle.getInt("tag");
        String openId = bundle.getString("openId", ZSDataCache.getInstance().getLoginOpenId());
        // 刷新token请求：使用appKey/appSecret的Basic认证，并换上当前账号的refresh_token
        if (tag == 31) {
            mTokenType = "Basic";
            String bt = ZSDataCache.getInstance().getAppKey() + ":" + ZSDataCache.getInstance().getAppScret();
            // Example: app key "k" and secret "s" give "k:s", which encodes as "azpz", so the
            // header reads "Basic azpz"; NO_WRAP keeps a long value on one line.
            mToken = Base64.encodeToString(bt.getBytes(), Base64.NO_WRAP);
            if (!TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mTokenType)) {
                String tokenHeader = mTokenType + " " + mToken;
                builder.header("Authorization", tokenHeader);
            }
            builder.addHeader("Content-Type", "application/json");

            UserBean ub = ZSUserBeanMgr.getInstance().getAccount(openId);
            String refresh_token = ub.getRefreshToken();

            // Only form bodies get their refresh_token replaced; any other body is sent unchanged.
            // The new token is added as a plain value and form-encoded by the builder.
            if (request.body() instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oldFormBody = (FormBody) request.body();
                for (int i = 0; i < oldFormBody.size(); i++) {
                    if (oldFormBody.encodedName(i).equals("refresh_token")) {
                        newFormBody.add(oldFormBody.name(i), refresh_token);
                    } else {
                        // Other pairs are copied with addEncoded so text that is already encoded
                        // is not encoded again; a "%40" would otherwise turn into "%2540".
                        newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                    }
                }
                builder.method(request.method(), newFormBody.build());
            }
        }

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    /**
     * Uses the same resend rule as doReferToken, but after a synchronous account login for the
     * given openId instead of a token refresh.
     */
    private Response doAutoLogin(Chain chain, String openId, ZSActionType actionType) throws IOException {
        boolean status = TokenUtils.loginAccountSync(openId, actionType);
        ZSLog.error(TAG, actionType, "自动登录结果：" + status);
        ZSLog.error(TAG, actionType, "自动登录token：" + (TextUtils.isEmpty(ZSDataCache.getInstance().getAccessToken()) ? "" : "***"));

        Response response;
        if (status) {
            response = newResponse(chain);
        } else {
            Request request = chain.request();
            response = chain.proceed(request);
        }
        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Bundle bundle = (Bundle) request.tag();
        int tag = bundle.getInt("tag");
        int actionTypeNum = bundle.getInt(IZSHttpListenter.mActionTypeKey);
        ZSActionType actionType = ZSActionType.values()[actionTypeNum];
        Response response;
        // Refreshing before the first send avoids sending a token that is already known to be
        // expired.
        if (TokenUtils.isTokenExpired(tag, actionType)) {
            response = doReferToken(chain, actionType);
        } else {
            ZSLog.info(TAG, actionType, "tag - " + tag);
            request = chain.request();
            response = chain.proceed(request);
            ZSLog.info(TAG, actionType, "response code :" + String.valueOf(response.code()));
            if (response.code() == 401) {
                // The first response is closed before the chain runs again, so its body and
                // connection are released.
                response.close();

                response = doReferToken(chain, actionType);
            } else if (response.code() == 400 && tag == 31) {
                response.close();
                String openId = bundle.getString("openId", ZSDataCache.getInstance().getLoginOpenId());
                response = doAutoLogin(chain, openId, actionType);
            }
        }

        return response;
    }
}
