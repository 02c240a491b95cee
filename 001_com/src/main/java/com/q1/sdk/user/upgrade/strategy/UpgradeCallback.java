/*
 * Runs one password operation, and each implementation uses only the arguments it needs.
 */
package com.q1.sdk.user.upgrade.strategy;

import com.q1.sdk.user.callback.PhoneCodeListener;

public interface UpgradeCallback {

    void execute(String username,String newPassword,String oldPassword, String captcha, PhoneCodeListener callback);
}
