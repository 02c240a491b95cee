/*
 * Fallback IPay whose pay only shows a toast asking to retry after sub-packaging; no payment is
 * made, and the activity and parameters are ignored.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.ToastUtils;

public class DefaultPay implements IPay {
    @Override
    public void pay(Activity activity, PayParams payParams) {
        ToastUtils.show("调用 pay 默认方法，请分包后重试");
    }
}
