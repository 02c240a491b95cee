/*
 * A bound service that gives the system AccountSyncAdapter's sync binder. onCreate creates the
 * adapter with autoInitialize true, and onBind returns its binder, so onCreate must run first.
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
import com.q1.sdk.user.account2.AccountSyncAdapter;

public class SyncAdapterService extends Service {

    public static ChangeQuickRedirect changeQuickRedirect;
    public AccountSyncAdapter syncAdapter;
    /**
     * The lock is static and shared by every instance, while syncAdapter belongs to each instance.
     * The lock orders creation across instances, but each service still keeps its own adapter.
     */
    public static final Object syncLock = new Object();

    private Q1Tag getLogTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1007, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        CommLogUtils.d(getLogTag(), "SyncAdapterService onCreate");
        synchronized (syncLock) {
            // The null check inside the lock means a second onCreate on the same instance keeps
            // the first adapter.
            if (syncAdapter == null) {
                syncAdapter = new AccountSyncAdapter(this, true);
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1006, new Class[]{Intent.class}, IBinder.class);
        if (proxy.isSupported) {
            return (IBinder) proxy.result;
        }
        CommLogUtils.d(getLogTag(), "SyncAdapterService onBind");
        // syncAdapter is null here if PatchProxy took over onCreate without creating one.
        return syncAdapter.getSyncAdapterBinder();
    }
}
