/*
 * Starts the LogcatSDK log viewer when that library is on the classpath, and otherwise logs a
 * warning under the tag taken from Q1Object.
 */
package com.q1.sdk.utils;

import android.content.Context;

import com.hjq.logcat.LogcatSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class LogcatSdkUtil {

    /**
     * 初始化 Logcat 调试日志
     */
    public static void initLogcatSdk(Context context) {
        try {
            // Class.forName checks that the class is present before init is called. If it is
            // absent, ClassNotFoundException is caught and only a warning is logged.
            Class.forName("com.hjq.logcat.LogcatSDK");
            LogcatSDK.init(context);
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(getTag(), "没有集成LogcatSDK日志查看工具");
            e.printStackTrace();
        }
    }

    /**
     * 获取日志工具输出使用的 Tag
     */
    public static Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }
}
