/*
 * Applies one fixed set of WebView settings. It turns on JavaScript, DOM, database and app cache
 * storage, file access, zoom and wide viewport, uses LOAD_NO_CACHE and turns password saving off.
 * configureWebSettings ends by calling appendUserAgent, which adds an SDK token to the current
 * user agent string.
 */
package com.q1.sdk.pay.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;

/**
 * @Description WebView设置工具类
 * 统一管理WebView的配置选项
 */


public class WebViewSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 配置WebView设置
     * 设置了JavaScript支持、缓存、存储等功能
     * 
     * @param webView 要配置的WebView实例
     */
    public static void configureWebSettings(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 363,
                new Class[]{WebView.class}, void.class).isSupported) {
            return;
        }
        // A null view is ignored here, but appendUserAgent has no such check and uses its argument
        // directly.
        if (webView == null) return;

        WebSettings settings = webView.getSettings();

        // 1. 启用JavaScript支持
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS打开新窗口

        // 2. 缓存与存储
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true); // 启用DOM存储(HTML5 localStorage)
        settings.setDatabaseEnabled(true);   // 启用数据库存储
        settings.setAppCacheEnabled(true);    // 启用应用缓存

        // 3. 文件访问与缩放
        settings.setAllowFileAccess(true);           // 允许文件访问
        settings.setSupportZoom(true);               // 支持缩放
        settings.setBuiltInZoomControls(true);       // 显示缩放控制
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        // 4. 其他
        appendUserAgent(webView); // 添加SDK版本标识
        settings.setSavePassword(false); // 禁用密码保存
    }

    /**
     * 追加User-Agent标识
     */
    public static void appendUserAgent(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 364,
                new Class[]{WebView.class}, void.class).isSupported) {
            return;
        }
        String originUa = webView.getSettings().getUserAgentString();
        // The token is appended to whatever the current string is, so each call adds it once more.
        // Calling configureWebSettings twice on one view leaves the token in the string twice.
        String newUa = originUa + "; Q1SDK/3.15.0.2501";
        webView.getSettings().setUserAgentString(newUa);
    }
}
