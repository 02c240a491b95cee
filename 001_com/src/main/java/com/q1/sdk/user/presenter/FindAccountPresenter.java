/*
 * Recovers an account by phone number in two steps. sendCaptcha requests an SMS code through
 * CaptchaUseCase, and checkCaptchaAccounts sends the phone and code to AccountUseCase to get the
 * matching accounts. Each callback reports a success or failure event through Q1Logger, tagged
 * with getTag and carrying the message and a code, which is 0 on success. A sent code shows a
 * toast and posts true to start the countdown. A failed send goes to showServerFailToast. A
 * successful check opens the query result window with RETRIEVE_FROM_CAPTCHA, and a failed one
 * posts the error on the TipUpdateAction2 tip channel.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.contract.NicknameContract;
import com.q1.sdk.user.account.SmsPresenter;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.login2.AccountUseCase;
import com.q1.sdk.user.login2.CaptchaUseCase;
import com.q1.sdk.user.retrieve.RetrieveMode;

/**
 * 找回账号 -- 通过手机号找回账号
 * <p>
 */
public class FindAccountPresenter extends BasePresenter implements NicknameContract.NicknamePresenter {

    /**
     * -- 获取配置文件数据到内存
     */
    @Override
    public void getConfigData(Object configData) {
    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    /**
     * Supplies SmsPresenter as this presenter's model; both actions below go through use cases
     * obtained from CacheFactory instead of through mModel.
     */
    public NicknameContract.NicknameModel createModel() {
        return new SmsPresenter();
    }

    @Override
    public void sendCaptcha(String phone) {
        CacheFactory.obtainUseCase(CaptchaUseCase.class).requestCaptchaWithCallback(ToastCode.CodeModule.LOGIN, phone,  new InnerCallback() {
            // Reached only from onSuccess, which casts the data to String; the response itself is
            // not read, and only the message goes into the report.
            public void handleSuccess(String response, String message) {
                Q1Logger.report(ReportConstants.REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_SUC, ReportUtils.getPropertiesMap(message,0), getTag());
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_send_verification_success));
                // 发送成功后通知界面更新倒计时
                LiveDataBus.get().with(UiActions.CountDownAction2.startCountDown, Boolean.class).setValue(true);
            }

            @Override
            public void onSuccess(Object data, String message) {
                handleSuccess((String) data,message);
            }

            @Override
            public void onFailure(int intCode, String errMessage) {
                // Failure reports carry the server's code, where the success report always passes
                // 0.
                Q1Logger.report(ReportConstants.REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_FAILED, ReportUtils.getPropertiesMap(errMessage,intCode), getTag());

                showServerFailToast(errMessage);
            }
        });
    }


    @Override
    public void checkCaptchaAccounts(String mobile, String captcha) {
        // Only mobile and captcha come from the caller; the two empty strings fill the remaining
        // parameters of retrieveAccountByMobile.
        CacheFactory.obtainUseCase(AccountUseCase.class).retrieveAccountByMobile(mobile, captcha, "", "", new InnerCallback() {
            public void handleSuccess(JumpBuilder jumpBuilder, String message) {
                Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_SUC, ReportUtils.getPropertiesMap(message,0), getTag());
                // The JumpBuilder from the use case is passed to the result window unchanged,
                // together with the captcha retrieve mode.
                UIManager.getInstance().show(WindowRegistry.queryAccountResultWindow, RetrieveMode.RETRIEVE_FROM_CAPTCHA,jumpBuilder);
            }

            @Override
            public void onSuccess(Object data, String message) {
                handleSuccess((JumpBuilder) data,message);
            }

            @Override
            public void onFailure(int intCode, String errMessage) {
                Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_FAILED, ReportUtils.getPropertiesMap(errMessage,intCode), getTag());

                // Unlike a failed send, which shows a toast, this failure posts the error text on
                // the TipUpdateAction2 channel.
                LiveDataBus.get().with(UiActions.TipUpdateAction2.updateTipTv, String.class).setValue(errMessage);
            }
        });
    }


}
