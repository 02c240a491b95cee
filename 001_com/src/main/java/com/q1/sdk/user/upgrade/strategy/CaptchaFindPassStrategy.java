/*
 * Implements the captcha find-password mode for UpgradeStrategyHolder.dispatch by delegating the
 * request to PasswordUseCase.
 */
package com.q1.sdk.user.upgrade.strategy;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.callback.PhoneCodeListener;
import com.q1.sdk.user.callback.SimpleListener;
import com.q1.sdk.user.login2.PasswordUseCase;

/**
 * Captcha-based find-password mode: passes username, newPassword and captcha to
 * loginWithCaptcha. The oldPassword argument is not used.
 */
public class CaptchaFindPassStrategy implements UpgradeCallback{

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void execute(String username, String newPassword, String oldPassword, String captcha, PhoneCodeListener callback) {
         if(PatchProxy.proxy(new Object[]{username,newPassword,oldPassword,captcha,callback}, this, patchRedirect, false, 1801,  new Class[]{String.class,String.class,String.class,String.class,PhoneCodeListener.class}, Void.TYPE).isSupported) {
             return;
         }
        
        PasswordUseCase useCase = CacheFactory.obtainUseCase(PasswordUseCase.class);
        // PhoneCodeListener receives the request's outcome. The extra SimpleListener opens the
        // update-password captcha window when PasswordUseCase calls onDone, and PasswordUseCase
        // decides when that happens.
        useCase.loginWithCaptcha(username, newPassword, captcha, callback, new SimpleListener() {
            @Override
            public void onDone() {
                 if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1802,  new Class[0], Void.TYPE).isSupported) {
                     return;
                 }
                
                UIManager.getInstance().show(WindowRegistry.updatePwdGetCaptchaWindow);
            }
        });
    }
}
