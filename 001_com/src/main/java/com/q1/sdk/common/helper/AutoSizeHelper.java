/*
 * Configures the AndroidAutoSize library so that, before each target is adapted, the design size
 * is chosen from screen class, window size and orientation. sharedInstance lazily creates one
 * helper. initAutoSizeConfig must run with a context before adaptation is wanted. It registers a
 * listener whose onAdaptBefore rewrites the library's global units settings each time, so the
 * latest adapted activity sets them.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.FoldScreenUtil;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.unit.Subunits;

public class AutoSizeHelper {

    /**
     * Double-checked lazy creation that locks on Q1Sdk.class rather than on this class.
     */
    public static AutoSizeHelper sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeHelper();
                }
            }
        }
        return sInstance;
    }

    public void initAutoSizeConfig(Context context) {
        AutoSize.initCompatMultiProcess(context);
        // Replaces any adapt listener set earlier. The library calls onAdaptBefore before it
        // adapts each target.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {

            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // A null activity skips all reconfiguration and leaves whatever design size the
                // previous adaptation set.
                if (activity == null) {
                    return;
                }
                // Current display width and height in pixels, used for logging and as the design
                // width and height below.
                int[] windowSize = {
                        activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels
                };
                Q1LogUtils.i(Q1Tag.Q1_UTILS,"windowSize = " + GsonUtils.toJson(windowSize));
                // Reapplied before every adaptation: fragments are adapted, library logging is on,
                // and dp and sp scaling are off in favour of the millimetre subunit. Only layouts
                // sized in mm follow the design sizes chosen below.
                AutoSizeConfig.getInstance()
                        .setCustomFragment(true)
                        .setLog(true)
                        .getUnitsManager()
                        .setSupportSP(false)
                        .setSupportDP(false)
                        .setSupportSubunits(Subunits.MM);
                // Chooses the design size. A large screen with a large window uses 1556x1395 in
                // landscape or 1395x1556 in portrait. A large screen with a small window uses
                // 1556x750 or 750x1556. Any other screen uses 750x1556.
                if (FoldScreenUtil.isBigScreen(activity)) {
                    Q1LogUtils.i(Q1Tag.Q1_UTILS,"AndroidAutoSize->是大屏");
                    if (FoldScreenUtil.isLargeWindow(activity)) {
                        // This listener only ever sets the flag to true and never clears it, even
                        // if a later adaptation finds a small window.
                        CacheFactory.obtainRepository(DeviceRepository.class).setDeviceLargeWindow(true);
                        Q1LogUtils.i(Q1Tag.Q1_UTILS,"AndroidAutoSize->是大窗口");
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS,"AndroidAutoSize->大屏-大窗口-横屏设计尺寸");
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth(windowSize[0])
                                    .setDesignHeight(windowSize[1])
                                    .setDesignSize(1556F, 1395F);
                        } else {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS,"AndroidAutoSize->大屏-大窗口-竖屏设计尺寸");
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth(windowSize[0])
                                    .setDesignHeight(windowSize[1])
                                    .setDesignSize(1395F, 1556F);
                        }
                    } else {
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS,"AndroidAutoSize->大屏-小窗口-横屏设计尺寸");
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth(windowSize[0])
                                    .setDesignHeight(windowSize[1])
                                    .setDesignSize(1556F, 750F);
                        } else {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS,"AndroidAutoSize->大屏-小窗口-竖屏设计尺寸");
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth(windowSize[0])
                                    .setDesignHeight(windowSize[1])
                                    .setDesignSize(750F, 1556F);
                        }
                    }
                } else {
                    // Landscape activities on these screens also get the portrait size.
                    Q1LogUtils.i(Q1Tag.Q1_UTILS,"AndroidAutoSize->小屏通常禁止旋转，仅设置竖屏设计尺寸即可");
                    AutoSizeConfig.getInstance()
                            .getUnitsManager()
                            .setDesignWidth(windowSize[0])
                            .setDesignHeight(windowSize[1])
                            .setDesignSize(750F, 1556F);
                }
            }

            // Nothing is done after adaptation.
            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
    }

    public void customAdaptForExternal() {
    }

    /**
     * Set by sharedInstance on first use. It is public, so other code can read or replace it
     * directly.
     */
    public static AutoSizeHelper sInstance;
}
