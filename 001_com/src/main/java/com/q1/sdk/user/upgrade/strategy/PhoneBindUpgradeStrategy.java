/*
 * Handles the end of the upgrade flow outside the user center by handing control back to
 * LoginFlowController. Closing and going back both move straight on to the real-name
 * authentication check. Completion refreshes the session and continues the flow past the
 * BIND_PHONE step only when that refresh reports success.
 */
package com.q1.sdk.user.upgrade.strategy;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.user.constants.UserFlowStep;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.callback.LoginResultListener;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.SessionUseCase;

public class PhoneBindUpgradeStrategy implements UpgradeStrategy {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClose() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1805,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        CacheFactory.obtainUseCase(LoginFlowController.class).checkRealNameAuth();
    }

    @Override
    public void onBack() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1804,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
       CacheFactory.obtainUseCase(LoginFlowController.class).checkRealNameAuth();
    }


    @Override
    public void onComplete() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1806,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        // The step advances only from onSuccess, so the next page depends on the refreshed
        // session.
        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, new LoginResultListener() {
            @Override

            public void onSuccess(LoginEntity entity) {
                 if(PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 1807,  new Class[]{LoginEntity.class}, Void.TYPE).isSupported) {
                     return;
                 }
                
                CacheFactory.obtainUseCase(LoginFlowController.class).doNextCompleteInfo(UserFlowStep.BIND_PHONE);
            }


            @Override
            public void onFailure(int errCode, String msg) {

            }
        });
    }


}
