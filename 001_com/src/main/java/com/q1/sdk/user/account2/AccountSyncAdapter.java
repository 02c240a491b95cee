/*
 * A sync adapter whose onPerformSync is empty, so a sync for its account returns without touching
 * the provider or syncResult. SyncAdapterService builds it and hands its binder to the system.
 */
package com.q1.sdk.user.account2;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class AccountSyncAdapter extends AbstractThreadedSyncAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * autoInitialize goes straight to the framework class. SyncAdapterService passes true.
     */
    public AccountSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
    }


}
