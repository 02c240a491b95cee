/*
 * Connects the APM SDK to this SDK's reporting. init starts the APM SDK with the device uuid and
 * configured domain and registers its callbacks, then subscribes to domain and uuid updates so the
 * APM base data stays current; isInit gates the later calls. Crash events from the APM callback
 * are saved through CrashDatabaseAdapter first and then sent to BC_START and THINKING_SDK with a
 * CrashEventReportCallback that deletes the saved row on success. retryCrashReport later resends
 * every saved row to BC_START only, on an IO thread, while other APM events are reported at once
 * without being stored.
 */
package com.q1.sdk.common.apm;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.APMCallback;
import com.q1.sdk.apm.core.ExceptionListener;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.core.UploadCallback;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.CrashDBBean;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.mender.MenderCrashUninstall;
import com.q1.sdk.common.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 初始化 apm
 */
public class Q1ApmHelper {

    /**
     * Set true once Q1ApmSDK.init has returned; the update observers and onAgreePrivacyPolicy do
     * nothing while it is false.
     */
    public static boolean isInit;
    /**
     * Event name that marks a crash; only events with this name are stored and retried.
     */
    public static String apm_crash_event = "crash";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The observers check isInit when an update arrives, so updates posted before a successful
     * initApm are ignored.
     */
    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 125, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        initApm(application);
        observerConfig();
    }

    public static void initApm(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 126, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Checks that the APM SDK class is present; if it is not, ClassNotFoundException skips
            // the rest of this method and isInit stays false.
            Class.forName("com.q1.sdk.apm.core.Q1ApmSDK");

            String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
            String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
            // An empty domain throws IllegalArgumentException, which the catch below does not
            // handle, so it reaches the caller of init and observerConfig is never run.
            if (TextUtils.isEmpty(domain)) {
                ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
                throw new IllegalArgumentException(toastCode.format());
            }

            Q1LogUtils.d(Q1Tag.Q1_APM, "initApm-> domain = " + domain + "; uuid = " + uuid);
            registerApmCallback();
            Q1ApmSDK.init(application, "3.15.0.2501", false, uuid, domain,
                    new APMCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onInitFinish() {
                        }
                    });

            isInit = true;
        } catch (ClassNotFoundException e) {
            isInit = false;
            e.printStackTrace();
        }
    }

    public static void observerConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The posted domain value is not used; the domain is read again from ConfigRepository, and
        // the BC report host URL is refreshed with it.
        LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).observeForever(new Observer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(String domain) {
                if (PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 139, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isInit) {
                    return;
                }
                ReportDataManager.getInstance().putBaseData("domain", CacheFactory.obtainRepository(ConfigRepository.class).getDomain());
                ReportDataManager.getInstance().putBaseData("innerReportUrl", Router.getBcReportHostUrl());
            }
        });

        LiveDataBus.get().with(BusForeverConstant.Device.uuid, String.class).observeForever(new Observer<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(String uuid) {
                if (PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 141, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isInit) {
                    return;
                }
                // Unlike the domain observer, this one pushes the posted uuid itself into the APM
                // base data.
                ReportDataManager.getInstance().putBaseData("uuid", uuid);
            }
        });
    }

    public static void onAgreePrivacyPolicy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            return;
        }
        Q1ApmSDK.onAgreePrivacyPolicy();
    }

    /**
     * Not gated by isInit. When the upload finishes, the caller's extMap, or a new map if it is
     * null, gets code "0" on success or "-1" on failure plus file_url, and is sent as
     * feedbackResult to THINKING_SDK and BC_USER. The caller's map is changed in place.
     */
    public static void uploadLogFile(final HashMap<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{extMap}, null, changeQuickRedirect, true, 128, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1ApmSDK.uploadLogFile(new UploadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void uploadResult(boolean res, String fileName) {
                if (PatchProxy.proxy(new Object[]{new Byte(res ? (byte) 1 : (byte) 0), fileName}, this, changeQuickRedirect, false, 136, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HashMap<String, Object> ext = extMap == null ? new HashMap<>() : extMap;
                ext.put("code", res ? "0" : "-1");
                ext.put("file_url", fileName);
                ReportApi.action("feedbackResult")
                        .ext(ext)
                        .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                        .track();
            }
        });
    }

    public static void registerApmCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Beans that are null or have no event name are dropped with a warning.
        Q1ApmSDK.registerReportCallbackV2(new ReportCallbackV2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void apmReportEventV2(ReportBean reportBean) {
                if (PatchProxy.proxy(new Object[]{reportBean}, this, changeQuickRedirect, false, 137, new Class[]{ReportBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (reportBean == null) {
                    Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报对象reportBean为空");
                    return;
                }
                if (TextUtils.isEmpty(reportBean.eventName)) {
                    Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报参数action为空");
                    return;
                }

                Q1LogUtils.d(Q1Tag.Q1_APM, "apmReportEventCallbackV2->[ eventName = " + reportBean.eventName + "; params = " + reportBean.params + "; extInfo = " + reportBean.extInfo);
                // Crash events are saved before sending so a failed send can be retried; if insert
                // returns -1 the report still goes out, but there is no row to delete afterwards.
                if (apm_crash_event.equals(reportBean.eventName)) {
                    long insert = CrashDatabaseAdapter.getInstance().insert(reportBean);
                    reportCrashEvent(reportBean, insert, false);
                } else {
                    // Other events go to BC_START and THINKING_SDK with no callback and no stored
                    // copy; an empty or unparsable extInfo makes the ext map null.
                    HashMap<String, Object> parseExtInfo = parseExtInfo(reportBean.extInfo);
                    ReportApi.action(reportBean.eventName)
                            .params(reportBean.params)
                            .ext(parseExtInfo)
                            .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                            .track();
                }
            }
        });

        Q1ApmSDK.registerExceptionListener(new ExceptionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBlock(BlockInfo blockInfo) {
            }

            @Override
            public void onCrash(CrashInfo crashInfo) {
                if (PatchProxy.proxy(new Object[]{crashInfo}, this, changeQuickRedirect, false, 138, new Class[]{CrashInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes the crash stack trace to MenderCrashUninstall; block events are ignored.
                MenderCrashUninstall.onCrashUninstallMender(crashInfo.stack_trace);
            }
        });

    }

    /**
     * With onlyBc true, as used by retries, the event goes only to BC_START and the ext map is
     * flagged with BCParameterInterceptor.reportOnlyBcExt, creating the map when extInfo gave
     * none. With false it goes to BC_START and THINKING_SDK. In both cases
     * CrashEventReportCallback deletes row insertId once the BC_START send succeeds.
     */
    public static void reportCrashEvent(ReportBean reportBean, long insertId, boolean onlyBc) {
        if (PatchProxy.proxy(new Object[]{reportBean, new Long(insertId), new Byte(onlyBc ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 130, new Class[]{ReportBean.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> parseExtInfo = parseExtInfo(reportBean.extInfo);
        ReportTarget[] targets;
        if (onlyBc) {
            targets = new ReportTarget[]{ReportTarget.BC_START};
            if (parseExtInfo == null) {
                parseExtInfo = new HashMap<>();
            }
            parseExtInfo.put(BCParameterInterceptor.reportOnlyBcExt, true);
        } else {
            targets = new ReportTarget[]{ReportTarget.BC_START, ReportTarget.THINKING_SDK};
        }
        ReportApi.action(reportBean.eventName)
                .params(reportBean.params)
                .ext(parseExtInfo)
                .target(targets)
                .track(new CrashEventReportCallback(insertId));
    }

    /**
     * Returns null for an empty string or for JSON that fails to parse, so callers must accept a
     * null ext map; for example, {"a":"b"} gives a map holding a → b.
     */
    public static HashMap<String, Object> parseExtInfo(String extInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extInfo}, null, changeQuickRedirect, true, 131, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (TextUtils.isEmpty(extInfo)) {
            Q1LogUtils.d(Q1Tag.Q1_APM, "APM上报参数extInfo为空值");
            return null;
        }

        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        try {
            return (HashMap) GsonUtils.toBean(extInfo, type);
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报参数extInfo解析异常：" + e.toString() + "; extInfo = " + extInfo);
            return null;
        }
    }

    /**
     * Runs on the IO pool so the database read stays off the caller's thread. Each stored row is
     * resent with onlyBc true and stays in the table until its BC_START report succeeds, so a
     * later call can send a row again while an earlier send is still pending.
     */
    public static void retryCrashReport() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Q1LogUtils.i(Q1Tag.Q1_APM, "开始 retryCrashReport 崩溃事件");
                        List<CrashDBBean> crashList = CrashDatabaseAdapter.getInstance().queryHistoryList();
                        if (crashList.size() == 0) {
                            return;
                        }

                        Q1LogUtils.i(Q1Tag.Q1_APM, "轮询数据库中 崩溃事件，准备上报重试: " + Arrays.toString(crashList.toArray()));

                        for (CrashDBBean crashBean : crashList) {
                            // The int id read from the cursor widens back to the long key that
                            // delete expects.
                            int id = crashBean.getId();
                            //仅上报冰川，冰川上报成功后删除数据
                            reportCrashEvent(crashBean.getReportBean(), id, true);
                        }
                    }
                });
    }
}
