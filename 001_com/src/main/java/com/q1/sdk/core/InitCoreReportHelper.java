/*
 * A lazily created singleton records app and activity lifecycle events through ReportApi. Each
 * report method follows the same chain: an action name, optional ext fields, one or more
 * ReportTarget values, then track(), with a log line beside it. The ActivityManager queries for
 * foreground state and process state supply the fields of the onAppCreate event. The instance
 * holds timing state: reportOnAppCreate stamps callOnAppCreateTime, and reportLifecycleWindowFocus
 * measures against it, so that call must come first or the reported cost is 0. Install reporting
 * reads cached repository values so the event is sent at most once.
 */
package com.q1.sdk.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.entity.ConnectedListEntity;
import com.q1.sdk.entity.ExceptionRequestEntity;
import com.q1.sdk.entity.ProcessEntity;
import com.q1.sdk.entity.ProcessInfo;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.List;
import java.util.Locale;

/**
 * 初始化reportHelper
 */
public class InitCoreReportHelper {
    /**
     * Volatile, so the double-checked locking in sharedInstance gives other threads a fully
     * constructed object. The field is public and can also be assigned directly.
     */
    public static volatile InitCoreReportHelper sInstance;
    /**
     * Zero means focus has not been gained yet. It is set on the first gain and never reset here,
     * so every later focus event measures from that first moment.
     */
    public long lifecycleWindowFocusTimeTag = 0;
    /**
     * Wall-clock milliseconds of the most recent reportOnAppCreate call. It stays 0 until that
     * method runs with a non-null context.
     */
    public long callOnAppCreateTime;
    /**
     * Held only for the getter and setter below. None of the reports in this class read it.
     */
    public long applicationCostTotal;

    /**
     * The constructor is public, so separate instances can exist beside the shared one, and each
     * keeps its own timing fields.
     */
    public InitCoreReportHelper() {
    }

    /**
     * Reads the top activity of the first task from getRunningTasks(1) and returns its class name.
     * Unlike isRunningForeground, it catches nothing, so an empty task list or a null result
     * reaches the caller as an exception.
     */
    public static String getCurrentActivityName(Context context){
        // 创建一个 ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 得到当前正在运行的Activity
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }

    /**
     * Returns true only when the top task's activity belongs to this app's package. Any exception,
     * such as an empty task list, is printed and gives false.
     */
    public static boolean isRunningForeground(Context context){
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 得到当前正在运行的Activity所属的包名
            String flattenToShortString = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            if(!TextUtils.isEmpty(flattenToShortString) && flattenToShortString.equals(context.getPackageName())){
                return true;
            }else{
                return false;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The first null check avoids locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static InitCoreReportHelper sharedInstance() {
        if (sInstance == null) {
            synchronized (InitCoreReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new InitCoreReportHelper();
                }
            }
        }
        return sInstance;
    }

    public long getApplicationCostTotal() {
        return applicationCostTotal;
    }

    public void setApplicationCostTotal(long applicationCostTotal) {
        this.applicationCostTotal = applicationCostTotal;
    }

    /**
     * 获取当前进程的进程名和状态
     * @return 进程名和importance
     */
    public ProcessEntity getCurrentProcess(Context context) {
        // 获取当前进程id
        int currentPid = android.os.Process.myPid();
        // 当前应用的进程名
        String processName = "";
        // 当前进程状态
        int state = 0;
        // 进程管理者
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // 获取运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Scans every running process for this pid. If none matches, the result keeps the empty
        // name and state 0.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == currentPid) {
                state = processInfo.importance;
                processName = processInfo.processName;
            }
        }

