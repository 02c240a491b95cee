/*
 * Handles the page's triggerNativeEvent bridge calls by passing the payload, the page's response
 * callback and a new JsEventHandler to the shared JSBizHelper, with the fragment's activity as
 * context.
 */
package com.q1.sdk.user.community;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.common.webview.biz.JSBizHelper;

class NativeEventHandler implements WVJBWebViewClient.WVJBHandler {
    //java-->js的桥梁
    final JSBizHelper helper;
    final WebFragment fragment;

    NativeEventHandler(WebFragment fragment, JSBizHelper helper) {
        this.fragment = fragment;
        this.helper = helper;
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data:" + data);

        // A null payload is logged and dropped, and the page's callback is never answered.
        if (data == null) {

            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data is null:");
            return;
        }

        helper.triggerNativeEvent(fragment.getActivity(), data, callback, new JsEventHandler(this));
    }

}
