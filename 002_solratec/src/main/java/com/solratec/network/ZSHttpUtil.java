/*
 * Wraps one shared OkHttp client for GET, form POST and JSON POST calls, each reported to an
 * IZSHttpListenter through onSuccess with the raw body text or onFailed with an integer code. Each
 * of the six public get/post methods first hands its URL to AlternativePingHelper.checkUrl with a
 * callback. The URL that callback receives becomes the request target, which getFinalRequest
 * builds with an Authorization header chosen from the listener's tag, a sanitized User-Agent and a
 * Bundle tag carrying the action type. Asynchronous calls are enqueued and end in handleResponse,
 * while postSync blocks in execute() on whatever thread invokes the check callback. The client and
 * the User-Agent string are built lazily once and then shared as static state.
 */
package com.solratec.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSHttpCheckListenter;
import com.solratec.listener.IZSHttpListenter;
import com.solratec.opencore.ZSApplication;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:网络请求  OKhttp封装使用
 */

public class ZSHttpUtil {
    /**
     * Shared client created on first use by getOkHttpClient; every request in this class goes
     * through it, so connections and interceptors are reused.
     */
    private static OkHttpClient okHttpClient;

    // 请求json体数据
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static String TAG = "ZSHttpUtil";

    /**
     * Lazy singleton; synchronized makes concurrent first callers see one instance instead of each
     * building its own client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = getsafeOkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * Connect, write and read each time out after 10 seconds. Application interceptors run in the
     * order added, so NetworkIntercepter sees each request before TokenInterceptor does.
     */
    private static OkHttpClient getsafeOkHttpClient() {
        OkHttpClient _okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取数据超时时间
                .addInterceptor(new NetworkIntercepter())
                .addInterceptor(new TokenInterceptor())
                .build();
        return _okHttpClient;
    }

    /**
     * Cached User-Agent, filled on the first getUserAgent call and returned unchanged afterwards.
     */
    private static String UaStr;

    private static String getUserAgent(Context context) {
        if (!TextUtils.isEmpty(UaStr)){
            return UaStr;
        }

        String userAgent = "";
        // WebSettings.getDefaultUserAgent exists from API 17; older devices, and any exception on
        // newer ones, fall back to the JVM's http.agent property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        UaStr = sb.toString();
        System.out.println("getUserAgent: "+UaStr);
        return UaStr;
    }

