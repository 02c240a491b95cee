/*
 * Reads the channel string embedded in the installed APK. getApkPath takes sourceDir from the
 * ApplicationInfo. getChannel asks ChannelReader for the value in the V2 signature block first and
 * falls back to the V1 method when that is empty. The result is null when no path is available.
 */
package com.solratec.plugin.gdt.read;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.leon.channel.reader.ChannelReader;

import java.io.File;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        String apkPath = getApkPath(context);
        String channel = null;
        if (apkPath != null) {
            File apkFile = new File(apkPath);

            channel = ChannelReader.getChannelByV2(apkFile);
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelReader.getChannelByV1(apkFile);
            }
            Log.d("ChannelReaderUtil", "getChannel:" + channel);
        }
        return channel;
    }

    public static String getApkPath(Context context) {
        String apkPath = null;
        // Any Throwable raised while reading the application info is printed, and null is
        // returned.
        try {
            ApplicationInfo app = context.getApplicationInfo();
            if (app == null) {
                return null;
            }
            apkPath = app.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return apkPath;
    }

}
