/*
 * Ends the upgrade flow shown from the user center by calling UIManager.releaseALl. Back and close
 * only do that. Completion first notifies UserManager2 listeners with code 0, then asks
 * SessionUseCase to refresh the session without a result listener, and releases the windows last.
 */
package com.q1.sdk.user.upgrade.strategy;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.login2.SessionUseCase;
import com.q1.sdk.user.login2.UserManager2;

public class ExitUpgradeStrategy implements UpgradeStrategy{
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClose() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1809,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void onBack() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1808,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        UIManager.getInstance().releaseALl();
    }

    @Override
    public void onComplete() {
         if(PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1810,  new Class[0], Void.TYPE).isSupported) {
             return;
         }
        
        // The listener notification and the session refresh request both happen before the windows
        // are released.
        UserManager2 userManager2 = CacheFactory.obtainUseCase(UserManager2.class);
        userManager2.notifyListeners(0);
        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true,null);
        UIManager.getInstance().releaseALl();
    }
}
