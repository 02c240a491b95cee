// Stand-in for the Shanyan one-key login SDK's listener (com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
