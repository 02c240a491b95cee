package com.q1.sdk.user.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * <p>Description：安全界面 UI 层接口类</p>
 */
public interface SecurityContract {

    interface SecurityModel extends IBaseModel {
        /**
         * Info for uid returns to callback as a raw String.
         */
        void fetchSecurityInfo(String uid, InnerCallback<String> callback);
    }

    interface SecurityPresenter<K> extends IBasePresenter<K> {
        /**
         * Each action receives the entrance it was started from.
         */
        void checkPassword(String entrance);
        void changePhone(String entrance);
        void changeEmail(String entrance);
    }
}