        // 返回进程名和状态
        return new ProcessEntity(processName, state);
    }

    /**
     * 获取进程状态，找不到时状态为-1
     */
    public ProcessEntity getProcessState(Context context, String processName) {
        // 进程管理者
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // Each RunningAppProcessInfo is turned into JSON and read back as ProcessInfo, so the
        // reported state is whatever ProcessInfo maps from that JSON. Entries that fail to parse
        // are logged and skipped.
        for (int i = 0; i < runningAppProcesses.size(); i++) {
            String processInfoStr = GsonUtils.toJson(runningAppProcesses.get(i));
            SDKLogUtils.i("processInfoStr = " + processInfoStr);
            ProcessInfo processInfo = GsonUtils.toBean(processInfoStr, ProcessInfo.class);
            if (processInfo == null) {
                SDKLogUtils.i("processInfo == null");
                continue;
            }
            // Returns the first entry whose process name equals the requested name exactly.
            if (processInfo.getProcessName().equals(processName)) {
                return new ProcessEntity(processInfo.getProcessName(), processInfo.getProcessState());
            }
        }
        // When no entry matches, the requested name comes back with state -1, which callers can
        // tell apart from any matched state.
        return new ProcessEntity(processName, -1);
    }

    /**
     * 是否为主进程，出错时视为主进程
     */
    public boolean isMainProcess(Context context) {
        // Compares the package name with the current process name. A secondary process such as
        // "com.example:push" differs from "com.example", so it gives false. Any exception makes
        // the method return true.
        try {
            return context.getPackageName().equals(getCurrentProcess(context).getProcessName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 应用创建完成上报
     *
     */
    public void reportOnAppCreate(Context context) {
        if (context == null) {
            SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppCreate 上报失败，context is null");
            return;
        }
        // Stamped before reporting so that reportLifecycleWindowFocus can work out the time from
        // app creation to first focus.
        callOnAppCreateTime = System.currentTimeMillis();
        // Looks up the process named after the package, which is the main process, whatever
        // process this runs in. The state is -1 when that process is not in the running list.
        ProcessEntity processEntity = getProcessState(context, context.getPackageName());

        ReportApi.action("onAppCreate")
                .ext("is_running", isRunningForeground(context))
                .ext("process_state", processEntity.getProcess_state())
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
        // Calls isRunningForeground a second time, so the logged is_running can differ from the
        // reported value if the foreground changes between the two calls.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppCreate：is_running="+ isRunningForeground(context) +" process_state=" + processEntity.getProcess_state());
    }

    /**
     * 应用首次安装上报，只上报一次
     */
    public void reportOnAppInstall(String install_time, String update_time, String activate_time, long interval_time) {

        // A start count above 1 means the app has been started before, so no install event is
        // sent.
        boolean isUpdateSDK = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() > 1;

        if (isUpdateSDK) {
            SDKLogUtils.i("初始化的全生命周期流程上报-->老用户更新SDK，非首次安装，不上报");
            return;
        }

        // A stored true flag means the install event was already handled, which keeps the report
        // to at most one.
        boolean appInstallState = CacheFactory.obtainRepository(AppRepository.class).getAppInstallState();
        if (appInstallState) {
            SDKLogUtils.i("初始化的全生命周期流程上报-->应用首次安装已经上报过了");
            return;
        }

        // Converts milliseconds to seconds rounded to two places. For example, 1234 becomes 1.234,
        // which is formatted as "1.23" and parsed to 1.23. Locale.US forces a dot separator; a
        // comma locale would give "1,23", which parseFloat rejects.
        float sTime = Float.parseFloat(String.format(Locale.US, "%.2f", (float) interval_time / (float) 1000));
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppInstall:installTime=" + install_time + " lastUpdateTime=" + update_time + " activate_time="+activate_time+" sTime="+sTime +" intervalTime="+interval_time);

        // The flag is stored before track() runs, so any later call returns at the check above
        // whatever the result of tracking.
        CacheFactory.obtainRepository(AppRepository.class).setAppInstallState(true);
        ReportApi.action("onAppInstall")
                .ext("install_time", install_time)
                .ext("update_time", update_time)
                .ext("activate_time", activate_time)
                .ext("interval_time", sTime)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();

    }

    /**
     * 应用附加到BaseContext上报
     *
     */
    public void reportOnAppAttachBaseContext() {
        // Carries no fields, so only the fact and time of the call are recorded.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppAttachBaseContext");

        ReportApi.action("onAppAttachBaseContext")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 应用终止上报
     *
     */
    public void reportOnAppTerminate() {
        // Carries no fields, and like the other events it goes to all three targets.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppTerminate");
        ReportApi.action("onAppTerminate")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onConfiguration改变上报
     *
     */
    public void reportOnConfigurationChanged(String locale, int screenWidth, int screenHeight, String dpi) {

        // The caller supplies the locale, the screen size and dpi as they are, and they are logged
        // and reported unchanged.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnConfigurationChanged： locale=" + locale + " screen_width=" + screenWidth + " screen_height=" + screenHeight + " dpi=" + dpi);
        ReportApi.action("onConfigurationChanged")
                .ext("locale", locale)
                .ext("screen_width", screenWidth)
                .ext("screen_height", screenHeight)
                .ext("dpi", dpi)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onCreate()上报
     *
     */
    public void reportLifecycleOnCreate(int startCount, boolean instanceState, boolean isMainActivity) {
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnCreate： start_count=" + startCount + " instance_state=" + instanceState + " is_main_activity=" + isMainActivity);
        // The start count and the two flags come from the caller. This class keeps no count of its
        // own.
        ReportApi.action("lifecycleOnCreate")
                .ext("start_count", startCount)
                .ext("instance_state", instanceState)
                .ext("is_main_activity", isMainActivity)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onStart()上报
     *
     */
    public void reportLifecycleOnStart() {
        // Carries no fields. It is reported under the action name lifecycleOnStart.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnStart");
        ReportApi.action("lifecycleOnStart")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onResume()上报
     *
     */
    public void reportLifecycleOnResume(boolean is_MainActivity) {
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnResume is_main_activity=" + is_MainActivity);
        // The flag tells the main activity's resume apart from other activities' resumes.
        ReportApi.action("lifecycleOnResume")
                .ext("is_main_activity", is_MainActivity)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onPause()上报
     *
     */
    public void reportLifecycleOnPause(boolean isMainActivity) {
        // Mirrors reportLifecycleOnResume with the same is_main_activity field, so pause and
        // resume events can be paired.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnPause is_main_activity=" + isMainActivity);

        ReportApi.action("lifecycleOnPause")
                .ext("is_main_activity", isMainActivity)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onStop()上报
     *
     */
    public void reportLifecycleOnStop() {
        // The action name is lifecycleStop, not lifecycleOnStop, unlike the name used for start.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleStop");
        ReportApi.action("lifecycleStop")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onRestart()上报
     *
     */
    public void reportLifecycleOnRestart() {
        // The action name here, lifecycleRestart, also drops the "On" prefix.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleRestart");
        ReportApi.action("lifecycleRestart")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onDestroy()上报
     *
     */
    public void reportLifecycleOnDestroy() {
        // The action name is lifecycleDestroy. The event carries no fields.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleDestroy");
        ReportApi.action("lifecycleDestroy")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * onLifecycle.onWindowFocusChanged()上报
     *
     */
    public void reportLifecycleWindowFocus(boolean has_focus) {
        // Only the first gain of focus sets the tag. Losing focus, or gaining it again later,
        // leaves it unchanged.
        if (has_focus && lifecycleWindowFocusTimeTag == 0) {
            lifecycleWindowFocusTimeTag = System.currentTimeMillis();
        }
        // If focus has not been gained or reportOnAppCreate has not set callOnAppCreateTime, the
        // cost is 0. Example: created at 1000 and focused at 3500 gives a cost of 2500 ms.
        long cost = (lifecycleWindowFocusTimeTag == 0 || callOnAppCreateTime == 0)
                ? 0 : lifecycleWindowFocusTimeTag - callOnAppCreateTime;
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleWindowFocus：" + " has_focus=" + has_focus + " cost=" + cost);

        ReportApi.action("lifecycleWindowFocus")
                .ext("has_focus", has_focus)
                .ext("cost", cost)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * lifecycle的activityResult上报
     *
     */
    public void reportLifecycleActivityResult(int requestCode, int resultCode, Object intentData) {

        // intentData appears only in this log line. The report carries just the request and result
        // codes.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleActivityResult: request_code=" + requestCode + " result_code=" + resultCode + " intent_data=" + intentData);

        ReportApi.action("lifecycleActivityResult")
                .ext("request_code", requestCode)
                .ext("result_code", resultCode)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * lifecycle的onNewIntent上报
     *
     */
    public void reportLifecycleNewIntent() {
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleNewIntent");
        ReportApi.action("lifecycleNewIntent")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 在线状态上报
     *
     */
    public void reportOnlineState() {

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnlineState");

        // Sent only to THINKING_SDK and BC_START, while most other events here also go to
        // THINKING_GAME. Both entities are newly constructed in this method.
        ExceptionRequestEntity requestEntity = new ExceptionRequestEntity();
        //获取连接的信息
        ConnectedListEntity connectedListEntity = new ConnectedListEntity();
        //上报
        ReportApi.action("onlineState")
                .ext("exception_request", requestEntity)
                .ext("connected_list", connectedListEntity)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * SDK初始化结束上报
     *
     */
    public void reportSdkInitEnd(long init_cost) {

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportSdkInitEnd： init_cost="+init_cost);
        // init_cost is reported exactly as the caller passes it. Its unit and start point are set
        // by the caller.
        ReportApi.action("sdkInitEnd")
                .ext("init_cost", init_cost)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();


    }

    /**
     * 应用组件创建上报
     *
     */
    public void reportOnAppComponentOnCreate(String component_type, String component_name, long cost) {
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppComponentOnCreate: component_type="+component_type+" component_name="+component_name+" cost="+cost);
        // Sent only to THINKING_SDK, unlike the other events, with the caller's component type,
        // name and cost.
        ReportApi.action("onAppComponentOnCreate")
                .ext("component_type", component_type)
                .ext("component_name", component_name)
                .ext("cost", cost)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

}
