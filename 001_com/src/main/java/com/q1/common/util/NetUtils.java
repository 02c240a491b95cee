package com.q1.common.util;

import android.net.Uri;

public class NetUtils {
    /** host of url, "" when there is none */
    public static String getHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }
}
