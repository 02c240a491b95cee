/*
 * Holds PasswordChangeMode as a nested enum, so callers refer to it as
 * PasswordOps.PasswordChangeMode. Its three modes have ordinals 0 to 2.
 */
package com.q1.sdk.user.dialog;

public class PasswordOps {

    public enum PasswordChangeMode {

        // 1. 更改旧密码，改密码功能
        UPDATE_OLD_PASS,
        //2. 绑定再改密码功能
        BIND_CHANGE_PASS,
        //3.验证码后找回密码
        UPDATE_CAPTCHA_FIND_PASS
    }
}
