/*
 * Reply handler for triggerJSEvent calls; it keeps the interface but discards whatever the page
 * returns.
 */
package com.q1.sdk.common.webview;

public class JsEventCallback implements WVJBWebViewClient.WVJBResponseCallback {
    public final H5JsInterface jsInterface;

    public JsEventCallback(H5JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void callback(Object data) {

    }
}
