/*
 * Static entry point of the APM SDK, with all state held in static fields. init checks that a
 * domain is given when not overseas, stores the base report parameters, and subscribes TaskManager
 * to the message buses. It then starts task consumption, restores and runs cached crash tasks, and
 * starts logcat capture. Overseas apps query log upload tasks and start Matrix at once; other apps
 * get the same two steps from onAgreePrivacyPolicy. Report callbacks and the exception listener
 * are set by register calls. uploadLogFile works only after init and is throttled.
 */
package com.q1.sdk.apm.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.crash.CrashTaskManager;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.logcat.LogcatInfo;
import com.q1.sdk.apm.logcat.LogcatManager;
import com.q1.sdk.apm.manager.FilePropertiesManager;
import com.q1.sdk.apm.matrix.MatrixInitHelper;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.network.check.NetWorkStateCheckUtil;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.report.ReportCallback;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.apm.utils.AntiShakeHelper;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class Q1ApmSDK {
    /**
     * Null until registered or until getGlobalReportCallback builds the default reflective
     * callback.
     */
    private static ReportCallback globalReportCallback;
    private static ReportCallbackV2 globalReportCallbackV2;
    /**
     * Makes the upload task query in executiveRequest run at most once per process.
     */
    private static boolean executed = false;
    private static boolean inited = false; //sdk是否初始化过
    private static ExceptionListener mExceptionListener;
    private static IMessageObserver sExceptionObserver;
    /**
     * Minimum gap, 30 000 ms, between accepted uploadLogFile calls.
     */
    private static final int UPLOAD_INTERNAL_TIME = 30 * 1000;
    /**
     * Time of the last accepted uploadLogFile call; it is updated only when a call passes the
     * throttle.
     */
    private static long lastTimeInvoke = 0;
    public static void checkNetWorkByIp(String ip) {
        NetWorkStateCheckUtil.checkNetWorkByIp(ip);
    }

    public static void checkNetWorkByIp(String ip, int timeout) {
        NetWorkStateCheckUtil.checkNetWorkByIp(ip, timeout);
    }

    public static void checkNetWorkByUrl(String url) {
        NetWorkStateCheckUtil.checkNetWorkByUrl(url);
    }

    /**
     * executed is set only when a context exists. A call made before the context is ready leaves
     * it false, so a later call from init or onAgreePrivacyPolicy can still run the query.
     */
    public static void executiveRequest() {
        if (executed) {
            return;
        } else {
            if (Q1ContextWrapper.getContext() != null) {
                executed = true;
                new UploadFileAPI().queryLogUploadTasks();
            }
        }
    }

    public static ExceptionListener getExceptionListener() {
        return mExceptionListener;
    }

    /**
     * Returns the registered callback when one is set. Otherwise it builds a default on the first
     * call and returns that same instance afterwards. The default forwards events by reflection to
     * a static track(String, Map) method.
     */
    public static ReportCallback getGlobalReportCallback() {
        if (globalReportCallback == null) {
            globalReportCallback = new ReportCallback() {
                // Cached after the first successful lookup, so later events skip Class.forName and
                // getMethod.
                Class<?> reportHelperClass; //SDK反射调用
                Method trackMethod;

                private void invokeReport(String action, Map<String, Object> map) {
                    try {
                        if (reportHelperClass == null) {
                            // While the class is not yet cached, non-overseas apps return here
                            // without reporting and without caching, so the flag is checked again
                            // on each event. If the parameter is null, unboxing throws a
                            // NullPointerException, which the generic catch below logs.
                            if (!(boolean)Properties.getParam("isOverSea")) return;
                            reportHelperClass = Class.forName("com.q1.sdk.abroad.helper.ReportHelper");
                            if (trackMethod == null) {
                                trackMethod = reportHelperClass.getMethod("track", String.class, Map.class);
                            }
                        }
                        // A null receiver is passed because track is invoked as a static method.
                        trackMethod.invoke(null, action, map);
                        LogUtils.i(ApmTag.Q1_APM, "globalReportCallback(),反射上报事件到数数,action: " + action);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),ClassNotFoundException: " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),NoSuchMethodException: " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),IllegalAccessException: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),InvocationTargetException: " + e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM, "globalReportCallback(),Exception: " + e.getMessage());
                    }
                }

                @Override
                public void apmReportEvent(Map<String, Object> map) {
                    LogUtils.d(ApmTag.Q1_APM, "getGlobalReportCallback(), sdk未注册回调，自己实现的回调方法被调用");
                    if (map == null) {
                        LogUtils.e(ApmTag.Q1_APM, "上报回调接口，apmReportEvent(), map == null");
                        return;
                    }
                    // The action is read out of the map and then removed, so only the remaining
                    // entries go as event properties. For example, {"action":"crash","id":1}
                    // becomes track("crash", {"id":1}). The caller's map is modified.
                    Object actionValue = map.get("action");
                    if (actionValue == null) {
                        LogUtils.e(ApmTag.Q1_APM, "上报回调接口，apmReportEvent(), map.get(action)为空");
                        return;
                    }
                    String action = actionValue.toString();
                    map.remove("action");
                    LogUtils.i(ApmTag.Q1_APM, "getGlobalReportCallback(), 收到回调，上报事件到数数,action: " + action);
                    invokeReport(action, map);
                }
            };
            return globalReportCallback;
        }

        return globalReportCallback;
    }

    public static ReportCallbackV2 getGlobalReportCallbackV2() {
        return globalReportCallbackV2;
    }

    /**
     * Throws before inited is set when a domestic app gives no domain, so uploadLogFile then keeps
     * refusing. The steps run in this order: the properties file, the base parameters, the bus
     * subscriptions and consumption, the BC reporter, the crash tasks and logcat. onInitFinish
     * runs last, and only when a callback is given.
     */
    public static void init(Application application,
                            String q1sdkVer, boolean isOverSea, String uuid, String domain, APMCallback callback) {
        if (!isOverSea && TextUtils.isEmpty(domain)) {
            throw new RuntimeException("国内sdk必须传domain参数给APM,用以拼接url上传日志文件，当前domain为空");
        }
        inited = true;
        FilePropertiesManager.getInstance().initProperties(application);
        putProperties(q1sdkVer, isOverSea, uuid, domain);
        initModule();
        BcReporterHelper.apmInit();
        // Cached crash data is restored first, so the check that follows also consumes tasks left
        // from earlier runs.
        CrashTaskManager.getInstance().resumeDataFromCache();
        CrashTaskManager.getInstance().checkAndConsumeAllTask();
        initLogCatManager();

        // Only overseas apps query upload tasks and start Matrix here. Domestic apps get both from
        // onAgreePrivacyPolicy.
        if (isOverSea) {
            executiveRequest();
            MatrixInitHelper.initMatrix(application);
        }
        if(callback != null){
            callback.onInitFinish();
        }

    }

    /**
     * Reached by reflection, so no compile-time dependency on the crash report library is needed.
     * A missing class ends in the ClassNotFoundException branch, and the init call is skipped when
     * the app id from metadata is empty.
     */
    private static void initBugly(Application application) {
        Class<?> classType = null;
        try {
            classType = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            Method method = classType.getDeclaredMethod("initCrashReport",
                    Context.class, String.class, boolean.class);
            String buglyAppId = MetaUtils.buglyAppId();
            if (!TextUtils.isEmpty(buglyAppId)) {
                method.invoke(null, application, buglyAppId, true);
            }

            LogUtils.d(ApmTag.Q1_APM, "初始化bugly成功..");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. ClassNotFoundException: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. NoSuchMethodException " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. IllegalAccessException " + e.getMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM, "初始化bugly失败.. InvocationTargetException " + e.getMessage());
        }

    }

    /**
     * The callback is set before start, and each captured line is pushed as its string form into
     * LogcatManager.logBuffer.
     */
    private static void initLogCatManager() {
        LogcatManager.setCallback(new LogcatManager.Callback() {
            @Override
            public void onReceiveLog(LogcatInfo info) {
                LogcatManager.logBuffer.put(info.toString());
            }
        });
        LogcatManager.start();
    }

    /**
     * TaskManager observes the crash, block, ANR, report and ORDINARY buses. It starts consuming,
     * then checks the database for stored tasks.
     */
    private static void initModule() {
        MsgPublisher.get().crashMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().blockMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().anrMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().reportMsgBus().registerObserver(TaskManager.getInstance());
        MsgPublisher.get().with(MsgPublisher.Module.ORDINARY).registerObserver(TaskManager.getInstance());
        TaskManager.getInstance().startConsuming();
        TaskManager.getInstance().checkTaskInDb();
    }

    private static void loadCachedConfig() {
    }


    /**
     * 隐私协议通过后
     */
    public static void onAgreePrivacyPolicy() {
        // The executed flag keeps the upload task query from repeating on later calls, while
        // Matrix initialisation runs on each call that finds a context.
        executiveRequest();
        if (Q1ContextWrapper.getContext() != null) {
            // The context is cast to Application, so a context of any other type throws a
            // ClassCastException.
            MatrixInitHelper.initMatrix((Application) Q1ContextWrapper.getContext());
        }
    }

    /**
     * 通过putProperties方法来存公参，这里可以控制统计海内外上报。
     *
     * @param q1sdkAndroidVersion
     * @param isOverSea
     */
    @Deprecated
    public static void putProperties(String q1sdkAndroidVersion, boolean isOverSea) {
        ReportDataManager.getInstance().putBaseData("q1sdkVer", q1sdkAndroidVersion);
        ReportDataManager.getInstance().putBaseData("isOverSea", isOverSea);
        // Unlike executiveRequest, this queries upload tasks directly and does not check or set
        // the executed flag.
        new UploadFileAPI().queryLogUploadTasks();
    }

    public static void putProperties(String q1sdkAndroidVersion, boolean isOverSea, String uuid) {
        ReportDataManager.getInstance().putBaseData("q1sdkVer", q1sdkAndroidVersion);
        ReportDataManager.getInstance().putBaseData("isOverSea", isOverSea);
        putUUid(uuid);
    }

    /**
     * 国内应特别处理的参数：
     * 1.UUid
     * 2.domain         用以拼接url上传服务器
     */
    public static void putProperties(String q1sdkAndroidVersion, boolean isOverSea, String uuid, String domain) {
        LogUtils.i(ApmTag.Q1_APM, "putProperties(), domain: " + domain);
        ReportDataManager.getInstance().putBaseData("q1sdkVer", q1sdkAndroidVersion);
        ReportDataManager.getInstance().putBaseData("isOverSea", isOverSea);
        putUUid(uuid);
        // The domain is stored only when non-empty. init already requires a domain for domestic
        // apps, so only overseas apps can reach here without one.
        if (!TextUtils.isEmpty(domain)) {
            ReportDataManager.getInstance().putBaseData("domain", domain);
        }
    }

    public static void putRadid(String radid) {
        ReportDataManager.getInstance().putBaseData("RADID", radid);
    }

    public static void putRsid(String rsid) {
        ReportDataManager.getInstance().putBaseData("RSID", rsid);
    }

    private static void putUUid(String uuid) {
        // An empty or null uuid is skipped, so it never overwrites a stored value.
        if (TextUtils.isEmpty(uuid)) return;
        ReportDataManager.getInstance().putBaseData("uuid", uuid);
    }

    /**
     * 异常监听接口
     *
     * @param exceptionListener
     */
    public static void registerExceptionListener(ExceptionListener exceptionListener) {
        // One observer is added to the crash and block buses on the first call. Later calls only
        // replace the field, which the observer reads for each event.
        mExceptionListener = exceptionListener;
        if (sExceptionObserver != null) return;
        IMessageObserver listener = new IMessageObserver() {
            @Override
            public void onReceiveMsg(Message message) {
                // Type 16 carries crash messages and type 48 carries block messages; any other
                // type is ignored.
                switch (message.type) {
                    case 16: // 崩溃
                        // 异常信息转换
                        CrashInfo crashInfo = new CrashInfo(message.msg.toString());
                        mExceptionListener.onCrash(crashInfo);
                        break;
                    case 48: // 卡顿
                        if (message.msg instanceof BlockInfo) {
                            BlockInfo blockInfo = (BlockInfo) message.msg;
                            //封装信息
                            blockInfo.mem_free = MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext());
                            blockInfo.cpu_free = CpuHelper.getAvailMemory(Q1ContextWrapper.getContext());
                            blockInfo.cpu_arc = CpuInfo.getCpuArchitecture();
                            mExceptionListener.onBlock(blockInfo);
                        } else {
                            LogUtils.e(ApmTag.Q1_APM, "registerExceptionListener(), message.msg -> BlockInfo 类型转换失败");
                        }
                        break;
                }
            }
        };
        sExceptionObserver = listener;
        MsgPublisher.get().crashMsgBus().registerObserver(listener);
        MsgPublisher.get().blockMsgBus().registerObserver(listener);
    }


    @Deprecated
    public static void registerReportCallback(ReportCallback cb) {
        // Replaces the default reflective callback. Passing null makes getGlobalReportCallback
        // build a new default on its next call.
        globalReportCallback = cb;
    }

    public static void registerReportCallbackV2(ReportCallbackV2 cb) {
        // No default exists for the V2 callback, so the getter returns null until one is
        // registered.
        globalReportCallbackV2 = cb;
    }

    public static void release() {
        // Only block monitoring is stopped; the bus subscriptions, task consumption and logcat
        // capture are left running.
        BlockListener.stop();
    }

    /**
     * 上传日志文件(先调用init方法)
     *
     * @param callback 结果回调
     */
    public static void uploadLogFile(UploadCallback callback){
        // Before init, the request is only logged and the callback is never called.
        if(!inited){
            LogUtils.i(ApmTag.Q1_APM, "[uploadLogFile]请先调用init方法");
        }else{
            // A rejected call returns without updating lastTimeInvoke, so the 30 s window still
            // counts from the last accepted upload.
            if(AntiShakeHelper.isInvalidInvoke(lastTimeInvoke, UPLOAD_INTERNAL_TIME)){
                LogUtils.w(ApmTag.Q1_APM, "[uploadLogFile]日志文件上传调研频繁");
                return;
            }
            lastTimeInvoke = System.currentTimeMillis();
            new UploadFileAPI().uploadLogFile(callback);
        }
     }
}
