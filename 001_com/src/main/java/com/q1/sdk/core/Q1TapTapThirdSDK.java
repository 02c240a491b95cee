/*
 * Bridges the SDK's IThird plugin interface onto the TapTap client libraries. thirdInit probes
 * with Class.forName which TapTap modules are packaged, records each as a has… flag, and
 * initialises the core SDK when the core class and a ThirdEntity are both present. Most other
 * methods forward to the matching TapTap module only when isInit and that module's flag are both
 * true; otherwise they log and do nothing, and openShare returns ERROR_NOTSUPPORT. TapTap
 * callbacks are wrapped in anonymous adapters that pass events on to the caller's
 * IQ1ThirdCallback, and every method first offers the call to PatchProxy.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.taptap.sdk.achievement.TapAchievementCallback;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkBaseOptions;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.share.TapTapShareBuilder;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

import java.util.HashMap;

/**
 * State lives in public instance fields, so the flags persist across calls on the same object, and
 * no code here ever resets them to false.
 */
public class Q1TapTapThirdSDK implements IThird {
    @Override
    public void updateGame(Activity activity, final IQ1ThirdCallback callback) {
        // PatchProxy.proxy receives the arguments, their types and the return type. When the
        // redirect in changeQuickRedirect handles the call, isSupported is true and the body below
        // is skipped. Every method in this file opens with the same check.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 2616, new Class[]{Activity.class, IQ1ThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasTapTapUpdate is set only by hasTapTapSdk, which runs inside thirdInit, so calling
        // this before thirdInit always takes the log branch.
        if (isInit && hasTapTapUpdate) {
            TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
                // Each anonymous adapter carries its own changeQuickRedirect, and its proxy check
                // reads that field instead of the outer class's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2630, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Only onCancel is overridden in this adapter, so cancellation is the only
                    // update event passed on to callback here.
                    callback.onCancel();
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 更新唤起单独初始化SDK不存在");
        }
    }

