/*
 * Static helpers for network state on Android. getAPNType and isNetConnection read the active
 * NetworkInfo from ConnectivityManager. isNetOnline probes an HTTP URL on the IO thread pool and
 * probes again after every failure until a 200 arrives. getNetworkStatus pairs the connection
 * check with a toast and an error report chosen by module, and settingNetwork opens a system
 * settings screen picked by connection state, API level and device brand. Every method first hands
 * its call to PatchProxy.proxy with changeQuickRedirect and returns the redirected result when
 * isSupported is true, so its own body runs only when no redirect handles it.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.InitUseCase;

import java.net.HttpURLConnection;
import java.net.URL;

/*
 * @Description : 网络相关工具类
 */

public class NetWorkUtils {

    /**
     * Return codes of getAPNType; TYPE_NOT_CONNECT also covers active networks that are neither
     * mobile nor Wi-Fi.
     */
    public static final int TYPE_NOT_CONNECT = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_WAP = 2;
    public static final int TYPE_NET = 3;
    /**
     * Redirect hook read by every PatchProxy.proxy call in this class; while it yields no
     * supported result, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Throws so the class is used only through its static members, including when something tries
     * to instantiate it by reflection.
     */
    public NetWorkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param context
     * @return 1 : wifi ,2 : wap ，3 : net
     */
    public static int getAPNType(Context context) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1967, new Class[]{Context.class}, Integer.TYPE);
        if (rs.isSupported) {
            return (int) rs.result;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that maps
        // straight to TYPE_NOT_CONNECT.
        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return TYPE_NOT_CONNECT;
        }
        int netType = activeNetInfo.getType();
        if (netType == ConnectivityManager.TYPE_MOBILE) {
            // Mobile networks are split by extra info: only a value equal to "cmnet" ignoring case
            // gives TYPE_NET, while null or any other string gives TYPE_WAP.
            String extraInfo = activeNetInfo.getExtraInfo();
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                return TYPE_NET;
            } else {
                return TYPE_WAP;
            }
        } else if (netType == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Other transport types, such as Ethernet or Bluetooth, fall through to TYPE_NOT_CONNECT.
        return TYPE_NOT_CONNECT;
    }

    public static void isNetOnline(NetworkConnectStateCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 1968, new Class[]{NetworkConnectStateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a fixed public URL; each retry from the two-argument overload also comes
        // back through here.
        isNetOnline(callback, "https://www.baidu.com");
    }

    /**
     * 检测网络连接状态，失败时会继续重试
     */
    public static void isNetOnline(NetworkConnectStateCallback callback, String url) {
        if (PatchProxy.proxy(new Object[]{callback, url}, null, changeQuickRedirect, true, 1969, new Class[]{NetworkConnectStateCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String urlContent = url;
        // The probe runs as a task on the IO pool rather than on the caller's thread, so onSuccess
        // and onFailure arrive on that pool's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1973, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        HttpURLConnection connection = null;
                        try {
                            URL url = new URL(urlContent);
                            connection = (HttpURLConnection) url.openConnection();
                            // Short timeouts of 1 s to connect and 3 s to read keep each probe
                            // brief; a timeout throws and is handled in the catch branch.
                            connection.setConnectTimeout(1000);
                            connection.setReadTimeout(3 * 1000);
                            // Only HTTP 200 counts as online. Any other code reports failure and
                            // queues another probe through the one-argument overload, so probes
                            // repeat until one succeeds.
                            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure();
                                isNetOnline(callback);
                            }
                            // The 1 s sleep blocks the worker after the callback. On failure it
                            // comes after the next probe has already been queued, so the two can
                            // overlap.
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            // Any exception, such as a malformed URL, a timeout or an I/O error,
                            // reports failure, waits 1 s and then queues a new probe. Neither
                            // failure path counts its attempts.
                            Log.e("Q1SDK_SDK", "网络检测请求url = " + urlContent + " 网络异常：" + e.getMessage());
                            callback.onFailure();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            isNetOnline(callback);
                        } finally {
                            // Disconnect runs on every path, including after a retry has been
                            // queued.
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }
                });
    }

    /**
     * @param context
     * @return 请检测是否开启网络
     */
    public static boolean isNetConnection(Context context) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1964, new Class[]{Context.class}, Boolean.TYPE);
        if (rs.isSupported) {
            return (boolean) rs.result;
        }
        // A null context or no active network both give false; otherwise the answer is
        // isAvailable() of the active network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            } else {
                return false;
            }
        }
        return false;
    }

    public static boolean getNetworkStatus(ToastCode.CodeModule codeType, ToastCode.CodeFrom from) {
        PatchProxyResult rs = PatchProxy.proxy(new Object[]{codeType, from}, null, changeQuickRedirect, true, 1965, new Class[]{ToastCode.CodeModule.class, ToastCode.CodeFrom.class}, Boolean.TYPE);
        if (rs.isSupported) {
            return (boolean) rs.result;
        }
        // The connectivity check uses the application context, while any toast goes to the current
        // activity held by the same repository.
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        Context context = contextRepository.getApplication();
        if (isNetConnection(context)) {
            return true;
        } else {
            ToastCode toastCode = ToastCode.getNetworkCode(codeType, from);
            // OTHER only shows the message. Every other module shows the tip through
            // showTipsAndReport and also calls reportNetworkError with the code's errorCode and
            // errorMsg. Both cases return false.
            if (ToastCode.CodeModule.OTHER.equals(codeType)) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode.toastMsg);
            } else {
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
                reportNetworkError(codeType, toastCode.errorCode, toastCode.errorMsg);
            }
            return false;
        }
    }

    /**
     * Receives the outcome of each isNetOnline probe; onFailure can fire many times, once per
     * failed attempt, before onSuccess.
     */
    public interface NetworkConnectStateCallback {
        void onSuccess();

        void onFailure();
    }


    /**
     * 事件上报
     */
    public static void reportNetworkError(ToastCode.CodeModule codeType, String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{codeType, errorCode, errorMsg}, null, changeQuickRedirect, true, 1966, new Class[]{ToastCode.CodeModule.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String actionMessage;
        // Switching on a null codeType throws NullPointerException. INIT is handed to InitUseCase
        // and PAY sends nothing, so both return early. AUTH, BIND_PHONE and every other module
        // fall through to one tracked action; for example, BIND_PHONE becomes "bindError".
        switch (codeType) {
            case INIT:
                InitUseCase initUseCase = CacheFactory.obtainUseCase(InitUseCase.class);
                initUseCase.reportInitError(errorCode, errorMsg);
                return;
            case AUTH:
                actionMessage = "authError";
                break;
            case BIND_PHONE:
                actionMessage = "bindError";
                break;
            case PAY:
                return;
            default:
                actionMessage = "sdkLoginError";
                break;
        }

        // A single event carries the message and error code and is sent to both report targets.
        ReportApi.action(actionMessage)
                .ext("message", errorMsg)
                .ext("error_code", errorCode)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();

    }


    /**
     * @param context 跳转到移动网络设置界面方法
     */
    public static void settingNetwork(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1970, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // With no connection the user is sent to network settings: the general settings page on
        // the matched brands, the wireless settings page on all others.
        if (!isNetConnection(context)) {
            if (isXiaomiPhone()) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 30 && isXiaomiPhone()) { // Android R 及以上的小米机型跳转到应用详情页
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                // Connected devices on other brands, or below API 30, get the general settings
                // page.
                Intent localIntent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(localIntent);
            }
        }
    }

    public static boolean isXiaomiPhone() {
        PatchProxyResult rs = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1971, new Class[0], Boolean.TYPE);
        if (rs.isSupported) {
            return (boolean) rs.result;
        }
        String brand = Build.BRAND;
        // Matches only when the lowercased Build.BRAND equals one of the two strings exactly;
        // toLowerCase uses the default locale.
        return TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi");
    }
}
