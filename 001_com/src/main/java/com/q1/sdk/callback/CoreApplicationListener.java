/*
 * Forwards the application lifecycle stages it receives from a proxying application to
 * InitCoreReportHelper, logging each one. On create it gives WebView a per-process data directory
 * on Android 9 and later, sets up the auto-size screen config, then reads the package's install
 * and update times and reports them with the time elapsed since first install. It also records how
 * long that reporting step took before sending the create report. Configuration changes are pushed
 * onto a LiveDataBus channel as well as reported, so other code can observe them.
 */
package com.q1.sdk.callback;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.AutoSizeHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Locale;

public class CoreApplicationListener implements IApplicationListener {

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyAttachBaseContext");
        InitCoreReportHelper.sharedInstance().reportOnAppAttachBaseContext();
    }

    @Override
    public void onProxyCreate(Application application) {
        // Both Application.getProcessName and WebView.setDataDirectorySuffix exist only from API
        // 28. The suffix must be set before any WebView is created in the process or the call
        // throws, so the failure is caught and logged and creation carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // 按进程名为 WebView 设置独立的数据目录
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                SDKLogUtils.i("WebView.setDataDirectorySuffix() exception msg: " + e.getMessage());
            }
        }

        AutoSizeHelper.sharedInstance().initAutoSizeConfig(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        SDKLogUtils.i("[CoreApplicationListener] onProxyCreate");
        PackageInfo pkInfo = AppUtils.getCurPackageInfo(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        //解析安装时间、更新时间、距首次安装的间隔
        String installTime = TimeUtils.convertTime(pkInfo.firstInstallTime, "yyyy-MM-dd HH:mm:ss");
        // Both timestamps come from PackageInfo in epoch milliseconds and are formatted as local
        // date-time strings.
        String lastUpdateTime = TimeUtils.convertTime(pkInfo.lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        // Elapsed time since first install in milliseconds; this millisecond value, not the
        // rounded iTime, is what gets reported.
        long intervalTime = time - pkInfo.firstInstallTime;
        // Seconds, rounded to two decimals with Locale.US so the decimal point stays '.' and
        // parseFloat can read the text back. For example, 123456 ms becomes 123.456, then
        // "123.46". The result is only logged.
        float iTime = intervalTime / (1000F);
        // 保留2位小数
        iTime = Float.parseFloat(String.format(Locale.US, "%.2f", iTime));
        SDKLogUtils.i("installTime = " + installTime
                + " lastUpdateTime = " + lastUpdateTime
                + " activate_time = " + time
                + " iTime = " + iTime
                + " intervalTime = " + intervalTime);
        // The current time is reported as the activation time, formatted the same way as the
        // install times.
        InitCoreReportHelper.sharedInstance().reportOnAppInstall(installTime, lastUpdateTime, TimeUtils.convertTime(time, "yyyy-MM-dd HH:mm:ss"), intervalTime);
        long endTime = System.currentTimeMillis();
        // The cost runs from the time captured above to now, so it covers the logging and the
        // install report but not the WebView or auto-size setup.
        InitCoreReportHelper.sharedInstance().setApplicationCostTotal(endTime - time);
        InitCoreReportHelper.sharedInstance().reportOnAppCreate(application);
    }

    @Override
    public void onProxyConfigurationChanged(Application application, Configuration newConfig) {
        // Observers of onConfigurationChanged get the new Configuration before it is logged and
        // reported.
        LiveDataBus.get().with(BusForeverConstant.User.onConfigurationChanged).setValue(newConfig);
        SDKLogUtils.i("[CoreApplicationListener] onProxyConfigurationChanged screenHeightDp=" + newConfig.screenHeightDp + " densityDpi=" + newConfig.densityDpi + " screenWidthDp=" + newConfig.screenWidthDp + " locale=" + newConfig.locale.toString());
        // densityDpi is turned into a String by concatenation because the report takes it as text.
        InitCoreReportHelper.sharedInstance().reportOnConfigurationChanged(newConfig.locale.toString(), newConfig.screenWidthDp, newConfig.screenHeightDp, "" + newConfig.densityDpi);
    }

    @Override
    public void onProxyTerminate(Application application) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyTerminate");
        InitCoreReportHelper.sharedInstance().reportOnAppTerminate();
    }
}
