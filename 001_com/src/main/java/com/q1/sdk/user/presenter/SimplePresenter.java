/*
 * Supplies the model for the ProfileContract screen and nothing more. initModel returns a patch's
 * model or, by default, the new ThirdPartyBindPresenter that createModel builds, and config data
 * is ignored.
 */
package com.q1.sdk.user.presenter;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.user.contract.ProfileContract;
import com.q1.sdk.user.account.ThirdPartyBindPresenter;

public class SimplePresenter extends BasePresenter implements ProfileContract.ProfilePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Config data needs no handling here.
     */
    @Override
    public void getConfigData(Object data) {
    }

    @Override
    public IBaseModel initModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 836, new Class[0], IBaseModel.class);
        return result.isSupported ? (IBaseModel) result.result : createModel();
    }

    public ProfileContract.ProfileModel createModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 835, new Class[0],
                ProfileContract.ProfileModel.class);
        // Without a patch, each call builds a fresh ThirdPartyBindPresenter.
        return result.isSupported ? (ProfileContract.ProfileModel) result.result : new ThirdPartyBindPresenter();
    }
}
