// Stand-in for the UC conversion SDK's OAID callback (com.gism.sdk.callback.onOaidGetCallback).
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
