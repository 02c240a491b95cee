/*
 * Receives native-event requests from the page over the WVJB bridge. It hands each one to
 * JSBizHelper with the activity, the reply callback and a fresh H5JsInterface for calling back.
 */
package com.q1.sdk.common.webview;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;

public class H5NativeEventHandler implements WVJBWebViewClient.WVJBHandler {
    public final H5WebViewActivity activity;
    public final JSBizHelper jsBizHelper;

    public H5NativeEventHandler(H5WebViewActivity activity, JSBizHelper jsBizHelper) {
        this.activity = activity;
        this.jsBizHelper = jsBizHelper;
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data:" + data);
        // A null payload is logged and dropped, and callback is never invoked, so the page gets no
        // reply.
        if (data == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data is null:");
            return;
        }

        jsBizHelper.triggerNativeEvent(activity, data, callback, new H5JsInterface(this));
    }
}
