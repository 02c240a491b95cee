// Stand-in for the Shanyan one-key login SDK's listener (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener).
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
