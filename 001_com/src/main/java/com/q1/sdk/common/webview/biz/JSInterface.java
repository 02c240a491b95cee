package com.q1.sdk.common.webview.biz;

import org.json.JSONObject;

/**
 * What the JS event handling (JSBizHelper) asks of the page that hosts the web view.
 */
public interface JSInterface {

    void finishPage();

    void sendJsEvent(JSONObject jsonObject);

    void showKeyboard();
}
