/*
 * Handles two user-center actions for the given Activity: opening the account-deletion page as an
 * H5 fragment whose URL is the configured path plus the current session, and showing the
 * terms-of-service fragment through SingleFragmentContainer. Each method first lets
 * PatchProxy.proxy take over the call through the shared changeQuickRedirect field.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.os.Bundle;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.fragment.UserCenterTermsServiceFragment;

/**
 * 用以处理强监管相关业务
 */
public class RegulationBizUtil {
    /**
     * Both methods pass this field to PatchProxy.proxy; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户点击注销账号按钮
     */
    public static void clickCloseAccount(Activity currentActivity) {
        if (PatchProxy.proxy(new Object[]{currentActivity}, null, changeQuickRedirect, true, 3026, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // The session is appended straight onto the configured path with no separator added here;
        // getSession is called directly on UserData's user info, so that info must be present when
        // this runs.
        String accountDestroyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getDestroyAccountPath() + UserData.getInstance().getUserInfo().getSession();
        H5FragmentHelper.getInstance().openH5Fragment(currentActivity, accountDestroyUrl);
    }

    /**
     * 用户点击查看服务条款
     */
    public static void clickPrivacy(Activity currentActivity) {
        if (PatchProxy.proxy(new Object[]{currentActivity}, null, changeQuickRedirect, true, 3027, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        UserCenterTermsServiceFragment userCenterTermsServiceFragment = new UserCenterTermsServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", "SingleFragment");
        // The arguments bundle has to be attached before showFragment receives the fragment.
        userCenterTermsServiceFragment.setArguments(bundle);
        // The title is resolved from the q1_terms_service string resource on each call.
        SingleFragmentContainer.getInstance().showFragment(currentActivity, userCenterTermsServiceFragment, 80.0, ResUtils.getString(R.string.q1_terms_service));
    }
}
