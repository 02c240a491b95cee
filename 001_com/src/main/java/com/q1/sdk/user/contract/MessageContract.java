/*
 * Declares an empty model and an empty presenter generic in K, adding nothing to the base
 * interfaces.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 消息中心内容框架
 */
public interface MessageContract {
    interface MessageModel extends IBaseModel {

    }

    interface MessagePresenter<K> extends IBasePresenter<K> {

    }

}
