/*
 * Submits a new password. submitChangePassword checks it with the password use case and then hands
 * the current user name, the new password, and the old password and captcha carried in the
 * JumpBuilder to a fresh UpgradeStrategyHolder for dispatch. The listener's three callbacks either
 * show the returned message or close every window through UIManager.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.account.RealNamePresenter;
import com.q1.sdk.user.callback.PhoneCodeListener;
import com.q1.sdk.user.contract.JumpContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.login2.PasswordUseCase;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.upgrade.strategy.UpgradeStrategyHolder;

public class ChangePasswordPresenter extends BasePresenter implements JumpContract.JumpPresenter {
    /**
     * Static hook passed to each PatchProxy.proxy guard; when a guard reports isSupported the
     * method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getConfigData(Object data) {
    }

    @Override
    public void submitChangePassword(String newPassword, JumpBuilder jumpBuilder) {
        if (PatchProxy.proxy(new Object[]{newPassword, jumpBuilder}, this, changeQuickRedirect, false, 659, new Class[]{String.class, JumpBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns at once when isAccountValid rejects the new password, so no dispatch happens and
        // no window changes.
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).isAccountValid(newPassword, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        // jumpBuilder must be non-null, since toString is called on it before anything else reads
        // it.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "jumpBuilder:" + jumpBuilder.toString());
        // The user name comes from UserRepository's cached user info, so getUserInfo must return a
        // user here or the call throws.
        new UpgradeStrategyHolder().dispatch(CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName(), newPassword, jumpBuilder.getOldPass(), jumpBuilder.getCaptcha(), new PhoneCodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSendSuccess(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 661, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The message is shown through showServerFailToast and no window is closed on this
                // path.
                ChangePasswordPresenter.this.showServerFailToast(message);
            }

            @Override
            public void onSendFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 662, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The failed and start callbacks act the same way, closing every window UIManager
                // holds through releaseALl.
                UIManager.getInstance().releaseALl();
            }

            @Override
            public void onSendStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 663, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UIManager.getInstance().releaseALl();
            }
        });
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 660, new Class[0], IBaseModel.class);
        return proxy.isSupported ? (IBaseModel) proxy.result : createModel();
    }

    public JumpContract.JumpModel createModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 658, new Class[0], JumpContract.JumpModel.class);
        // The model for this presenter is a RealNamePresenter instance, typed as JumpModel.
        return proxy.isSupported ? (JumpContract.JumpModel) proxy.result : new RealNamePresenter();
    }
}
