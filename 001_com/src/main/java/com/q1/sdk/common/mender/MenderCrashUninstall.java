/*
 * Reacts to a captured crash stack trace by queuing two tasks on the CORE thread pool. One task
 * reports a "q1sdk_crash" event. The other classifies the trace by substring keywords into bit
 * flags: 1 for Unity, 2 for SDK and 4 for native signal crashes. The installed patch is kept when
 * the Unity or native flag is set without the SDK flag. A trace matching no keyword (0), or any
 * trace with the SDK flag, uninstalls an installed patch. An empty trace leaves everything
 * untouched.
 */
package com.q1.sdk.common.mender;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.mender.MenderUtils;

import java.util.HashMap;

public final class MenderCrashUninstall {

    public static Q1Tag getTag() {
        return Q1Object.Q1MenderObject.getTag();
    }

    /**
     * 捕获到崩溃时上报, 非 unity/native 崩溃或发生 sdk 崩溃时卸载补丁
     */
    public static void onCrashUninstallMender(String stackTrace) {
        Q1LogUtils.w(getTag(), "Mender, 捕获到崩溃: " + stackTrace);

        // Both tasks are only queued, so this method returns before either report or any uninstall
        // happens.
        ReportUninstallMender reportUninstallMender = new ReportUninstallMender();
        reportUninstallMender.setStackTrace(stackTrace);
        ThreadPoolSchedulerDef
                .getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.CORE)
                .run(reportUninstallMender);

        ReportCrash reportCrash = new ReportCrash();
        reportCrash.setStackTrace(stackTrace);
        ThreadPoolSchedulerDef
                .getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.CORE)
                .run(reportCrash);
    }

    /**
     * The constructor is private, so only MenderCrashUninstall creates this task. The trace is
     * reported as given, even when it is null or empty.
     */
    public static class ReportCrash implements Runnable {

        public String stackTrace;

        private ReportCrash() {
        }

        @Override
        public void run() {
            HashMap<String, Object> reportParams = new HashMap<>();
            reportParams.put("stack_trace", stackTrace);
            Q1Logger.report("q1sdk_crash", reportParams, getTag());
        }

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }
    }

    public static class ReportUninstallMender implements Runnable {

        public String stackTrace;

        private ReportUninstallMender() {
        }

        @Override
        public void run() {
            int crashType = crashType(stackTrace);
            // An empty or null trace stops here, with no log, report or uninstall.
            if (-1 == crashType) {
                // stack trace 为空
                return;
            }

            boolean isUnityCrash = false;
            if ((crashType & 0x01) == 0x01) {
                isUnityCrash = true;
                Q1LogUtils.d(getTag(), "unity崩溃，stack track: " + stackTrace);
            }
            boolean isNativeCrash = false;
            if ((crashType & 0x04) == 0x04) {
                isNativeCrash = true;
                Q1LogUtils.d(getTag(), "native崩溃，stack track: " + stackTrace);
            }

            boolean isSDKCrash = false;
            if ((crashType & 0x02) == 0x02) {
                isSDKCrash = true;
                Q1LogUtils.d(getTag(), "sdk崩溃，stack track: " + stackTrace);
            }

            // An unrecognised trace is logged and then falls through to the uninstall check,
            // because none of the keep conditions is met.
            if (0 == crashType) {
                Q1LogUtils.d(getTag(), "无法识别崩溃类型，stack track: " + stackTrace);
            }

            // 确认是unity或者native崩溃, 且没有发生sdk崩溃, 不卸载补丁, 直接返回
            if ((isUnityCrash || isNativeCrash) && !isSDKCrash) {
                Q1LogUtils.d(getTag(), "确认是unity或者native崩溃，且没有发生sdk崩溃，不卸载补丁。stack track: " + stackTrace);
                return;
            }

            // The uninstall report and the uninstall itself happen only when a patch is currently
            // installed.
            boolean isInstalledPatch = MenderUtils.isMenderInstalled();
            Q1LogUtils.w(getTag(), "Mender, 捕获到崩溃，是否已安装补丁: " + isInstalledPatch);

            if (isInstalledPatch) {

                HashMap<String, Object> reportParams = new HashMap<>();
                reportParams.put("reason", "q1sdk_crash");
                // The version is read before uninstall, so the report names the patch that is
                // being removed.
                reportParams.put("uninstall_patch_version", MenderUtils.patchVersion());
                reportParams.put("stack_trace", stackTrace);
                Q1Logger.report("mender_auto_uninstall", reportParams, getTag());

                Q1LogUtils.i(getTag(), "Mender, 捕获到崩溃，检查到已安装补丁包，开始卸载补丁..");
                MenderUtils.uninstall();
                Q1LogUtils.i(getTag(), "Mender, 补丁卸载完成..");
            }
        }

        /**
         * -1: stack trace 为空
         * 其余按位组合:
         * 0: 无法识别类型
         * 1: unity  崩溃
         * 2: sdk    崩溃
         * 4: native 崩溃
         */
        private int crashType(String stackTrace) {
            if (TextUtils.isEmpty(stackTrace)) {
                return -1;
            }

            String[] unityKeyword = {
                    "libunity.so",
                    "at libunity",
                    "at libxlua",
                    "UnityMain  >>>",
                    "UnityFramework",
                    "libil2cpp.so",
                    "Unity version",
                    "UnityMain",
            };
            // Matches any trace containing "com.q1", including frames from any class in packages
            // under that prefix.
            String[] sdkKeyword   = {
                    "com.q1",
            };

            // Each keyword loop breaks on its first match, so each flag is added at most once and
            // the sum equals a bitwise OR. For example, a trace with "libunity.so" and "com.q1"
            // gives 1 + 2 = 3; the SDK bit is set, so an installed patch is uninstalled.
            int result = 0;

            for (String unityStr : unityKeyword) {
                if (stackTrace.contains(unityStr)) {
                    result += 0x01;
                    break;
                }
            }

            for (String sdkStr : sdkKeyword) {
                if (stackTrace.contains(sdkStr)) {
                    result += 0x02;
                    break;
                }
            }

            // The native flag needs "fault addr" together with SIGSEGV, SIGABRT or SIGBUS. A
            // SIGSEGV trace with a fault address and no Unity or "com.q1" text scores 4, and the
            // patch is kept.
            if ((stackTrace.contains("fault addr") && stackTrace.contains("SIGSEGV"))
                    || (stackTrace.contains("fault addr") && stackTrace.contains("SIGABRT"))
                    || (stackTrace.contains("fault addr") && stackTrace.contains("SIGBUS"))) {
                result += 0x04;
            }

            return result;
        }

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }
    }
}
