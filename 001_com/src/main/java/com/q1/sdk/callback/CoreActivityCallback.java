/*
 * Forwards the host activity's lifecycle callbacks into the SDK. Each callback reports to
 * InitCoreReportHelper, and several also drive online-time tracking, the sensor listener, the
 * advertiser, push and permission handling. onCreate raises a start count that is kept in
 * AppRepository. onResume runs its checks, resume events and test-environment toast only after
 * ConfigUseCase reports that it is initialised. onPause runs its matching work with no such check.
 * isMainActivity compares the top task's activity with the Unity activity class name from
 * metadata.
 */
package com.q1.sdk.callback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.emulator.AppCheckHelper;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;
import com.q1.sdk.utils.TimeUtils;

import java.util.List;

public class CoreActivityCallback implements IActivityCallback {
    /**
     * Host activity, stored in attachBaseContext.
     */
    public Activity mActivity;
    /**
     * Launch count including this onCreate, written back to AppRepository.
     */
    public int start_count = 0;

    /***
     * 是否主界面
     */
    private boolean isMainActivity() {
        // Class name of the main activity, read from metadata. If it is null, isMainActivity
        // returns false.
        String mainActivityName = Q1MetaUtils.getUnityActivity();

        ActivityManager activityManager = (ActivityManager) Q1ContextWrapper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (null == activityManager) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTaskList;
        try {
            // Only the top task is needed. If the call throws, the activity is treated as not the
            // main one.
            runningTaskList = activityManager.getRunningTasks(1);
        } catch (Exception e) {
            return false;
        }
        if (runningTaskList.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo currentTask = runningTaskList.get(0);
        ComponentName currentActivity = currentTask.topActivity;
        if (currentActivity != null) {
            String currentActivityClassName = currentActivity.getClassName();
            // The top activity must match the metadata name exactly. A null top activity or null
            // name gives false.
            if (mainActivityName != null) {
                return mainActivityName.equals(currentActivityClassName);
            }
        }
        return false;
    }

    @Override
    public void attachBaseContext(Activity activity, Context baseContext) {
        mActivity = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onStart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read, add one, write back, so each onCreate counts once, including a recreated activity.
        // For example, a stored 4 becomes 5.
        start_count = CacheFactory.obtainRepository(AppRepository.class).getStartCount() + 1;
        CacheFactory.obtainRepository(AppRepository.class).setStartCount(start_count);
        // A null savedInstanceState marks a fresh creation, not a recreation from saved state.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnCreate(start_count, savedInstanceState == null, isMainActivity());
    }

    @Override
    public void onResume() {
        // The lifecycle report and sensor registration come before the init check, so they run
        // even before the SDK is initialised.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnResume(isMainActivity());
        SensorHelper.getInstance().registerListener();
        // Stops here until configuration is initialised. Root and validity checks, online time,
        // advertiser resume and the resume events are skipped until then.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }
        AppCheckHelper.checkRoot();
        AppCheckHelper.checkAppValid();
        CacheFactory.obtainUseCase(OnlineTimeUseCase.class).onResume();
        Advertiser.getInstance().onResume();

        // Two separate events are sent: "onResume" to the SDK and start targets, and "on_resume",
        // which carries game and device identifiers, to the game target.
        ReportApi.action("onResume").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();
        ReportApi.action("on_resume")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME).track();

        // The toast appears only in a debug environment, and its text shows whether the build is
        // the BanShu variant.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            if (Q1MetaUtils.isBanShu()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "版署版本-当前处于测试环境");
            } else {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "当前处于测试环境");
            }
        }

        // A new AgeStrategySign is created on every resume, so it holds no state between resumes.
        new AgeStrategySign().onResume();
    }

    @Override
    public void onPause() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnPause(isMainActivity());
        // Unlike onResume, this runs without the init check, so online time and the pause events
        // are sent even before initialisation.
        CacheFactory.obtainUseCase(OnlineTimeUseCase.class).onPause();
        // Pairs with the registerListener call in onResume.
        SensorHelper.getInstance().stop();
        ReportApi.action("on_pause")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME).track();
        // Records the pause time as the LATEST_APPENDTIME user property on the game target.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(ReportConstants.LATEST_APPENDTIME, TimeUtils.currentTime())
                .addThinking(ReportTarget.THINKING_GAME).userSet();
        ReportApi.action("onPause").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();


        Advertiser.getInstance().onPause();
        Q1PushLibrary.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(hasFocus);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission use case and the advertiser both receive every result. Neither one
        // consumes it for the other.
        CacheFactory.obtainUseCase(PermissionUseCase.class).onRequestPermissionsResult(requestCode, permissions, grantResults);
        Advertiser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStop();
    }

    @Override
    public void onRestart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InitCoreReportHelper.sharedInstance().reportLifecycleActivityResult(requestCode, resultCode, data);
        // Forwards activity results so permission flows that go through a settings screen can
        // finish.
        CacheFactory.obtainUseCase(PermissionUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnDestroy();
        // Releases the advertiser with the activity. The push library gets no destroy call here.
        Advertiser.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        InitCoreReportHelper.sharedInstance().reportLifecycleNewIntent();
    }

    @Override
    public void onBackPressed() {

    }

}
