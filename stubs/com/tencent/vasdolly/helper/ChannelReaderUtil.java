// Stand-in for the VasDolly channel reader (com.tencent.vasdolly.helper.ChannelReaderUtil): the app here
// is not an installed, channel-written APK, so no channel is found (null).
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
