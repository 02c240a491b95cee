/*
 * Builds, signs and sends JSON HTTP requests through HttpUtils on behalf of subclasses, which
 * supply the access token. The GET, POST and PATCH methods wrap the caller's InnerCallback in a
 * Q1ResponseCallback built by getQ1ResponseCallback, which also carries the current viewID. The
 * "WithHeaders" variants call setHeaderToken first and then send the shared mHeaders map, which
 * setEmulatorLogin can also fill, so its entries persist across requests on the same instance.
 * getPublicParams, putSignParams and urlEncodeParams prepare query parameters: a key-sorted copy
 * is signed, the sign is written back into the caller's map, and only then are the values
 * URL-encoded. Most methods first ask PatchProxy whether a patch replaces them and, if so, return
 * the patch's result instead of running their own body.
 */
package com.q1.sdk.common.http;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义的HTTP请求接口
 */
public abstract class BaseApiRequest {
    /**
     * Passed to every PatchProxy.proxy call below together with that method's own index. When the
     * returned result has isSupported set, the method returns the patched result or simply
     * returns, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // ================= 公共参数 ==========================
    public final boolean sShowLoading = true;
    public final boolean sUnShowLoading = false;
    /**
     * Shared by all requests made on this instance. Entries put by setHeaderToken or
     * setEmulatorLogin stay until they are overwritten or removed, but only the WithHeaders
     * methods send them; getJson and postJson ignore this map.
     */
    public final Map<String, Object> mHeaders = new HashMap<>();

    /**
     * Copied into each response callback when it is built, so setViewID must be called before the
     * request it should tag. Until then it is the empty string.
     */
    public String viewID = "";

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    /**
     * Log tag for this class, taken from Q1Object.Q1HttpObject unless a patch supplies one.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 429, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1HttpObject.getTag();
    }

    /**
     * 获取accessToken
     *
     * @return accessToken
     */
    public abstract String accessToken();