    @Override
    public void thirdInit(Context context, ThirdEntity thirdEntity) {
        if (PatchProxy.proxy(new Object[]{context, thirdEntity}, this, changeQuickRedirect, false, 2615, new Class[]{Context.class, ThirdEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Probing must run before the check below because hasTapTapCoreSdk and the module flags
        // all start false. The flags are only ever set to true, so repeated init calls cannot
        // clear them.
        hasTapTapSdk();
        // A null thirdEntity takes the else branch, so isInit stays false and every guarded method
        // keeps logging instead of calling TapTap.
        if (hasTapTapCoreSdk && thirdEntity != null) {
            TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(thirdEntity.getClientId(), thirdEntity.getClientToken(), 0);
            tapTapSdkOptions.setEnableLog(false);
            // With achievements enabled, TapTapAchievementOptions carrying the entity's toast
            // preference is passed as an extra module option; otherwise the core SDK is
            // initialised on its own.
            if (thirdEntity.isTapAchievement()) {
                TapTapSdk.init(context, tapTapSdkOptions, new TapTapSdkBaseOptions[]{new TapTapAchievementOptions(thirdEntity.isEnableToast())});
            } else {
                TapTapSdk.init(context, tapTapSdkOptions);
            }
            // isInit is set only after TapTapSdk.init returns, so an exception thrown by init
            // leaves all guarded methods disabled.
            isInit = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("stream_event", "init");
            // Reports a stream_event of init to Q1Logger under the login tag once initialisation
            // has gone through.
            Q1Logger.report("Q1_TAPTAP_SDK", map, getTag());
        } else {
            Q1LogUtils.i(getTag(), "taptap SDK不存在");
        }
    }

    /**
     * Each module is probed in its own try block, so a missing class leaves only that flag false.
     * For example, a build with the core and share classes but no moment class ends with
     * hasTapTapCoreSdk and hasTapTapShare true and hasTapTapMoment false.
     */
    private void hasTapTapSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Class.forName("com.taptap.sdk.core.TapTapSdk");
            hasTapTapCoreSdk = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Class.forName("com.taptap.sdk.update.TapTapUpdate");
            hasTapTapUpdate = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Class.forName("com.taptap.sdk.review.TapTapReview");
            hasTapTapReview = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Share support is detected through TapTapShare, while openShare itself builds through
            // TapTapShareBuilder.
            Class.forName("com.taptap.sdk.share.TapTapShare");
            hasTapTapShare = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Class.forName("com.taptap.sdk.moment.TapTapMoment");
            hasTapTapMoment = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Class.forName("com.taptap.sdk.achievement.TapTapAchievement");
            hasTapTapAchievement = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This needs both a completed thirdInit and the moment class; if either is missing, the
        // call goes to the log instead.
        if (isInit && hasTapTapMoment) {
            TapTapMoment.fetchNotification();
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void momentOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapMoment) {
            TapTapMoment.open();
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void openReview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapReview) {
            TapTapReview.openReview();
        } else {
            Q1LogUtils.i(getTag(), "taptap 游戏评价SDK不存在");
        }
    }

    @Override
    public int openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        // Because this method returns a value, the redirect's result is unboxed and returned in
        // place of the normal body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, thirdShareInfo}, this, changeQuickRedirect, false, 2618, new Class[]{Activity.class, ThirdShareInfo.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // thirdShareInfo is read only inside this branch. The result is whatever share(activity)
        // returns once the title, contents, hashtag ids, group label id and footer image URLs have
        // been copied onto the builder.
        if (isInit && hasTapTapShare) {
            return new TapTapShareBuilder()
                    .addTitle(thirdShareInfo.getTitle())
                    .addContents(thirdShareInfo.getContent())
                    .addHashtagIds(thirdShareInfo.getHashtag_ids())
                    .addGroupLabelId(thirdShareInfo.getGroup_label_id())
                    .addFooterImageUrls(thirdShareInfo.getFooter_image_urls())
                    .build()
                    .share(activity);
        }
        Q1LogUtils.i(getTag(), "taptap 分享SDK不存在");
        // ERROR_NOTSUPPORT (-2) tells the caller that sharing was not attempted, either because
        // thirdInit did not complete or because the share module is absent.
        return ERROR_NOTSUPPORT;
    }

    @Override
    public void unlock(String achievementId) {
        if (PatchProxy.proxy(new Object[]{achievementId}, this, changeQuickRedirect, false, 2619, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapAchievement) {
            TapTapAchievement.unlock(achievementId);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void increment(String achievementId, int count) {
        // count is boxed into an Integer so it can travel in the Object[] handed to PatchProxy,
        // while Integer.TYPE records the primitive parameter type.
        if (PatchProxy.proxy(new Object[]{achievementId, new Integer(count)}, this, changeQuickRedirect, false, 2620, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapAchievement) {
            // achievementId and count pass through unchanged, with no range check applied here.
            TapTapAchievement.increment(achievementId, count);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void showAchievements() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapAchievement) {
            TapTapAchievement.showAchievements();
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void openScene(String scene) {
        if (PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 2622, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This call is made without the isInit or module-flag checks used elsewhere in this class.
        // closeWithTitle, close, publish and setPreferredLanguage below follow the same pattern.
        TapTapMoment.openScene(scene);
    }

    @Override
    public void closeWithTitle(String pluginId, String title) {
        if (PatchProxy.proxy(new Object[]{pluginId, title}, this, changeQuickRedirect, false, 2623, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TapTapMoment.closeWithTitle(pluginId, title);
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TapTapMoment.close();
    }

    @Override
    public void publish(PublishMetaData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2625, new Class[]{PublishMetaData.class}, Void.TYPE).isSupported) {
            return;
        }
        TapTapMoment.publish(data);
    }

    @Override
    public void setPreferredLanguage(TapTapLanguage language) {
        if (PatchProxy.proxy(new Object[]{language}, this, changeQuickRedirect, false, 2626, new Class[]{TapTapLanguage.class}, Void.TYPE).isSupported) {
            return;
        }
        TapTapSdk.setPreferredLanguage(language);
    }

    @Override
    public void setToastEnable(boolean showToast) {
        // The boolean reaches PatchProxy as a Byte of 1 or 0, while the declared parameter type
        // stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2627, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapAchievement) {
            TapTapAchievement.setToastEnable(showToast);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void setMomentCallback(final IQ1ThirdCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2628, new Class[]{IQ1ThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapMoment) {
            // A new adapter is built on each call and holds the callback captured from that call.
            // It forwards each code and message pair unchanged.
            TapTapMoment.setCallback(new TapTapMoment.TapTapMomentCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallback(int code, String message) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 2631, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onCallback(code, message);
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void setAchievementCallback(final IQ1ThirdCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2629, new Class[]{IQ1ThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit && hasTapTapAchievement) {
            // Both outcomes are forwarded: successes with the TapTap result object, and failures
            // with the task id, code and message.
            TapTapAchievement.registerCallback(new TapAchievementCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAchievementSuccess(int code, TapTapAchievementResult result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 2632, new Class[]{Integer.TYPE, TapTapAchievementResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onAchievementSuccess(code, result);
                }

                @Override
                public void onAchievementFailure(String taskId, int code, String message) {
                    if (PatchProxy.proxy(new Object[]{taskId, new Integer(code), message}, this, changeQuickRedirect, false, 2633, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onAchievementFailure(taskId, code, message);
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    /**
     * Log calls in this class use the login object's tag unless a redirect supplies another.
     */
    private Q1Tag getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2613, new Class[0], Q1Tag.class);
        if (proxyResult.isSupported) {
            return (Q1Tag) proxyResult.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once thirdInit has initialised TapTapSdk and never cleared afterwards; every guarded
     * method checks it.
     */
    public boolean isInit = false;

    /**
     * Returned by openShare when sharing cannot run.
     */
    public final int ERROR_NOTSUPPORT = -2;

    /**
     * Module flags written by hasTapTapSdk; each one stays false until its class is found.
     */
    public boolean hasTapTapCoreSdk;

    public boolean hasTapTapUpdate;

    public boolean hasTapTapReview;

    public boolean hasTapTapShare;

    public boolean hasTapTapMoment;

    public boolean hasTapTapAchievement;
}
