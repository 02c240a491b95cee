/*
 * Handles retrieval for accounts the server has on record. The phone-login view is hidden and the
 * account label shows a fixed resource string. Retrieval opens a fresh login window chosen from
 * the saved user name.
 */
package com.q1.sdk.user.retrieve.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.utils.MatcherUtils;

public class LocalHttpRetrieveStrategy implements RetrieveStrategy {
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
        // A name accepted by isNumber11 opens the phone login window with only the account filled
        // in. Any other name opens the account login window.
        if (MatcherUtils.isNumber11(retrieveAccountEntity.getUserName())) {
            jumpBuilder.setAccount(retrieveAccountEntity.getUserName());
            UIManager.getInstance().show(WindowRegistry.phoneLoginWindow, jumpBuilder);
        } else {
            jumpBuilder.setAccount(retrieveAccountEntity.getUserName());
            // Only the account branch passes on the stored password, as the old password.
            jumpBuilder.setOldPass(retrieveAccountEntity.getPwd());
            UIManager.getInstance().show(WindowRegistry.accountLoginRegisterWindow, jumpBuilder);
        }
    }
}
