/*
 * Declares one pay call taking the activity and payment parameters.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;

public interface IPay {

    void pay(Activity activity, PayParams payParams);
}
