/*
 * Presenter with no behaviour for the Feedback contract: initModel returns the null from
 * createModel, and getConfigData ignores its argument.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.user.contract.FeedbackContract;

public class StubPresenter extends BasePresenter implements FeedbackContract.FeedbackPresenter{

    @Override
    public IBaseModel initModel() {
        return createModel();
    }

    public FeedbackContract.FeedbackModel createModel() {
        return null;
    }

    @Override
    public void getConfigData(Object data) {

    }
}
