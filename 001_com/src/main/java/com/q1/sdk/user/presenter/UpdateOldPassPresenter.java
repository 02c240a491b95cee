/*
 * Handles the old-password step of changing a password. verifyOldPassword shows a tip for empty
 * input, or else asks the ChangePasswordPresenter model to check the password. On success,
 * openUpdatePasswordPage passes the AES-encrypted old password in a JumpBuilder to the
 * new-password window in UPDATE_OLD_PASS mode. On failure, the error goes to the same updateTipTv
 * channel that showTipMessage uses. goToBindOrVerify routes the user by whether a mobile number is
 * bound.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.account.ChangePasswordPresenter;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.dialog.PasswordOps;
import com.q1.sdk.user.contract.CaptchaContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.repository.UserRepository;

public class UpdateOldPassPresenter extends BasePresenter
        implements CaptchaContract.CaptchaPresenter {

    public CaptchaContract.CaptchaModel createModel() {
        return new ChangePasswordPresenter();
    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public void verifyOldPassword(String oldPwd) {
        // TextUtils.isEmpty treats null and an empty string alike, so both show the resource
        // prompt without calling the model.
        if (TextUtils.isEmpty(oldPwd)) {
            LiveDataBus.get().with(UiActions.TipUpdateAction3.updateTipTv, String.class).setValue(ResUtils.getString(R.string.q1_update_old_pass));
        }
        else {
            ((CaptchaContract.CaptchaModel) mModel).verifyOldPassword(oldPwd, new InnerCallback<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    // The plain password captured from the outer call is passed on as is and is
                    // encrypted only inside openUpdatePasswordPage.
                    openUpdatePasswordPage(oldPwd);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    showTipMessage(errMsg);
                }
            });
        }
    }

    @Override
    public void openUpdatePasswordPage(String old) {
        JumpBuilder builder=new JumpBuilder();
        // Only the encrypted form goes into the builder handed to the window.
        builder.setOldPass(AESHelper.encrypt(old));
        UIManager.getInstance().show(WindowRegistry.oldPassSettingPassWindow,builder, PasswordOps.PasswordChangeMode.UPDATE_OLD_PASS);
    }

    @Override
    public void goToBindOrVerify() {
        // Users with a bound mobile go to the captcha window for the password change, and all
        // others go to the bind-phone window.
        if (CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isBindMobile()) {
            UIManager.getInstance().show(WindowRegistry.updatePwdGetCaptchaWindow);
        } else {
            UIManager.getInstance().show(WindowRegistry.oldPassBindPhoneWindow);
        }
    }

    @Override
    public void showTipMessage(String msg) {
        LiveDataBus.get().with(UiActions.TipUpdateAction3.updateTipTv, String.class).setValue(msg);
    }
}
