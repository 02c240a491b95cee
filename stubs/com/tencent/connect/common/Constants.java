// Stand-in for the QQ open SDK's keys (com.tencent.connect.common.Constants).
package com.tencent.connect.common;

public class Constants {
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_QRCODE = "KEY_QRCODE";
    public static final String KEY_ENABLE_SHOW_DOWNLOAD_URL = "KEY_ENABLE_SHOW_DOWNLOAD_URL";
}
