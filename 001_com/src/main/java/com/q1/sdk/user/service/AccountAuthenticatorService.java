/*
 * A bound service that exposes AccountAuthenticator to the system. onCreate builds the
 * authenticator from the application context, and onBind returns its binder. authenticator stays
 * null until onCreate runs, so onBind relies on the service lifecycle calling onCreate first.
 */
package com.q1.sdk.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.user.account2.AccountAuthenticator;

public class AccountAuthenticatorService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    public AccountAuthenticator authenticator;

    private Q1Tag getLogTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 993, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 994, new Class[]{Intent.class}, IBinder.class);
        if (proxy.isSupported) {
            return (IBinder) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "AccountAuthenticatorService onBind");
        // Each bind returns the binder of the one authenticator made in onCreate.
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        // If PatchProxy takes over onCreate, super.onCreate and the creation of authenticator are
        // both skipped. The replacement must then set authenticator itself, or onBind has nothing
        // to return a binder from.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        CommLogUtils.d(getLogTag(), "AccountAuthenticatorService onCreate");
        authenticator = new AccountAuthenticator(getApplicationContext());
    }
}
