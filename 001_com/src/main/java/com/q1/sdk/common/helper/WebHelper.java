/*
 * Opens in-game web pages and WeChat mini games through static calls. Each public method first
 * hands its arguments to the Robust PatchProxy and returns early when a patch reports the call as
 * handled. Otherwise it takes the current Activity from the cached ContextRepository and shows the
 * URL in one of several places: an H5 fragment over that Activity, H5WebViewActivity, WebActivity,
 * or the X5SdkHelper web route. Policy pages are looked up through ConfigUseCase and opened on the
 * MAIN thread pool. openSchemeUrl checks a scheme and a parameter map, builds a MiniInfo from the
 * map and passes it to WeChatOpenCommunityUseCase.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.entity.OpenH5Entity;

import java.util.HashMap;

public class WebHelper {
    /**
     * Handed to PatchProxy.proxy at the start of each method here; when the returned result
     * isSupported, the method body after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openH5Url(String url) {
        if (PatchProxy.proxy(new Object[]{url}, (Object) null, changeQuickRedirect, true, 407, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, "");
    }

    /**
     * A windowType of 0 opens the page as a fragment over the current Activity, using fullScreen
     * and referer. Any other value starts H5WebViewActivity, which also receives the direction.
     * entity must not be null, because getWindowType is called on it directly.
     */
    public static void openH5Url(String url, OpenH5Entity entity) {
        if (PatchProxy.proxy(new Object[]{url, entity}, (Object) null, changeQuickRedirect, true, 408, new Class[]{String.class, OpenH5Entity.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (entity.getWindowType() == 0) {
            H5FragmentHelper.getInstance().openH5Fragment(activity, url, entity.isFullScreen(), entity.getReferer());
        } else {
            H5WebViewActivity.launch(activity, url, entity.isFullScreen(), entity.getDirection(), entity.getReferer());
        }
    }

    /**
     * This overload opens a fragment with an empty referer.
     */
    public static void openH5Url(String url, boolean fullScreen, int direction) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(fullScreen ? (byte) 1 : 0), Integer.valueOf(direction)}, (Object) null, changeQuickRedirect, true, 409, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity mActivityI = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        H5FragmentHelper.getInstance().openH5Fragment(mActivityI, url, fullScreen, "");
    }

    /**
     * Branches the same way as the OpenH5Entity overload, but takes explicit values and passes an
     * empty referer. For example, windowType 1 with direction 2 launches H5WebViewActivity with
     * direction 2.
     */
    public static void openH5Url(String url, boolean fullScreen, int direction, int windowType) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(fullScreen ? (byte) 1 : 0), Integer.valueOf(direction), Integer.valueOf(windowType)}, (Object) null, changeQuickRedirect, true, 410, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (windowType == 0) {
            H5FragmentHelper.getInstance().openH5Fragment(activity, url, fullScreen, "");
        } else {
            H5WebViewActivity.launch(activity, url, fullScreen, direction, "");
        }
    }

    /**
     * Delegates to the three-argument overload with dir fixed at 2, passing fullScreen into that
     * overload's statusBarColorBlack slot.
     */
    public static void openLink(String url, boolean fullScreen) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(fullScreen ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 413, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        openLink(url, fullScreen, 2);
    }

    public static void openLink(String url, boolean statusBarColorBlack, int dir) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(statusBarColorBlack ? (byte) 1 : 0), Integer.valueOf(dir)}, (Object) null, changeQuickRedirect, true, 411, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, statusBarColorBlack, dir);
    }

    /**
     * Routes through X5SdkHelper, which chooses between the X5 and system web activities; dir is
     * fixed at 2.
     */
    public static void openUrl(String url, boolean fullScreen) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(fullScreen ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 412, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        X5SdkHelper.openUrl(url, fullScreen, 2);
    }

    public static void showPrivacyPolicyView() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page is opened from a Runnable posted to the MAIN pool, so this method returns
        // before the page appears.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 418, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
            }
        });
    }

    public static void showPrivacyPolicyView(final int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, (Object) null, changeQuickRedirect, true, 415, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 419, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Maps type to a configured URL: 1 is the privacy policy, 2 the user protocol, 3
                // children's privacy, 4 the personal info list and 5 the shared personal info
                // list. Any other value opens nothing. Every match opens through openLink with
                // true.
                int i = type;
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i == 5) {
                                    WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare(), true);
                                    return;
                                }
                                return;
                            }
                            WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList(), true);
                            return;
                        }
                        WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), true);
                        return;
                    }
                    WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), true);
                    return;
                }
                WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
            }
        });
    }

    public static void openSchemeUrl(String scheme, HashMap<String, String> paramMap) {
        if (PatchProxy.proxy(new Object[]{scheme, paramMap}, (Object) null, changeQuickRedirect, true, 416, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checks run in order: first an empty scheme, then a null map. Each failure is
        // reported as PARAM_ERROR to the exception listener and ends the call.
        if (TextUtils.isEmpty(scheme)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl scheme参数为空");
        } else if (paramMap == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl param参数为空");
        } else {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openSchemeUrl scheme:" + scheme + "; paramMap:" + paramMap.toString());
            // The hash comparison only short-circuits; equals makes the decision. "q1wx" is
            // therefore the one accepted scheme, and any other scheme is reported as outside the
            // predefined types.
            int hashCode = scheme.hashCode();
            if (!(hashCode == 3417281 && scheme.equals("q1wx"))) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, scheme + "不在预定类型中");
                return;
            }
            openWxMiniGame(paramMap);
        }
    }

    public static void openWxMiniGame(HashMap<String, String> paramMap) {
        if (PatchProxy.proxy(new Object[]{paramMap}, (Object) null, changeQuickRedirect, true, 417, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three keys are read up front. A missing key yields null, which TextUtils.isEmpty
        // treats as empty, so only programId is mandatory.
        String programId = paramMap.get("programId");
        String programType = paramMap.get("programType");
        String programParam = paramMap.get("programParam");
        if (TextUtils.isEmpty(programId)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl 小游戏id不能为空");
            return;
        }
        MiniInfo info = new MiniInfo(programId);
        // A non-numeric programType is reported as PARAM_ERROR and the mini game is not opened.
        if (!TextUtils.isEmpty(programType)) {
            try {
                info.setMiniProgramType(Integer.parseInt(programType));
            } catch (NumberFormatException e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl programType参数格式不符，应为数字");
                return;
            }
        }
        // programParam is kept only if it contains "=". For example, "level=3" is stored as the
        // query param, while "level3" is reported and no mini game opens.
        if (!TextUtils.isEmpty(programParam)) {
            if (programParam.contains("=")) {
                info.setQueryParam(programParam);
            } else {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl programParam参数格式不符，应为：key=value格式");
                return;
            }
        }
        // Reached only after every supplied field has passed its check.
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).openWxMiniGame(info);
    }
}
