/*
 * The model's verifyIdCard and the presenter's verifyRealName both take a name and an id card
 * number; neither returns a result or takes a callback.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 用户协议的相关页面UI接口层类
 */
public interface ProtocolContract {

    interface ProtocolModel extends IBaseModel {
        void verifyIdCard(String name, String idCard);
    }

    interface ProtocolPresenter<K> extends IBasePresenter<K> {
        void verifyRealName(String realName, String idCardNumber);
    }
}
