/*
 * Makes the inherited xposedInjet check public and returns its JSONObject result for the given
 * Application unchanged.
 */
package com.q1.sdk.common.utils.device.xposed;

import android.app.Application;

import org.json.JSONObject;

public class XposedHookHelper extends XposedHookInfo {

    public static JSONObject checkXposedInjet(Application application) {
        return xposedInjet(application);
    }
}
