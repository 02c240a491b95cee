/*
 * Declares an empty model and a presenter with five login methods, each of which takes a
 * needShowLoginUi flag.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 隐私协议的接口类
 */
public interface PrivacyContract {
    interface PrivacyModel extends IBaseModel {

    }

    interface PrivacyPresenter<K> extends IBasePresenter<K> {

        void loginAsVisitor(boolean needShowLoginUi);
        /**
         * The only login method here that takes a second argument, the int way.
         */
        void loginByAccountType(boolean needShowLoginUi, int way);
        void loginByTapTap(boolean needShowLoginUi);
        void loginByQQ(boolean needShowLoginUi);
        void loginByWeixin(boolean needShowLoginUi);
    }

}
