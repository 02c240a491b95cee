package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 用户协议的相关页面UI接口层类
 */
public interface ProtocolContract {

    interface ProtocolModel extends IBaseModel {
        /**
         * Model and presenter take the same path and title arguments.
         */
        void loadProtocol(String path, String title);
    }

    interface ProtocolPresenter<K> extends IBasePresenter<K> {
        void openProtocol(String path, String title);
    }
}