    public void setHeaderToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 432, new Class[0], void.class).isSupported) {
            return;
        }

        // The header is rebuilt from accessToken() on each call and replaces any earlier value. A
        // null token yields the literal text "Bearer null", because of string concatenation.
        mHeaders.put("Authorization", "Bearer " + accessToken());
    }

    /**
     * 模拟器处理
     * 0 禁止
     */
    public void setEmulatorLogin() {
        // Value written into both simulator headers; the doc comment above gives 0 as the
        // forbidden value.
        Integer x = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], void.class).isSupported) {
            return;
        }

        // Each flag is re-read on every call. The header is added when the action is forbidden and
        // removed otherwise, so a value left by an earlier call does not linger in mHeaders.
        if (EmulatorHelper.isForbidLogin()) {
            mHeaders.put("simulatorLogin", x);
            Q1LogUtils.i(getTag(), "http 不允许登录" + mHeaders.keySet().toString());
        } else {
            mHeaders.remove("simulatorLogin");
        }
        if (EmulatorHelper.isForbidRegister()) {
            mHeaders.put("simulatorRegister", x);
            Q1LogUtils.i(getTag(), "http 不允许注册" + mHeaders.keySet().toString());
        } else {
            mHeaders.remove("simulatorRegister");
        }
    }

    /**
     * 普通回调接口
     */
    public <T extends Object> DefaultResponseCallback<Response<Object>> getQ1ResponseCallback(
            String url, boolean isShowLoading, String method, Map<String, Object> data, InnerCallback<T> name) {
        // The boolean is boxed as a Byte (1 or 0) so it fits the Object[] argument list that
        // PatchProxy expects.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), method, data, name},
                this, changeQuickRedirect, false, 439,
                new Class[]{String.class, boolean.class, String.class, Map.class, InnerCallback.class},
                DefaultResponseCallback.class);
        if (result.isSupported) {
            return (DefaultResponseCallback) result.result;
        }
        // Builds the wrapper from the URL, the loading flag, the method label, the params, the
        // caller's callback and the current viewID. The wrapper is typed Response<Object> whatever
        // T is.
        return new Q1ResponseCallback.Builder<Object>()
                .url(url)
                .showLoading(isShowLoading)
                .method(method)
                .callback(name)
                .viewId(viewID)
                .params(data)
                .builder();
    }

    /**
     * 加密回调接口
     */
    public <T extends Object> DefaultResponseCallback<T> getEncryptResponseCallback(
            String url, boolean isShowLoading, String method, Map<String, Object> data, InnerCallback<T> name) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), method, data, name},
                this, changeQuickRedirect, false, 441,
                new Class[]{String.class, boolean.class, String.class, Map.class, InnerCallback.class},
                DefaultResponseCallback.class);
        if (result.isSupported) {
            return (DefaultResponseCallback) result.result;
        }
        // Same inputs as getQ1ResponseCallback, but builds a Q1EncryptResponseCallback typed by T.
        return new Q1EncryptResponseCallback.Builder<T>()
                .url(url)
                .showLoading(isShowLoading)
                .method(method)
                .callback(name)
                .viewId(viewID)
                .params(data)
                .builder();
    }

    /**
     * Same inputs again, building a Q1StringResponseCallback typed by T.
     */
    public <T extends Object> DefaultResponseCallback<T> getStringResponseCallback(
            String url, boolean isShowLoading, String method, Map<String, Object> data, InnerCallback<T> name) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), method, data, name},
                this, changeQuickRedirect, false, 440,
                new Class[]{String.class, boolean.class, String.class, Map.class, InnerCallback.class},
                DefaultResponseCallback.class);
        if (result.isSupported) {
            return (DefaultResponseCallback) result.result;
        }
        return new Q1StringResponseCallback.Builder<T>()
                .url(url)
                .showLoading(isShowLoading)
                .method(method)
                .callback(name)
                .viewId(viewID)
                .params(data)
                .builder();
    }

    // ================= GET ==========================

    /**
     * GET请求，方式：json
     *
     * @param url
     * @param isShowLoading
     * @param params
     * @param callback
     */
    public <T extends Object> void getJson(String url, boolean isShowLoading, Map<String, Object> params, InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 437,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }

        // Plain GET with no headers, even if mHeaders holds entries.
        HttpUtils.get(url, params, getQ1ResponseCallback(url, isShowLoading, "get", params, callback));
    }

    public <T extends Object> void getJsonWithHeaders(String url, boolean isShowLoading, Map<String, Object> params, InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 438,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }

        // Refreshes Authorization just before the send so the current token is used. The log line
        // prints only header keys, not their values.
        setHeaderToken();
        Q1LogUtils.d(getTag(), "getJsonWithHeaders to url:" + url + ", mHeaders keys: " + mHeaders.keySet().toString());
        HttpUtils.get(url, params, mHeaders, getQ1ResponseCallback(url, isShowLoading, "get", params, callback));
    }

    // ================= POST ==========================

    /**
     * POST 请求，方式：json
     *
     * @param url
     * @param isShowLoading
     * @param params
     * @param callback
     */
    public <T extends Object> void postJson(String url, boolean isShowLoading, Map<String, Object> params, InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 435,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }

        // Plain POST without mHeaders; the params are sent as a JSON body by HttpUtils.postJson.
        HttpUtils.postJson(url, params, getQ1ResponseCallback(url, isShowLoading, "post", params, callback));
    }

    public <T extends Object> void postJsonWithHeaders(String url, boolean isShowLoading, Map<String, Object> params, InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 436,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }

        // Token set first, so this request and any later WithHeaders call on this instance carry
        // it.
        setHeaderToken();
        HttpUtils.postJson(url, params, mHeaders, getQ1ResponseCallback(url, isShowLoading, "post", params, callback));
    }


    // ================= PATCH ==========================

    /**
     * Patch 请求，方式：json
     *
     * @param url
     * @param isShowLoading
     * @param params
     * @param callback
     */
    public <T extends Object> void patchJsonWithHeaders(String url, boolean isShowLoading, Map<String, Object> params, InnerCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isShowLoading ? (byte) 1 : (byte) 0), params, callback}, this,
                changeQuickRedirect, false, 434,
                new Class[]{String.class, boolean.class, Map.class, InnerCallback.class}, void.class).isSupported) {
            return;
        }

        // Same token step as the other WithHeaders methods, then the request is labelled "patch"
        // in the callback.
        setHeaderToken();
        HttpUtils.patchJson(url, params, mHeaders, getQ1ResponseCallback(url, isShowLoading, "patch", params, callback));
    }

    /**
     * 公共参数
     */
    public Map<String, Object> getPublicParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 430, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        // A new TreeMap on each call, so the timestamp is fresh. Natural key order makes iteration
        // run appid, clienttype, encryptflag, pid, timestamp, uuid.
        Map<String, Object> queryParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        queryParams.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        queryParams.put("appid", Q1MetaUtils.appId());
        queryParams.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        queryParams.put("clienttype", 2);
        queryParams.put("timestamp", TimeUtils.getNowTimeStamp());
        queryParams.put("encryptflag", 4);

        return queryParams;
    }

    /**
     * 包装Url
     *
     * @param control 接口标识
     * @param data    业务参数
     * @return String
     */
    public String wrapperUrl(Router.Cmd control, Map<String, Object> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{control, data}, this, changeQuickRedirect, false, 431,
                new Class[]{Router.Cmd.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Appends data exactly as StringUtil.convertMap2String renders it. Nothing is encoded
        // here, so values that need encoding must go through putSignParams or urlEncodeParams
        // first. The "?" is added even when data is empty.
        StringBuilder httpurl = new StringBuilder(Router.makeUrl(control));
        httpurl.append("?");
        httpurl.append(StringUtil.convertMap2String(data));
        return httpurl.toString();
    }

    /**
     * 获取签名后的参数
     *
     * @param first  一级参数
     * @param second 二级参数
     * @return sign
     */
    public String putSignParams(Map<String, Object> first, Map<String, Object> second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 425,
                new Class[]{Map.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Sorted copy so the string to sign does not depend on the caller map's order. The
        // parameter second is folded in as a JSON "body" entry only when it is non-null and
        // non-empty; first itself never gains a "body" key.
        final Map<String, Object> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(first);
        if (second != null && second.size() > 0) {
            treeMap.put("body", GsonUtils.toJson(second));
        }


        // HMAC-SHA256 keyed with the app key. The order matters: the sign is computed over the raw
        // values, then stored in first, then every value in first, including sign, is URL-encoded
        // in place. Encoding before signing would change the signed string.
        String sign = HMACSHA256Helper.sha256_HMAC(StringUtil.convertMap2String(treeMap), Q1MetaUtils.appKey());
        first.put("sign", sign);
        urlEncodeParams(first);
        return sign;
    }

    /**
     * 获取签名后的参数，对url进行encode
     *
     * @param first  一级参数
     * @param second 二级参数
     * @return sign
     */
    public String putSignParamsWithUrlEncode(Map<String, Object> first, Map<String, Object> second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 427,
                new Class[]{Map.class, Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        final Map<String, Object> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        treeMap.putAll(first);
        if (second != null && second.size() > 0) {
            String secondStr = GsonUtils.toJson(second);
            // Differs from putSignParams only here. The body JSON is URL-encoded before signing,
            // so the signed string holds the encoded body, while first is handled the same way.
            treeMap.put("body", URLEncoder.encode(secondStr));
        }

        String sign = HMACSHA256Helper.sha256_HMAC(StringUtil.convertMap2String(treeMap), Q1MetaUtils.appKey());
        first.put("sign", sign);
        urlEncodeParams(first);
        return sign;
    }

    /**
     * 获取签名后的参数（MD5，键名忽略大小写排序）
     *
     * @param first 一级参数
     * @param token 追加到待签名串末尾，可为空
     */

    public void putCouponSign(Map<String, Object> first, String token) {
        if (PatchProxy.proxy(new Object[]{first, token}, this, changeQuickRedirect, false, 426,
                new Class[]{Map.class, String.class}, void.class).isSupported) {
            return;
        }

        // Case-insensitive order. Keys that differ only in case compare as equal, so putAll keeps
        // a single entry: "Amount" and "amount" in first leave one key holding whichever value was
        // put last.
        final Map<String, Object> treeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.toLowerCase().compareTo(o2.toLowerCase());
            }
        });
        treeMap.putAll(first);
        String waitToSign = StringUtil.convertMap2String(treeMap);
        // A null or empty token adds nothing. Otherwise it is appended after the sorted
        // parameters.
        if (null != token && !token.isEmpty()) {
            waitToSign += token;
        }
        // The whole string is lower-cased before MD5, so a value's case does not affect the sign.
        // Unlike the HMAC methods, values in first are not URL-encoded here.
        String sign = HMACSHA256Helper.getMD5(waitToSign.toLowerCase());
        first.put("sign", sign);
    }

    /**
     * 编码参数
     *
     * @param params
     */
    public void urlEncodeParams(Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 428, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }

        // A null map is only logged; the caller gets no exception.
        if (params == null) {
            Q1LogUtils.e(getTag(), "urlEncodeParams() params is null");
            return;
        }
        // Each put below replaces the value of a key that already exists, which for a HashMap or
        // TreeMap does not change the map's structure, so iteration continues.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object o = entry.getValue();
            String value;
            if (o != null) {
                // The single-argument URLEncoder.encode uses the platform default charset; for
                // example, a space becomes "+".
                value = URLEncoder.encode(o.toString());
            } else {
                // A null value stays null in the map and is logged with its key.
                value = null;
                Q1LogUtils.e(getTag(), "urlEncodeParams() params的value 为空, key为" + key);
            }
            params.put(key, value);
        }
    }
}
