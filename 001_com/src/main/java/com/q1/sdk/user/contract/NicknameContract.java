/*
 * Declares an empty model and a presenter that sends a captcha to a phone and checks accounts by a
 * mobile and captcha pair.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * description： 昵称界面，包括昵称前往修改和输入昵称信息文件，为模块分解后的一个 UI 层接口类
 */
public interface NicknameContract {
    interface NicknameModel extends IBaseModel {
    }

    interface NicknamePresenter<K> extends IBasePresenter<K> {
        void sendCaptcha(String phone);
        void checkCaptchaAccounts(String mobile, String captcha);
    }
}
