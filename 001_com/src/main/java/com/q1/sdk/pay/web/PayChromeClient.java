package com.q1.sdk.pay.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient of the web pay page. It keeps the Activity that shows the page; the page's own
 * handling (close, progress, title) is added by FreeActivity.
 */
public class PayChromeClient extends WebChromeClient {

    public final Activity activity;

    public PayChromeClient(Activity activity) {
        this.activity = activity;
    }
}
