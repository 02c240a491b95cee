/*
 * Declares an empty model and a presenter that sends a captcha for an account and finds a password
 * with an account and a captcha.
 */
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
        void findPassword(String account, String captcha);
        void sendCaptcha(String account);
    }

}
