/*
 * Routes every navigation through the string overload of shouldOverrideUrlLoading. It also reports
 * load completion to the host, on top of the bridge client's own page handling.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK pages' bridge client: web links stay in the view (with the Referer the opener gave),
 * other schemes (wallets, apps) go to the app that handles them, and the host hears when a page
 * has loaded.
 */
public class BcWebViewClient extends WVJBWebViewClient {

    private final Activity mActivity;
    private final String mReferer;
    private final WebLoadingCallback mLoadingCallback;

    public BcWebViewClient(Activity activity, WebView webView) {
        this(activity, webView, "", null);
    }

    public BcWebViewClient(Activity activity, WebView webView, String referer, WebLoadingCallback loadingCallback) {
        super(webView);
        this.mActivity = activity;
        this.mReferer = referer;
        this.mLoadingCallback = loadingCallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request overload delegates here, so both WebView API paths share one routing rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // With no referer, returning false lets the WebView load the link itself, with no
            // extra header.
            if (TextUtils.isEmpty(mReferer)) {
                return false;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", mReferer);
            // Loading the url here with the header and returning true stops the WebView from also
            // loading the original request.
            view.loadUrl(url, headers);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the start succeed when it comes from the view's context and that
            // context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mActivity != null) {
                mActivity.startActivity(intent);
            } else {
                view.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "no app for url: " + url);
        }
        // Non-web schemes are always consumed, even when no app handles them, so the WebView never
        // tries to load them itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The super call injects the bridge before the host is told the page has finished.
        super.onPageFinished(view, url);
        if (mLoadingCallback != null) {
            mLoadingCallback.onPageFinished();
        }
    }
}
