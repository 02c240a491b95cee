/*
 * Declares an empty model and a presenter that requests a bind captcha for a mobile number and
 * verifies a mobile and captcha pair.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 实名认证页面(1.实名认证页面；2.身份证校验页面,二级安全)UI层接口类
 */
public interface RealNameContract {

    interface RealNameModel extends IBaseModel {

    }

    interface RealNamePresenter<K> extends IBasePresenter<K> {
        void verifyBindCaptcha(String mobile, String captcha);
        void requestBindCaptcha(String mobile);
    }

}
