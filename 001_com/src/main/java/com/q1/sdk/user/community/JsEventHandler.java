/*
 * Receives native-side requests from JSBizHelper and turns them into page actions: pushing an
 * event object back into the page through the fragment's bridge, hiding the community dialog, or
 * showing the keyboard. It reaches the fragment and helper only through the NativeEventHandler
 * that created it.
 */
package com.q1.sdk.user.community;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSInterface;

import org.json.JSONObject;

class JsEventHandler implements JSInterface {
    final NativeEventHandler handler;

    JsEventHandler(NativeEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void sendJsEvent(JSONObject js) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent registerHandler:" + js);
        WebFragment fragment = handler.fragment;
        // Whatever the page replies is ignored by the no-op callback.
        WebFragment.getBridgeClient(fragment).callHandler("triggerJSEvent", js, new NoOpResponseCallback(this));
    }

    @Override
    public void finishPage() {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent finishPage:");

        FloatButtonManager.getInstance().hideCommunityDialog();

    }

    @Override
    public void showKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent showKeyboard:");

        handler.fragment.getActivity().runOnUiThread(new ShowKeyboardTask(this));
    }

}
