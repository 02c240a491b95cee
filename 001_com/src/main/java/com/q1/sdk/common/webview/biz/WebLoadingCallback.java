package com.q1.sdk.common.webview.biz;

/**
 * Told when the web view has finished loading a page.
 */
public interface WebLoadingCallback {

    void onPageFinished();
}
