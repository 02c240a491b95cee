// Stand-in for the channel reader (com.leon.channel.reader.ChannelReader): it writes no channel, so it
// finds none (null) in the APK file it is given.
package com.leon.channel.reader;

import java.io.File;

public class ChannelReader {
    public static String getChannelByV1(File apkFile) {
        return null;
    }

    public static String getChannelByV2(File apkFile) {
        return null;
    }
}
