/*
 * Process-wide helper, created once by the Instance holder on the first getInstance call, that
 * routes requests to one HttpConnectionImpl client and builds URL-encoded query strings. request
 * picks the client method by an exact, case-sensitive match on requestDataType (get, post,
 * postJson, patch, patchJson) and returns null for any other value.
 */
package com.q1.mender.http.helper;

import com.q1.mender.http.IHttpClient;
import com.q1.mender.http.entity.HttpResponse;
import com.q1.mender.http.impl.HttpConnectionImpl;
import com.q1.mender.http.parser.IHttpParser;
import com.q1.mender.http.parser.impl.DefaultHttpParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpHelper {

    private IHttpClient mHttpClient = new HttpConnectionImpl();

    private HttpHelper() {}

    public String getCompleteUrlByMap(final String url, final Map<String, Object> params) {
        // Appends a query only when params has entries: /p with {k=v} becomes /p?k=v, while an
        // empty or null map leaves the url as it is.
        return (params == null || params.size() == 0) ? url : (url + "?" + this.wrapperParams(params));
    }

    public static HttpHelper getInstance() {
        return Instance.sHelper;
    }

    public IHttpClient getHttpClient() {
        return mHttpClient;
    }

    public IHttpParser getParser() {
        return DefaultHttpParser.getInstance();
    }

    public HttpResponse request(final String url, final Map<String, Object> params, final String requestDataType) {
        // Same as the four-argument form with no header params.
        return this.request(url, params, null, requestDataType);
    }

    public HttpResponse request(final String url, final Map<String, Object> params,
                                final Map<String, Object> headerParams, final String requestDataType) {
        if ("get".equals(requestDataType)) {
            return mHttpClient.get(url, params, headerParams);
        } else if ("post".equals(requestDataType)) {
            return mHttpClient.post(url, params, headerParams);
        } else if ("postJson".equals(requestDataType)) {
            return mHttpClient.postJson(url, params, headerParams);
        } else if ("patch".equals(requestDataType)) {
            return mHttpClient.patch(url, params, headerParams);
        } else if ("patchJson".equals(requestDataType)) {
            return mHttpClient.patchJson(url, params, headerParams);
        }

        return null;
    }

    public String wrapperParams(Map<String, Object> params) {
        // Each key and value is encoded and joined as key=value&, then the last & is cut off; e.g.
        // {a="x y", b=1} gives a=x+y&b=1, in the map's iteration order. Null and empty maps give
        // an empty string.
        if ((params == null) || (params.size() == 0)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            sb.append(encodeParam(entry.getKey()));
            sb.append("=");
            sb.append(encodeParam(entry.getValue()));
            sb.append("&");
        }
        String wrapperedUrl = sb.toString();
        wrapperedUrl = wrapperedUrl.substring(0, wrapperedUrl.length() - 1);
        return wrapperedUrl;
    }

    private static String encodeParam(Object value) {
        // String.valueOf turns a null key or value into the text null; the catch returns the raw
        // text only if UTF-8 were unsupported, which every Java platform must support.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    private static class Instance {
        private static final HttpHelper sHelper = new HttpHelper();
    }
}
