/*
 * Handles retrieval for accounts stored locally. It hides the phone-login view, shows a fixed
 * account label and sends no show report. Retrieval uses the stored login type to pick the login
 * way, and each way must also be enabled in current settings.
 */
package com.q1.sdk.user.retrieve.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.utils.MatcherUtils;

public class LocalSdRetrieveStrategy implements RetrieveStrategy {
    @Override
    public void reportShow() {

    }

    @Override
    public void showView(TextView tView) {
        tView.setVisibility(View.GONE);
    }

    @Override
    public void setAccountText(TextView tView, String account) {
        tView.setText(ResUtils.getString(R.string.q1_all_account_other));
    }

    @Override
    public void retrieve(JumpBuilder builder, RetrieveAccountEntity retrieveAccountEntity) {
        JumpBuilder jumpBuilder = new JumpBuilder();
        // Type 2 reopens account login with the saved name and password, but only while account
        // login is enabled.
        if (retrieveAccountEntity.getLoginType() == 2 && CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()) {
            jumpBuilder.setAccount(retrieveAccountEntity.getUserName());
            jumpBuilder.setOldPass(retrieveAccountEntity.getPwd());
            UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow, jumpBuilder);
        } else if (retrieveAccountEntity.getLoginType() == 1 && MatcherUtils.isNumber11(retrieveAccountEntity.getUserName()) && CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled()) {
            jumpBuilder.setAccount(retrieveAccountEntity.getUserName());
            UIManager.getInstance().show(WindowRegistry.phoneLoginWindow, jumpBuilder);
        } else if (retrieveAccountEntity.getLoginType() == 3 && MatcherUtils.isNumber11(retrieveAccountEntity.getUserName()) && CacheFactory.obtainRepository(ConfigRepository2.class).isUseCaseEnabled()) {
            CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).show2();
        }
    }
}
