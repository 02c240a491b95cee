/*
 * Chooses the two behaviours of the password-upgrade flow once, at construction, and forwards
 * calls to them. The close/back/complete strategy depends on whether the user center is showing:
 * ExitUpgradeStrategy if it is, PhoneBindUpgradeStrategy otherwise. The password operation depends
 * on the PasswordChangeMode read from LoginContext, so later changes to that mode do not affect
 * this holder. handleBack, handleClose, handleComplete and dispatch each log an error and do
 * nothing when their target is null.
 */
package com.q1.sdk.user.upgrade.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.callback.PhoneCodeListener;
import com.q1.sdk.user.dialog.PasswordOps;
import com.q1.sdk.user.repository.UserCenterRepository;

public class UpgradeStrategyHolder {

    public static ChangeQuickRedirect patchRedirect;
    public UpgradeStrategy strategy;
    /**
     * Stays null when the mode is null or is not one of the three handled cases, so dispatch then
     * only logs.
     */
    public UpgradeCallback callback;

    public UpgradeStrategyHolder() {
        boolean isUserCenter = CacheFactory.obtainRepository(UserCenterRepository.class).isShowUserCenter();
        if (isUserCenter) {
            strategy = new ExitUpgradeStrategy();
        }else {
            strategy = new PhoneBindUpgradeStrategy();
        }
        // Mapping: BIND_CHANGE_PASS to account login with the new password, UPDATE_OLD_PASS to the
        // old-to-new update, and UPDATE_CAPTCHA_FIND_PASS to captcha login.
        PasswordOps.PasswordChangeMode mode = LoginContext.getInstance().getPageListener();
        if (mode != null) {
            switch (mode) {
                case BIND_CHANGE_PASS:
                    callback = new BindChangePassStrategy();
                    break;
                case UPDATE_OLD_PASS:
                    callback = new OldPassUpdateStrategy();
                    break;
                case UPDATE_CAPTCHA_FIND_PASS:
                    callback = new CaptchaFindPassStrategy();
                    break;
                default:
                    break;
            }
        }
    }

    public void handleBack(){
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1811,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        // The field is public and can be reassigned, so a missing strategy is logged instead of
        // throwing.
        if (strategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN,"IUpgradeStrategy 实例化异常");
            return;
        }
        strategy.onBack();
    }

    public void handleClose() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1812,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
    
        if (strategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN,"IUpgradeStrategy 实例化异常");
            return;
        }
        strategy.onClose();
    }

    public void handleComplete() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1813,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        if (strategy == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN,"IUpgradeStrategy 实例化异常");
            return;
        }
        strategy.onComplete();
    }


    public void dispatch(String username,String newPassword,String oldPassword, String captcha, PhoneCodeListener callback) {
         if(PatchProxy.proxy(new Object[]{username,newPassword,oldPassword,captcha,callback}, this, patchRedirect, false, 1814,  new Class[]{String.class,String.class,String.class,String.class,PhoneCodeListener.class}, Void.TYPE).isSupported) {
             return;
         }
        
        // The parameter named callback is the result listener passed through, while this.callback
        // is the chosen password operation.
        if (this.callback == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN,"IUpgradeStrategy 实例化异常");
            return;
        }
        this.callback.execute(username,newPassword, oldPassword, captcha, callback);
    }
}
