package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 账号管理的UI层接口类
 */
public interface AccountManageContract {
    interface AccountManageModel extends IBaseModel {
        void upgradeRegister(String username, String password, int loginSource);
    }

    interface AccountManagePresenter<K> extends IBasePresenter<K> {
        void onBindPhoneError(String str, String str2, int i, String str3);
        void loadAccountRecommend();
        void requestBindCaptcha(String str);
        void submitLogin(String str, String str2, boolean z);
        void checkAccountExists(String str);
        void bindPhone(String str, String str2, boolean z);
        void onBindPhoneSuccess(String str, String str2);
        int getLoginPage();
    }


}
