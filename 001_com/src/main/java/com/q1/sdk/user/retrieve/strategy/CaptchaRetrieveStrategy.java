/*
 * Drives the captcha-based retrieve and phone-login page. It reports that the page was shown,
 * makes the phone-login view visible and formats the account label. Its retrieve step logs in with
 * the account's user ID and name plus the mobile number, captcha and captcha type taken from the
 * builder. A successful login moves on to the real-name authentication check.
 */
package com.q1.sdk.user.retrieve.strategy;

import android.view.View;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.LoginUseCase;

public class CaptchaRetrieveStrategy implements RetrieveStrategy {

    private Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void reportShow() {
        // Sends the show event for the captcha page with no extra data, tagged with the shared
        // login log tag.
        Q1Logger.report(ReportConstants.SHOW_CHECK_CAPTCHA_PWD_UI, null, getLogTag());
    }

    @Override
    public void showView(TextView tView) {
        tView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAccountText(TextView tView, String account) {
        // The account is put into a string resource used as a format template, so that resource
        // must hold one placeholder for it.
        tView.setText(String.format(ResUtils.getString(R.string.q1_all_account_phone), account));
    }

    @Override
    public void retrieve(JumpBuilder builder, RetrieveAccountEntity retrieveAccountEntity) {
        // Identity comes from the retrieve entity, while mobile, captcha and captcha type come
        // from the builder the page filled in.
        CacheFactory.obtainUseCase(LoginUseCase.class).loginWithParams(
                retrieveAccountEntity.getUserID(),
                retrieveAccountEntity.getUserName(),
                builder.getMobile(),
                builder.getCaptcha(),
                builder.getCaptchaType(),
                new InnerCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity, String message) {
                        onLoginEntity(loginEntity, message);
                    }

                    void onLoginEntity(LoginEntity loginEntity, String message) {
                        // The returned entity and message go unused; success only asks the login
                        // flow controller to check real-name auth.
                        CacheFactory.obtainUseCase(LoginFlowController.class).checkRealNameAuth();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                });
    }
}
