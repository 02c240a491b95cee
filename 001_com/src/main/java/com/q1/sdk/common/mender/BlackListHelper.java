/*
 * Checks whether this device's "BRAND_MODEL" string appears in a given device list and stores the
 * answer in the "Mender" SharedPreferences file. A match also sends a hotfix_unsupported_device
 * event to both the Thinking SDK and BC start report targets.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.List;

public class BlackListHelper {

    public static final String SP_KEY = "Mender";
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";

    public static void report(String device) {
        ReportApi.action("hotfix_unsupported_device")
                .params("device", device)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                .track();
    }

    public static void saveBlackList(Context context,
                                     List<String> deviceList) {
        // With brand "Foo" and model "Bar1" the key is "Foo_Bar1", so list entries must use the
        // same underscore form; case is ignored when comparing.
        String device = Build.BRAND + "_" + Build.MODEL;
        Q1LogUtils.i(Q1Tag.Q1_MENDER, "  当前设备型号: " + device);

        // The first match reports the device, stores true and returns at once, so duplicate
        // entries cause only one report. An empty list stores false.
        for (int i = 0; i < deviceList.size(); i++) {
            if (device.equalsIgnoreCase((deviceList.get(i)))) {
                Q1LogUtils.w(Q1Tag.Q1_MENDER, "  设备在黑名单中, " + device);

                report(device);
                BlackListHelper.saveIsInBlackList(context, true);
                return;
            }
        }

        Q1LogUtils.w(Q1Tag.Q1_MENDER, "  设备不在黑名单中, " + device);
        BlackListHelper.saveIsInBlackList(context, false);
    }

    public static void saveIsInBlackList(Context context,
                                         boolean isInBlackList) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
                .edit();
        // The flag is stored as an int, 1 or 0, so readers must use getInt rather than getBoolean.
        editor.putInt(IN_BLACK_LIST_KEY, isInBlackList ? 1 : 0);
        // commit writes to disk synchronously before the method returns.
        editor.commit();
    }

}
