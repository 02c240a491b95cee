/*
 * Lets JSBizHelper act on the hosting H5WebViewActivity: finish it, send an event to the page, or
 * raise the keyboard.
 */
package com.q1.sdk.common.webview;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSInterface;

import org.json.JSONObject;

public class H5JsInterface implements JSInterface {
    public final H5NativeEventHandler handler;

    public H5JsInterface(H5NativeEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void finishPage() {
        handler.activity.finish();
    }

    @Override
    public void sendJsEvent(JSONObject data) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent registerHandler:" + data);
        // Calls the page's triggerJSEvent handler through the bridge client; the reply goes to
        // JsEventCallback.
        handler.activity.webViewClient.callHandler("triggerJSEvent", data, new JsEventCallback(this));
    }

    @Override
    public void showKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent showKeyboard:");
        // View work has to happen on the UI thread, so the keyboard step is queued there.
        handler.activity.runOnUiThread( new ShowKeyboardRunnable(this));
    }


}
