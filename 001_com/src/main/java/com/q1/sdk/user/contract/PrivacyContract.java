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
        void onPrivacyChecked(boolean isChecked);

        void onProtocolChecked(boolean isChecked);

        void onMarketingChecked(boolean isChecked);

        /**
         * Two overloads. One takes only the agreed flag; the other also takes an int type.
         */
        void setPrivacyAgreed(boolean isAgreed);

        void setPrivacyAgreed(boolean isChecked, int type);
    }

}