    /**
     * get 请求
     *
     * @param url
     * @param callBack
     */
    public static void get(final String url,final IZSHttpListenter callBack, ZSActionType actionType) {
        // Building and sending happen inside onCall; an exception thrown there is only printed, so
        // callBack gets no onFailed from this catch.
        IZSHttpCheckListenter scals = new IZSHttpCheckListenter() {
            @Override
            public void onCall(String myUrl) {
                try {
                    commonGet(ZSHttpUtil.getRequestForGet(myUrl,url, null,  callBack,actionType),callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // checkUrl receives the caller's URL; whatever URL it passes to onCall becomes the request
        // target, and the original url travels on as headUrl.
        AlternativePingHelper.checkUrl(url,scals,actionType);
    }


    /**
     * get 请求
     *
     * @param url
     * @param callBack
     */
    public static void get(final String url,final HashMap<String, String> params,final IZSHttpListenter callBack,ZSActionType actionType) {
        IZSHttpCheckListenter scals = new IZSHttpCheckListenter() {
            @Override
            public void onCall(String myUrl) {
                try {
                    commonGet(ZSHttpUtil.getRequestForGet(myUrl,url, params, callBack,actionType),callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        AlternativePingHelper.checkUrl(url,scals,actionType);
    }



    /**
     * post 请求
     *
     * @param url
     * @param callBack
     */
    public static void post( final String url,final HashMap<String, Object> params,final IZSHttpListenter callBack,ZSActionType actionType) {
        // The map form is sent as an application/x-www-form-urlencoded body built by
        // getRequestForPost.
        IZSHttpCheckListenter scals = new IZSHttpCheckListenter() {
            @Override
            public void onCall(String mUrl) {
                try {
                    commonPost(ZSHttpUtil.getRequestForPost(mUrl,url, params, callBack,actionType),callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        System.out.println("AlternativePingHelper : post->"+url);
        AlternativePingHelper.checkUrl(url,scals,actionType);
    }


    /**
     * post 请求 ，同步
     *
     * @param params
     * @param callBack
     */
    public static void postSync( final String url,final HashMap<String, Object> params,final IZSHttpListenter callBack,ZSActionType actionType) {
        IZSHttpCheckListenter scals = new IZSHttpCheckListenter() {
            @Override
            public void onCall(String mUrl) {
                try {
                    commonPostSyns(ZSHttpUtil.getRequestForPost(mUrl,url, params, callBack,actionType),callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ZSLog.debug(TAG,actionType,"postSync "+Thread.currentThread().getName());
        // The extra true is the only argument that differs from the asynchronous post; onCall then
        // runs commonPostSyns, which blocks in execute() on whatever thread invokes it.
        AlternativePingHelper.checkUrl(url,scals,true,actionType);
    }


    /**
     * 发送Post请求     以 json 数据的方式传输
     *
     * @param url
     * @param jsonStr
     * @param callBack
     */
    public static void post(final String url, final String jsonStr, final IZSHttpListenter callBack,ZSActionType actionType) {
        // jsonStr is sent as-is with the JSON media type; it is not parsed or validated here.
        IZSHttpCheckListenter scals = new IZSHttpCheckListenter() {
            @Override
            public void onCall(String mUrl) {
                try {
                    commonPost(ZSHttpUtil.getRequestForPost(mUrl,url, jsonStr,callBack,actionType),callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        AlternativePingHelper.checkUrl(url,scals,actionType);
    }

    /**
     * 发送Post请求     以 json 数据的方式传输 同步
     *
     * @param url
     * @param jsonStr
     * @param callBack
     */
    public static void postSync(final String url, final String jsonStr, final IZSHttpListenter callBack,ZSActionType actionType) {
        IZSHttpCheckListenter scals = new IZSHttpCheckListenter() {
            @Override
            public void onCall(String mUrl) {
                try {
                    commonPostSyns(ZSHttpUtil.getRequestForPost(mUrl,url, jsonStr,callBack,actionType),callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        AlternativePingHelper.checkUrl(url,scals,true,actionType);
    }


    /**
     * The allowNet gate comes first; a null request, which getFinalRequest returns for a null or
     * empty URL, is dropped without any callback.
     */
    private static void commonGet(final Request request, final  IZSHttpListenter callBack) {
        if (!allowNet()) {
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
            return;
        }
        if (request != null) {
            try {
                Bundle tags = (Bundle) request.tag();
                assert tags != null;
                final ZSActionType actionType = callBack.getActionType();
                final Call  call = getOkHttpClient().newCall(request);
                // enqueue returns at once; onFailure and onResponse run later on OkHttp's
                // dispatcher threads, so callBack methods are not called on the caller's thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        ZSLog.error(TAG,actionType,"Failure--->" + e.getMessage());
                        callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) {
                        ZSLog.info(TAG,actionType,"Response--->" + response);
                        if (callBack != null && response != null) handleResponse(response,callBack);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
            }
        }
    }

    /**
     * Turns a non-200 response into an onFailed code. An empty body reports the HTTP status;
     * otherwise the body must be a JSON object and its "code" field is used, or 400 when absent.
     * Example: status 401 with body {"code":1002} gives onFailed(1002), and status 500 with an
     * empty body gives onFailed(500).
     */
    private static void handleResponseError(@NotNull Response response, IZSHttpListenter callBack) {
        ZSActionType actionType = callBack.getActionType();
        try {
            String jsonstr = response.body().string();
            if (TextUtils.isEmpty(jsonstr)) {
                callBack.onFailed(response.code());
            } else {

                ZSLog.info(TAG,actionType,"handleResponseError---> " + jsonstr);
                JSONObject mjson = new JSONObject(jsonstr);
                int code = mjson.optInt("code", 400);
                ZSLog.info(TAG,actionType,"handleResponseError---code : "+code);
                // Tag 31 is also one of the tags that getFinalRequest signs with Basic
                // credentials.
                if (callBack.getTag() == 31){
                    // 此类请求失败时统一返回固定错误码
                    callBack.onFailed(2050018);
                }else {
                    callBack.onFailed(code);
                }
            }
        } catch (IOException e) {
            ZSLog.error(TAG,actionType,"IOException--->" + e.getMessage());
            e.printStackTrace();
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
        } catch (JSONException e) {
            ZSLog.error(TAG,actionType,"JSONException--->" + e.getMessage());
            e.printStackTrace();
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
        } catch (Exception e) {
            ZSLog.error(TAG,actionType,"Exception--->" + e.getMessage());
            e.printStackTrace();
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
        }
    }


    /**
     * Only status exactly 200 counts as success here; 201 or 204 go through handleResponseError.
     * The body text reaches onSuccess unparsed, so callers do their own JSON decoding.
     */
    private static void handleResponse(@NotNull Response response, IZSHttpListenter callBack) {
        if (response.code() != 200) {
            handleResponseError(response,callBack);
            return;
        }
        ZSActionType actionType = callBack.getActionType();
        try {
            String jsonstr = response.body().string();
            ZSLog.info(TAG,actionType,"handleResponse---> " + jsonstr);

            String finalJsonstr = jsonstr;
            callBack.onSuccess(finalJsonstr);
        } catch (IOException e) {
            ZSLog.error(TAG,actionType,"IOException--->" + e.getMessage());
            e.printStackTrace();
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
        } catch (Exception e) {
            ZSLog.error(TAG,actionType,"Exception--->" + e.getMessage());
            e.printStackTrace();
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
        }
    }


    /**
     * Runs the call on the current thread and reports before returning. Unlike handleResponse, any
     * 2xx status counts as success through isSuccessful, and a failure reports the HTTP status
     * rather than a code read from the body.
     */
    private static void commonPostSyns(final Request mrequest, final  IZSHttpListenter callBack) {

        //同步请求
        if (!allowNet()) {
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
            return;
        }
        if (mrequest != null) {
            try {
                Response response = getOkHttpClient().newCall(mrequest).execute();
                ZSActionType actionType = callBack.getActionType();
                if (response.isSuccessful()) {
                    String msg = response.body().string();
                    ZSLog.info(TAG,actionType,"commonPostSyns: "+msg);
                    callBack.onSuccess(msg);
                } else {
                    ZSLog.info(TAG,actionType,"commonPostSyns : "+response.code());
                    // The body is not read on this path, so the response is closed to release its
                    // connection; code() still works after close because the status line is
                    // already held.
                    response.close();
                    callBack.onFailed(response.code());
                }

            } catch (IOException e) {
                e.printStackTrace();
                callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
            }
        }
    }


    /**
     * Same flow as commonGet without reading the request tag; the action type is taken before
     * enqueue so both callbacks log with it.
     */
    private static void commonPost(final Request request, final  IZSHttpListenter callBack) {

        //正常请求
        if (!allowNet()) {
            callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
            return;
        }
        if (request != null) {
            final ZSActionType actionType = callBack.getActionType();
            try {
                Call call = getOkHttpClient().newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        ZSLog.error(TAG,actionType,"Failure--->" + e.getMessage());
                        callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) {
                        if (callBack != null) {
                            ZSLog.info(TAG,actionType,"response code : "+response.code());
                            handleResponse(response,callBack);
                        }

                    }
                });
            } catch (Exception e) {
                callBack.onFailed(ZSCodeConstants.ERR_URL_ERROR);
            }
        }


    }


    /**
     * Returns true unconditionally, so the network guards in commonGet, commonPost and
     * commonPostSyns never fail.
     */
    private static boolean allowNet() {
        return true;
    }


    /**
     * Builds the final request, or returns null for a null or empty url; a non-null body makes it
     * a POST, otherwise a GET.
     */
    private static Request getFinalRequest(RequestBody body, String url,String headUrl, IZSHttpListenter callback,ZSActionType actionType) {
        Request finalRequest = null;
        if (url != null && !"".equals(url)) {
            Request.Builder builder = new Request.Builder();
            String mToken = "", mTokenType = "";
            int msgTag = callback.getTag();  //根据消息类型决定使用哪种身份信息
            // Tags 1 and 26 send no Authorization header, tags 4 and 31 use Basic credentials, and
            // every other tag uses the cached token type and access token.
            if (msgTag != 1 && msgTag != 26) {
                if (msgTag != 4 && msgTag != 31) {
                    mToken = ZSDataCache.getInstance().getAccessToken();
                    mTokenType = ZSDataCache.getInstance().getTokenType();
                } else {
                    //使用 appkey,appSecret 认证
                    mTokenType = "Basic";
                    // The Basic value is Base64 of "appKey:appSecret" without line breaks; for key
                    // "k" and secret "s" the header becomes "Basic azpz".
                    String bt = ZSDataCache.getInstance().getAppKey()+ ":"+ZSDataCache.getInstance().getAppScret();
                    mToken =  Base64.encodeToString(bt.getBytes(),  Base64.NO_WRAP);
                }
            }
            // The header is set only when both parts are non-empty, so a missing cached token
            // leaves the request unauthenticated; with type "Bearer" and token "abc" the header is
            // "Bearer abc".
            if (!TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mTokenType)) {
                String tokenHeader = mTokenType + " " + mToken;
                builder.header("Authorization", tokenHeader);//token
            }
            builder.addHeader("Content-Type", "application/json");//设置文档格式
            // Removing first ensures the addHeader below leaves exactly one User-Agent on the
            // builder.
            builder.removeHeader("User-Agent");
            builder.addHeader("User-Agent", getUserAgent(ZSApplication.getApp()));
            if (body != null) {
                builder.post(body).url(url);
            } else {
                builder.get().url(url);
            }
            // The action type's ordinal is stored in the listener's Bundle under
            // "ZSActionTypeKey", and the request is tagged with callback.getBoudle() so commonGet
            // can read it back through request.tag().
            Bundle tags = callback.getBoudle();
            tags.putInt("ZSActionTypeKey",actionType.ordinal());
            builder.tag(callback.getBoudle());
            finalRequest = builder.build();
        }

        return finalRequest;

    }

    /**
     * Query parameters are appended to url first; the null body then makes getFinalRequest build a
     * GET.
     */
    private static Request getRequestForGet(String url, String headUrl,HashMap<String, String> params, IZSHttpListenter callback,ZSActionType actionType){
        String completeUrl = ZSHttpUtil.paramsToString(url, params);
        return ZSHttpUtil.getFinalRequest(null, completeUrl, headUrl,callback,actionType);
    }

    /**
     * A null map becomes an empty one, giving an empty form body; each value goes through
     * String.valueOf, so {"id": 5} is sent as id=5 and a null value as the text null.
     */
    private static Request getRequestForPost(String url, String headUrl,Map<String, Object> params, IZSHttpListenter callback,ZSActionType actionType){
        if (params == null) {
            params = new HashMap<>();
        }
        FormBody.Builder fm = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                fm.add(key, String.valueOf(params.get(key)));
            }
        }
        RequestBody requestBody = fm.build();
        ZSLog.info(TAG,actionType,"getRequestForPost: " + params.toString());
        return ZSHttpUtil.getFinalRequest(requestBody, url, headUrl,callback,actionType);
    }

    private static Request getRequestForPost(String url, String headUrl,String jsonStr, IZSHttpListenter callback,ZSActionType actionType){
        // RequestBody.create with a MediaType and a String encodes the text in the media type's
        // UTF-8 charset.
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonStr);
        return ZSHttpUtil.getFinalRequest(body, url, headUrl,callback,actionType);
    }



    // get拼接参数
    private static String paramsToString(String url, HashMap<String, String> params) {
        // A null or empty map returns url unchanged. Otherwise one separator is added, "?" when
        // url has none yet and "&" when it already has a query, and pairs are then joined by "&";
        // "api/list" with {page:"2"} gives "api/list?page=2", and "api/list?a=1" gives
        // "api/list?a=1&page=2".
        if (params != null && params.size() != 0) {
            StringBuilder urlBuilder = new StringBuilder(url);

            int counter = 0;

            if (url.indexOf("?") == -1) {
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key are skipped, and a null value is written as "null". If
                // every key is null, the URL ends with a bare "?" or "&". Keys and values are
                // URL-encoded, so "&", "=", "+" or "#" in them stay part of the value.
                if (key != null) {
                    // counter counts written pairs so that only pairs after the first get a
                    // leading "&", which avoids a "?&" sequence.
                    if (counter == 0) {
                        urlBuilder.append(Uri.encode(key)).append("=").append(Uri.encode(value));
                    } else {
                        urlBuilder.append("&").append(Uri.encode(key)).append("=").append(Uri.encode(value));
                    }
                    ++counter;
                }
            }
            url = urlBuilder.toString();
        }

        return url;
    }
}
