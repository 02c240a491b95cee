// Stand-in for the Kuaishou channel reader (com.kwai.monitor.payload.TurboHelper): the app here is not
// an installed, channel-written APK, so no channel is found (null).
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
