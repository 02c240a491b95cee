// Stand-in for the Shanyan one-key login SDK's auth page action listener (com.chuanglan.shanyan_sdk.listener.ActionListener).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
