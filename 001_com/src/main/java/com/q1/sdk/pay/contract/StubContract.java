/*
 * Declares a presenter and model pair that, as written, adds nothing to the base interfaces.
 */
package com.q1.sdk.pay.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface StubContract {

    /**
     * 支付相关Presenter
     */
    interface StubPresenter<K> extends IBasePresenter<K> {

    }

    /**
     *  支付Model
     */
    interface StubModel extends IBaseModel {

    }
}
