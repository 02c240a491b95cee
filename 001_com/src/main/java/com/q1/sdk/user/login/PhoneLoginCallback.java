/*
 * Handles a phone login result. On success it reports the event with type 1 and code 200 and posts
 * true to the loginSuc LiveData. It then either hands the result to the ResultCallback or finishes
 * the login through the superclass. On failure it runs the superclass failure handling, reports
 * type 0 with the error code, shows the server message, and opens sliding verification for the
 * stored phone.
 */
package com.q1.sdk.user.login;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.callback.ResultCallback;
import com.q1.sdk.user.constants.UiActions;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.LoginUseCase;

import java.util.HashMap;

public class PhoneLoginCallback extends UserLoginCallback {
    public ResultCallback<LoginEntity> callback;
    public String phone;

    //手机登录回调
    public PhoneLoginCallback(String phone, int bindState, ResultCallback<LoginEntity> resultCallback) {
        super(new Builder()
                .setUsername(phone)
                .setLoginType(bindState));
        callback = resultCallback;
        this.phone = phone;
    }


    @Override
    public void onLoginSuccess(LoginEntity result, String msg) {
        reportLoginEvent("requestPhoneLoginV2Result", 1, msg, 200);
        LiveDataBus.get().with(UiActions.LoginSucAction.loginSuc, Boolean.class).setValue(true);
        // A null list, or one with zero or one entries, takes the direct login path. Two or more
        // accounts go to the callback so the user can pick one, and nothing is saved yet.
        if (result.getAccountList() != null && result.getAccountList().size() > 1) {
            //多账号
            callback.onResult(result, msg);
        } else {
            //直接走登录流程
            super.onLoginSuccess(result, msg);
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.phoneSingleSuc.name()));
        }
    }

    /**
     * Adds the type flag to the properties built from message and code. In this class, 1 marks
     * success and 0 marks failure.
     */
    public void reportLoginEvent(String status, int type, String message, int code) {
        HashMap<String, Object> propertiesMap = ReportUtils.getPropertiesMap(message, code);
        propertiesMap.put(ReportConstants.TYPE, type);
        Q1Logger.report(status
                , propertiesMap
                , getLogTag());
    }

    @Override
    public void onFailure(int errorCode, String message) {
        super.onFailure(errorCode, message);
        reportLoginEvent("requestPhoneLoginV2Result", 0, message, errorCode);
        Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
        // Uses the phone kept from the constructor, with 1 and the error code.
        CacheFactory.obtainUseCase(LoginUseCase.class).showSlidingVerify(phone, 1, errorCode);
    }

    @Override
    public void onSuccess(LoginEntity o, String message) {
        onLoginSuccess(o, message);
    }

}
