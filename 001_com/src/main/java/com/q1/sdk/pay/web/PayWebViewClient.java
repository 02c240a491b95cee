package com.q1.sdk.pay.web;

import android.webkit.WebViewClient;

/**
 * WebViewClient of the web pay page. FreeActivity adds the url routing and the SSL and page
 * handling.
 */
public class PayWebViewClient extends WebViewClient {
}
