/*
 * Checks and clears hot-fix patches for four fixed module ids (pay, user, core and channel)
 * through the Mender library. isMenderInstalled asks each module whether its patch is installed
 * and returns true if any one is. patchVersion reads each module's stored patch version and packs
 * all four into a JSON string. uninstall asks MenderManager to remove each module's patch in turn.
 */
package com.q1.sdk.mender;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.mender.MenderManager;
import com.q1.mender.core.Mender;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热修复工具类
 */
public class MenderUtils {

    /**
     * Module ids passed to the Mender calls; every method below uses all four.
     */
    public static final String MENDER_ID_PAY = "pay";
    public static final String MENDER_ID_USER = "user";
    public static final String MENDER_ID_CHANNEL = "channel";
    public static final String MENDER_ID_CORE = "core";

    public static boolean isMenderInstalled() {
        boolean isInstalled = false;

        // All four checks run before the result is decided, so the log line shows every module's
        // state instead of stopping at the first installed patch.
        boolean payModulePatchInstalled = Mender.with(MENDER_ID_PAY).isPatchInstalled();
        boolean userModulePatchInstalled = Mender.with(MENDER_ID_USER).isPatchInstalled();
        boolean coreModulePatchInstalled = Mender.with(MENDER_ID_CORE).isPatchInstalled();
        boolean channelModulePatchInstalled = Mender.with(MENDER_ID_CHANNEL).isPatchInstalled();

        Q1LogUtils.d(Q1Tag.Q1_MENDER, "MenderUtils.isMenderInstalled(), payModulePatchInstalled: " + payModulePatchInstalled +
                ", userModulePatchInstalled: " + userModulePatchInstalled +
                ", coreModulePatchInstalled: " + coreModulePatchInstalled +
                ", channelModulePatchInstalled: " + channelModulePatchInstalled);

        if (payModulePatchInstalled || userModulePatchInstalled || coreModulePatchInstalled || channelModulePatchInstalled) {
            isInstalled = true;
        }
        return isInstalled;
    }

    public static String patchVersion() {
        int payPatchVersion = SpHelper.getPatchVersion(MENDER_ID_PAY);
        int userPatchVersion = SpHelper.getPatchVersion(MENDER_ID_USER);
        int corePatchVersion = SpHelper.getPatchVersion(MENDER_ID_CORE);
        int channelPatchVersion = SpHelper.getPatchVersion(MENDER_ID_CHANNEL);

        // Keys are fixed, e.g. versions 2, 0, 5, 0 give
        // {"pay_patch_version":2,"user_patch_version":0,"core_patch_version":5,"channel_patch_version":0}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_patch_version", payPatchVersion);
            jsonObject.put("user_patch_version", userPatchVersion);
            jsonObject.put("core_patch_version", corePatchVersion);
            jsonObject.put("channel_patch_version", channelPatchVersion);
        } catch (JSONException e) {
            // If a put fails, the keys added before it stay, so the returned string can hold fewer
            // than four versions.
            Q1LogUtils.w(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion(), JSONException: " + e.getMessage());
        }
        String ret = jsonObject.toString();
        Q1LogUtils.d(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion(), ret: " + ret);
        return ret;
    }

    public static void uninstall() {
        MenderManager.uninstall(MENDER_ID_PAY);
        MenderManager.uninstall(MENDER_ID_USER);
        MenderManager.uninstall(MENDER_ID_CORE);
        MenderManager.uninstall(MENDER_ID_CHANNEL);
    }

}
