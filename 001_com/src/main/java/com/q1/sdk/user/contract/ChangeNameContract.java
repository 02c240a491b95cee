/*
 * Declares an empty model and a presenter that sends a captcha to a phone with an int captchaType
 * and verifies a phone and captcha pair.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 修改昵称页面(1.修改昵称；2.修改真实姓名，二级安全)UI层接口类
 */
public interface ChangeNameContract {

    interface ChangeNameModel extends IBaseModel {

    }

    interface ChangeNamePresenter<K> extends IBasePresenter<K> {
        void sendCaptcha(String phone, int captchaType);
        void verifyCaptcha(String phone, String captcha);
    }

}
