/*
 * Implements the old-password update mode for UpgradeStrategyHolder.dispatch by handing both
 * passwords and the listener to PasswordUseCase.
 */
package com.q1.sdk.user.upgrade.strategy;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.user.callback.PhoneCodeListener;
import com.q1.sdk.user.login2.PasswordUseCase;

/**
 * Old-password update mode. Note updatePassword takes the old password before the new one;
 * username and captcha are ignored.
 */
public class OldPassUpdateStrategy implements UpgradeCallback{
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void execute(String username, String newPassword, String oldPassword, String captcha, PhoneCodeListener callback) {
         if(PatchProxy.proxy(new Object[]{username,newPassword,oldPassword,captcha,callback}, this, patchRedirect, false, 1803,  new Class[]{String.class,String.class,String.class,String.class,PhoneCodeListener.class}, Void.TYPE).isSupported) {
             return;
         }
        
        PasswordUseCase useCase = CacheFactory.obtainUseCase(PasswordUseCase.class);
        // Swapping these two arguments would send the new password as the old one.
        useCase.updatePassword(oldPassword,newPassword,callback);
    }
}
