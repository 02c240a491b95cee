/*
 * Pairs an empty model interface with an empty presenter interface generic in K; neither adds a
 * method.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 关于平台页面的
 */
public interface AboutContract {

    interface AboutModel extends IBaseModel {

    }

    interface AboutPresenter<K> extends IBasePresenter<K> {

    }
}
