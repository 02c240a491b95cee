/*
 * Logs in with the account the user picked when a phone number matched several accounts.
 * loginWithAccount passes the account's user ID and name, plus the mobile, captcha and captcha
 * type held in the JumpBuilder, to LoginUseCase. On success it does three things in order: it
 * reports the phoneMultSuc trace event, clears the phone-code records in PhoneCodeThrottle, and
 * hands over to LoginFlowController for the real-name check.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.addiction.PhoneCodeThrottle;
import com.q1.sdk.user.contract.RetrieveContract;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.LoginUseCase;

/**
 * 找回密码：多个账号选择界面 时的presenter
 * <p><p/>
 */
public  class MultiAccountLoginPresenter extends BasePresenter implements RetrieveContract.RetrievePresenter {



    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    /**
     * Returns null, so initModel yields no model; loginWithAccount calls LoginUseCase directly and
     * never touches mModel.
     */
    public RetrieveContract.RetrieveModel createModel() {
        return null;
    }

    /**
     * -- 获取配置文件数据到内存
     */
    @Override
    public void getConfigData(Object configData) {

    }

    @Override
    public void loginWithAccount(JumpBuilder jumpBuilder, RetrieveAccountEntity accountEntity) {

        // accountEntity and jumpBuilder are dereferenced with no null checks, here and in the call
        // below, so callers must pass non-null values.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"accountEntity:" + accountEntity.toString());

        CacheFactory.obtainUseCase(LoginUseCase.class).loginWithParams(accountEntity.getUserID(),accountEntity.getUserName(),jumpBuilder.getMobile(),jumpBuilder.getCaptcha(),jumpBuilder.getCaptchaType(),new InnerCallback() {
            // Reached only through onSuccess after a cast to LoginEntity; the entity and message
            // are not read, and the steps below run only on success, so a failed login leaves the
            // throttle records in place.
            public void handleSuccess(LoginEntity data, String message) {
                //上报点
                CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.phoneMultSuc.name()));

                //验证成功，清除前端缓存手机号记录
                PhoneCodeThrottle.clearPhoneRecords();

                //跳转实名弹窗
                CacheFactory.obtainUseCase(LoginFlowController.class).checkRealNameAuth();
            }

            @Override
            public void onSuccess(Object data, String message) {
                handleSuccess((LoginEntity) data,message);
            }

            @Override
            public void onFailure(int intCode, String errMessage) {

            }
        });
    }

}
