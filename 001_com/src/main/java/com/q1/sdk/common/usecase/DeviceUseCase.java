/*
 * Exposes device identifiers and screen facts for the SDK, reading each one from DeviceRepository
 * or from the activity held by ContextRepository, and offers a method that ends the app. getImei
 * also schedules a delayed adCheck report the first time it returns a non-empty IMEI, tracked
 * through the isReportImei flag.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DeviceUseCase implements IUseCase {

    /**
     * Per-instance flag; getImei sets it and never resets it, so adCheck is scheduled at most once
     * through that method per instance.
     */
    public boolean isReportImei = false;
    public String getImei() {
        String deviceImei = CacheFactory.obtainRepository(DeviceRepository.class).getImei();
        // An empty IMEI returns "" and leaves the flag unset, so a later call that finds an IMEI
        // can still report.
        if (TextUtils.isEmpty(deviceImei)) {
            return "";
        }
        if (!isReportImei) {
            isReportImei = true;
            Q1LogUtils.i(Q1Tag.Q1_DEVICE, "get phone info for getImei:" + deviceImei);
            // The report runs on the IO pool after a 500 ms sleep; an interrupt cuts the wait
            // short, but the report is still sent.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ReportApi.action("adCheck")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_START).newCall().track();
                }
            });
        }
        return deviceImei;
    }

    public String imeiMD5() {
        // Hashes whatever getImei returns, so this call also goes through the one-time report
        // path.
        String imei = getImei();
        return DigestUtils.getMD5(imei);
    }


    public String getDrmId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();
    }

    public String getUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
    }

    public String getOldUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
    }

    public String getOaidSync() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOaid();
    }

    public String getAndroidId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
    }

    /**
     * 退出清理代码
     */
    public void exit() {
        try {
            Activity ctx = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            // Finishes the activity if there is one, then ends the process; any other failure is
            // caught and the method simply returns.
            if (ctx != null) {
                ctx.finish();
            }
            Runtime.getRuntime().exit(0);
            System.exit(0);
        } catch (Exception e) {
            e.getStackTrace();
        } catch (Error e) {
            e.getStackTrace();
        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Expects ContextRepository to hold an activity; the width is taken from the default
        // display through WindowManager.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 判断是否为刘海屏
     *
     * @return Boolean
     */
    public boolean isFullScreenWithNotch() {
        Activity ctx = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Below API 28 this always returns false; from 28 on it is true only when the window's
        // cutout mode is SHORT_EDGES, so any other mode gives false.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "NeverBar:" + lp.layoutInDisplayCutoutMode);
            if (lp.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                return true;
            }
        }
        return false;
    }

}
