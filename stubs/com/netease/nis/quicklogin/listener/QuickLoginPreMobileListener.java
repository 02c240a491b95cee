// Stand-in for the YiDun one-pass login SDK's pre-fetch listener (com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener).
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    void onGetMobileNumberError(String YDToken, String msg);
}
