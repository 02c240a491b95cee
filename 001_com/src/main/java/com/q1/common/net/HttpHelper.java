package com.q1.common.net;

import com.q1.mender.http.parser.IHttpParser;
import com.q1.mender.http.parser.impl.DefaultHttpParser;

/**
 * Parses response bodies into the callback's type argument (Gson).
 */
public class HttpHelper {
    private static final HttpHelper sInstance = new HttpHelper();

    public static HttpHelper getInstance() {
        return sInstance;
    }

    public IHttpParser getParser() {
        return DefaultHttpParser.getInstance();
    }
}
