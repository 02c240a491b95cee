/*
 * Exposes two methods to web pages through Android's JavascriptInterface bridge: one returns an
 * SDK parameter value for a key, and the other shows a short toast. A single shared instance is
 * created lazily, and each call first lets PatchProxy take it over.
 */
package com.q1.sdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;

public class Q1H5InfoHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile, so a thread that reads a non-null value in the unlocked check also sees the fully
     * constructed object.
     */
    public volatile static Q1H5InfoHelper sInstance;

    public static Q1H5InfoHelper sharedInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21, new Class[0], Q1H5InfoHelper.class);
        if (patchProxyResult.isSupported) return (Q1H5InfoHelper) patchProxyResult.result;
        if (sInstance == null) {
            synchronized (Q1H5InfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new Q1H5InfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Callable from JavaScript once this object is registered on a WebView. The lookup goes to the
     * use case obtained from CacheFactory, and its result is handed back to the page unchanged.
     */
    @JavascriptInterface
    public String getParamValueForKey(String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 22, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        ParamsValueForKeyUseCase useCase = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class);
        return useCase.getParamValueForKey(key);
    }

    @JavascriptInterface
    public void showAlert(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast is anchored to whatever activity ContextRepository reports at the moment of
        // the call.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

}
