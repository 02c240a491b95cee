/*
 * A pay presenter without a model. createModel returns null, so initModel gives BasePresenter a
 * null model unless the PatchProxy redirect supplies one, and getConfigData ignores its argument.
 */
package com.q1.sdk.pay.presenter;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.pay.contract.PayContract;

public class StubPayPresenter extends BasePresenter implements PayContract.PayPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getConfigData(Object data) {
    }

    /**
     * Unlike initModel, this method is not routed through PatchProxy.
     */
    public PayContract.PayModel createModel() {
        return null;
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 115, new Class[0], IBaseModel.class);
        if (result.isSupported) {
            return (IBaseModel) result.result;
        }
        return this.createModel();
    }
}
