/*
 * Presenter with no behaviour for the About contract: initModel returns the null from createModel,
 * and getConfigData does nothing.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.user.contract.AboutContract;

public class EmptyPresenter extends BasePresenter implements AboutContract.AboutPresenter{
    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public AboutContract.AboutModel createModel() {
        return null;
    }
}
