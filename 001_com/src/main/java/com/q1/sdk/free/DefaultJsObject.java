/*
 * Gives page JavaScript a bridge object: every public method carries @JavascriptInterface, so
 * scripts in a WebView that registers an instance can call it by name. Each method only writes a
 * debug log under the JS bridge tag. The three int methods always return 1 and the rest return
 * nothing, so no call changes app state.
 */
package com.q1.sdk.free;

import android.webkit.JavascriptInterface;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * fixme 对于这里的默认JavaScript对象的调用需要加加密认证
 */
public class DefaultJsObject {
    /**
     * The page receives 1 as the numeric result of this call, whatever user info it passed.
     */
    @JavascriptInterface
    public int loginCallback(String userInfo) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject loginCallback");
        return 1;
    }

    @JavascriptInterface
    public int remberUserName(String userInfo) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject remberUserName");
        return 1;
    }

    @JavascriptInterface
    public int uppay(String payInfo) {
        // The pay info string is copied into the debug log line exactly as the page sent it.
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject uppay , " + payInfo);
        return 1;
    }
    @JavascriptInterface
    public void close() {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject close ");
    }
    @JavascriptInterface
    public void refresh() {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject refresh ");
    }
    @JavascriptInterface
    public void back() {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "DefaultJsObject back ");
    }

    @JavascriptInterface
    public void sdkEvent(String eventName, String action) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sdkEvent(): eventName = [" + eventName + "], action = [" + action + "]");
    }

    @JavascriptInterface
    public void login(int type) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "login() called with: Type = [" + type + "]");
    }

    @JavascriptInterface
    public void share(String content) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "share() called with: content = [" + content + "]");
    }

    @JavascriptInterface
    public void shareWithType(int type, String base64pic) {
        // The base64 picture is logged in full, so a large image gives a very long log line.
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shareWithType() called with: Type = [" + type + "], base64pic = [" + base64pic + "]");
    }

    @JavascriptInterface
    public void openWeChatApplet(String userName, String path) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openWeChatApplet: userName = [" + userName + "], path = [" + path + "]");
    }

    @JavascriptInterface
    public void openWeChatApplet(String userName, String path, int debug) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openWeChatApplet = [" + userName + "], path = [" + path + "], debug = [" + debug + "]");
    }

    @JavascriptInterface
    public void openAPP(String TARGET_ID) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openAPP() called with: TARGET_ID = [" + TARGET_ID + "]");
    }

    @JavascriptInterface
    public void copyClipData(String data) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "copyClipData() called with: data = [" + data + "]");
    }
}
