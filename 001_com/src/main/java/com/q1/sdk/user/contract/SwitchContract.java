/*
 * Declares an empty model and a presenter with three login methods, each of which takes an
 * isSilent flag.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 全局设置的切换页面
 */
public interface SwitchContract {

    interface SwitchModel extends IBaseModel {

    }

    interface SwitchPresenter<K> extends IBasePresenter<K> {
        void loginByWeChat(boolean isSilent);
        void loginByQq(boolean isSilent);
        void loginByTapTap(boolean isSilent);
    }

}
