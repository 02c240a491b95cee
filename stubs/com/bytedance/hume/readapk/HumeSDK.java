// Stand-in for the ByteDance channel reader (com.bytedance.hume.readapk.HumeSDK): the app here is not
// an installed, channel-written APK, so no channel is found (null).
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
