/*
 * Runs real-name verification. The name, the ID number and the network are checked in that order,
 * and only when all pass is the listener started, a realNameBegin event tracked, and both values
 * passed through AESHelper.encrypt to UserApi.verifyRealName. The request's result goes to a
 * RealNameAuthCallback built around the listener, so any later listener calls come from it. A
 * failed check shows an auth tip, reports it, and returns without touching the listener.
 */
package com.q1.sdk.user.login2;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.ActionListener2;
import com.q1.sdk.user.login.RealNameAuthCallback;
import com.q1.sdk.utils.MatcherUtils;

public class RealNameUseCase implements IUseCase {

    /**
     * 显示实名认证错误
     *
     * @param ec ec
     */
    private void showAuthError(ToastCode.CodeDetailAuth ec) {
        // Maps the detail code to a BC-sourced ToastCode, whose errorMsg and errorCode feed both
        // the shown tip and the authError event.
        ToastCode authCode = ToastCode.getAuthCode(ToastCode.CodeFrom.BC, ec);
        ContextRepository context = CacheFactory.obtainRepository(ContextRepository.class);
        Q1ToastUtils.showTipsAndReport(context.getActivity(), authCode);
        ReportApi.action("authError")
                .ext("message", authCode.errorMsg)
                .ext("error_code", authCode.errorCode)
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * 进行实名认证
     *
     * @param realName 实名
     * @param idCard   身份证号
     * @param listener 侦听器
     */
    public void startRealNameAuth(String realName, String idCard, ActionListener2 listener) {
        // The name is checked first, so with both fields empty only BC_PARAM_01 is shown.
        if (!checkName(realName)) return;
        if (!checkIdNumber(idCard)) return;
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.AUTH, ToastCode.CodeFrom.BC))
            return;
        // onStart is the first listener call and happens only after every check has passed.
        if (listener != null) listener.onStart();
        ReportApi.action("realNameBegin")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
        RealNameAuthCallback inner = RealNameAuthCallback.newBuilder().setListener(listener).build();
        UserApi.getInstance().verifyRealName(AESHelper.encrypt(realName),
                AESHelper.encrypt(idCard), inner);
    }

    /**
     * 检查身份证
     *
     * @param idCard 身份证号
     * @return boolean
     */
    public boolean checkIdNumber(String idCard) {
        // null and "" both give BC_PARAM_02; a non-empty value that fails MatcherUtils.isIDNumber
        // gives BC_PARAM_03 instead.
        if (TextUtils.isEmpty(idCard)) {
            showAuthError(ToastCode.CodeDetailAuth.BC_PARAM_02);
            return false;
        }
        if (!MatcherUtils.isIDNumber(idCard)) {
            showAuthError(ToastCode.CodeDetailAuth.BC_PARAM_03);
            return false;
        }
        return true;
    }

    /**
     * 检查名称
     *
     * @param realName 实名
     * @return boolean
     */
    public boolean checkName(String realName) {
        // Only emptiness is checked, so any non-empty name passes, including one made only of
        // spaces.
        if (TextUtils.isEmpty(realName)) {
            showAuthError(ToastCode.CodeDetailAuth.BC_PARAM_01);
            return false;
        }
        return true;
    }
}
