/*
 * Fallback IUser in which every void method only shows a toast naming itself and asking to retry
 * after sub-packaging. The three status queries getIdAuth, getRealNameStatus and isVisitor are the
 * exception: they return 0, 0 and false without any toast.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.ToastUtils;

public class DefaultUser implements IUser {
    @Override
    public void authentication() {
        ToastUtils.show("调用 [authentication] 默认方法，请分包后重试");
    }

    @Override
    public void exit() {
        ToastUtils.show("调用 [exit] 默认方法，请分包后重试");
    }

    /**
     * Returns 0 with no toast, so repeated calls show nothing on screen.
     */
    @Override
    public int getIdAuth() {
        return 0;
    }

    @Override
    public int getRealNameStatus() {
        return 0;
    }

    /**
     * The flag is ignored, and every feature reports as unsupported.
     */
    @Override
    public boolean isSupport(String flag) {
        ToastUtils.show("调用 [isSupport] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    /**
     * The activity is not used, so no login screen opens and no login callback is produced here.
     */
    @Override
    public void login(Activity activity) {
        ToastUtils.show("调用 [login] 默认方法，请分包后重试");
    }

    @Override
    public void logout() {
        ToastUtils.show("调用 [logout] 默认方法，请分包后重试");
    }

    @Override
    public void postGiftCode(String code) {
        ToastUtils.show("调用 [postGiftCode] 默认方法，请分包后重试");
    }

    @Override
    public void queryAntiAddiction() {
        ToastUtils.show("调用 [queryAntiAddiction] 默认方法，请分包后重试");
    }

    @Override
    public void register() {
        ToastUtils.show("调用 [register] 默认方法，请分包后重试");
    }

    @Override
    public void showProtocol() {
        ToastUtils.show("调用 [showProtocol] 默认方法，请分包后重试");
    }

    @Override
    public void showRedPacket() {
        ToastUtils.show("调用 [showRedPacket] 默认方法，请分包后重试");
    }

    @Override
    public void showUserCenter() {
        ToastUtils.show("调用 [showUserCenter] 默认方法，请分包后重试");
    }

    @Override
    public void switchAccount() {
        ToastUtils.show("调用 [switchAccount] 默认方法，请分包后重试");
    }

    @Override
    public void visitorUpgrade() {
        ToastUtils.show("调用 [visitorUpgrade] 默认方法，请分包后重试");
    }
}
