/*
 * Declares an empty model and an empty presenter generic in K; neither adds any method.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * description： 个人信息界面，包括生日，性别和地区填写页面等文件，为模块分解后的一个 UI 层接口类
 */
public interface ProfileContract {

    interface ProfileModel extends IBaseModel {
    }

    interface ProfilePresenter<K> extends IBasePresenter<K> {
    }
}
