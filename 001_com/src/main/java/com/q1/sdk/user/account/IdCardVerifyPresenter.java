/*
 * Submits a real name and ID card number for verification, sending both AES-encrypted through
 * UserApi.verifyRealName. The result goes to LoginCallbackDispatcher together with an age derived
 * from the ID card. On success the session refresh is requested, every UIManager-held view is
 * released, and the coupon pay display is posted. On failure the server message is shown as a
 * toast on the current activity.
 */
package com.q1.sdk.user.account;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.contract.ProtocolContract;
import com.q1.sdk.user.login.LoginCallbackDispatcher;
import com.q1.sdk.user.helper.UiHelper;
import com.q1.sdk.user.login2.SessionUseCase;

/**
 * 实名认证
 */

public class IdCardVerifyPresenter implements ProtocolContract.ProtocolModel {
    /**
     * 实名认证
     *
     * @param name   真实姓名
     * @param idCard 身份证号
     */
    @Override
    public void verifyIdCard(String name, String idCard) {
        // Computed once, from the unencrypted ID number, before the request is sent, so both
        // callback branches report the same age.
        final int age = StringUtil.getAgeByIdCard(idCard);
        UserApi.getInstance().verifyRealName(AESHelper.encrypt(name)
                , AESHelper.encrypt(idCard)
                , new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String userId, String msg) {
                        // The session refresh is requested before the result is dispatched, so
                        // listeners are notified after the refresh has at least started.
                        CacheFactory.obtainUseCase(SessionUseCase.class).refreshSession(true, null);

                        // Here 0 marks success; the failure branch forwards the server's errorCode
                        // with the same age.
                        LoginCallbackDispatcher.dispatchAuthResult(0, msg, age);

                        UIManager.getInstance().releaseALl();

                        UiHelper.postShowCouponPay();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The toast targets whatever activity ContextRepository holds when the
                        // failure arrives, and it is shown before listeners are told.
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                        LoginCallbackDispatcher.dispatchAuthResult(errorCode, msg, age);
                    }
                });
    }
}
