/*
 * A system account authenticator whose callbacks only log under the login tag and return an empty
 * Bundle, apart from getAuthTokenLabel, which returns the application's name.
 * AccountAuthenticatorService builds one with the application context and hands its binder to the
 * system. Every override first lets PatchProxy take over and return its own result.
 */
package com.q1.sdk.user.account2;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppUtils;

/**
 * AccountAuthenticatorService.onCreate creates this once per service instance.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Patch hook read by PatchProxy in each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same login tag is used for every log line in this class and in both services.
     */
    private Q1Tag getLogTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 995, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    public AccountAuthenticator(Context context) {
        super(context);
        // The log line is written once for each construction, which means once for each service
        // onCreate.
        CommLogUtils.d(getLogTag(), "Authenticator create~~~!!!");
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, accountType}, this, changeQuickRedirect, false, 1001, new Class[]{AccountAuthenticatorResponse.class, String.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "editProperties");
        return new Bundle();
    }

    /**
     * Adding an account returns an empty Bundle, so the AccountManager gets neither KEY_INTENT nor
     * KEY_ACCOUNT_NAME from it.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, accountType, authTokenType, requiredFeatures, options}, this, changeQuickRedirect, false, 1002, new Class[]{AccountAuthenticatorResponse.class, String.class, String.class, String[].class, Bundle.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "addAccount");
        return new Bundle();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, account, options}, this, changeQuickRedirect, false, 997, new Class[]{AccountAuthenticatorResponse.class, Account.class, Bundle.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "confirmCredentials");
        return new Bundle();
    }

    /**
     * The returned Bundle holds no KEY_AUTHTOKEN, so a caller asking for a token gets none from
     * this authenticator.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, account, authTokenType, options}, this, changeQuickRedirect, false, 999, new Class[]{AccountAuthenticatorResponse.class, Account.class, String.class, Bundle.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "getAuthToken");
        return new Bundle();
    }

    /**
     * The label is the same for every authTokenType: the application name read through
     * ContextRepository's Application.
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authTokenType}, this, changeQuickRedirect, false, 996, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "getAuthTokenLabel");
        return AppUtils.getApplicationName(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, account, authTokenType, options}, this, changeQuickRedirect, false, 998, new Class[]{AccountAuthenticatorResponse.class, Account.class, String.class, Bundle.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "updateCredentials");
        return new Bundle();
    }

    /**
     * The empty Bundle carries no KEY_BOOLEAN_RESULT for the requested features.
     */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response, account, features}, this, changeQuickRedirect, false, 1000, new Class[]{AccountAuthenticatorResponse.class, Account.class, String[].class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "hasFeatures");
        return new Bundle();
    }

}
