/*
 * Response callback that accepts and discards whatever the page returns after a triggerJSEvent
 * call from JsEventHandler.
 */
package com.q1.sdk.user.community;

import com.q1.sdk.common.webview.WVJBWebViewClient;

class NoOpResponseCallback implements WVJBWebViewClient.WVJBResponseCallback {
    final JsEventHandler jsEventHandler;

    NoOpResponseCallback(JsEventHandler jsEventHandler) {
        this.jsEventHandler = jsEventHandler;
    }

    @Override
    public void callback(Object data) {
    }
}
