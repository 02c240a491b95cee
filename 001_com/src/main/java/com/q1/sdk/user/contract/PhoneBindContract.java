package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 手机号码绑定UI层接口类
 */
public interface PhoneBindContract {


    interface PhoneBindModel extends IBaseModel {

    }

    interface PhoneBindPresenter<K> extends IBasePresenter<K> {

        void sendSmsCode(String phoneNum);

        /**
         * Receives the phone number again together with the code, rather than relying on the one
         * given to sendSmsCode.
         */
        void bindPhone(String phoneNum, String smsCode);
    }

}
