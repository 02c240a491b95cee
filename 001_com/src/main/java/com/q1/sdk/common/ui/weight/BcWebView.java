/*
 * A WebView that turns on JavaScript and DOM storage, reads pages as UTF-8 by default, and fits
 * wide pages to the screen through the viewport and overview settings, all in its constructor.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's web view: scripts, DOM storage and UTF-8 on.
 */
public class BcWebView extends WebView {

    public BcWebView(Context context) {
        this(context, null);
    }

    public BcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
