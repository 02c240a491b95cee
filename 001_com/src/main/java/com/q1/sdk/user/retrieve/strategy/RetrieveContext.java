/*
 * Picks one RetrieveStrategy when it is built, from the RetrieveMode that LoginContext holds at
 * that moment. Each later call goes straight through to that strategy unchanged. The mode is read
 * only once, so a mode change needs a new RetrieveContext.
 */
package com.q1.sdk.user.retrieve.strategy;

import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.addiction.LoginContext;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.retrieve.RetrieveMode;

/**
 * 根据当前的找回方式选择对应的策略
 */
public class RetrieveContext {

    /**
     * Public and assigned only by the constructor. It stays null when LoginContext holds no mode.
     */
    public RetrieveStrategy strategy;

    public RetrieveContext() {
        // Build this only after a mode has been set; on null only an error is logged.
        final RetrieveMode retrieveMode = LoginContext.getInstance().getLoginListener();
        if (retrieveMode != null) {
            switch (retrieveMode) {
                case RETRIEVE_FROM_LOCAL_SD:
                    strategy = new LocalSdRetrieveStrategy();
                    break;
                case RETRIEVE_FROM_LOCAL_HTTP:
                    strategy = new LocalHttpRetrieveStrategy();
                    break;
                case RETRIEVE_FROM_CAPTCHA:
                // Both captcha modes fall through to the same captcha strategy.
                case PHONE_LOGIN_FROM_CAPTCHA:
                    strategy = new CaptchaRetrieveStrategy();
                    break;
            }
        } else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "IRetrieveStrategy 实例化异常");
        }
    }

    public void reportShow() {
        strategy.reportShow();
    }

    public void showView(TextView tAccountPhoneLogin) {
        strategy.showView(tAccountPhoneLogin);
    }

    public void setAccountText(TextView tApplyPlatform, String account) {
        strategy.setAccountText(tApplyPlatform, account);
    }

    public void retrieve(JumpBuilder jumpBuilder, RetrieveAccountEntity retrieveAccountEntity) {
        strategy.retrieve(jumpBuilder, retrieveAccountEntity);
    }
}
