/*
 * Declares one login call that receives the activity to start from.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

public interface ILogin {
    /**
     * 用户登录帐号
     */
    void login(Activity activity);
}
