/*
 * Keeps an in-memory list of string keys behind the LegacyAccountManager interface, reached
 * through the lazily created getInstance singleton. saveLegacyToken appends a key,
 * isLegacyTokenValid checks membership, and hasLegacyAccount checks and removes in one step.
 * clearLegacySession empties the list and drops it, and getKeys recreates it on next use. Nothing
 * is persisted, so keys last only as long as the instance does.
 */
package com.q1.sdk.user.account.impl;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.account2.LegacyAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串键值的注册表
 */
@Deprecated
public class StringKeyRegistry implements LegacyAccountManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static LegacyAccountManager instance;

    /**
     * This is null until first use and again after clearLegacySession. Within this class it is
     * read through getKeys, which creates it when needed.
     */
    public List<String> keys;

    public static LegacyAccountManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1037, new Class[]{}, LegacyAccountManager.class);
        if (proxyResult.isSupported) {
            return (LegacyAccountManager) proxyResult.result;
        }

        if (instance == null) {
            instance = new StringKeyRegistry();
        }

        return instance;
    }

    private List<String> getKeys() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1038, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        if (keys == null) {
            keys = new ArrayList<String>();
        }

        return keys;
    }

    @Override
    public void clearLegacySession() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1042, new Class[]{}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The list is emptied and then dropped, and the next getKeys call builds a new empty one.
        getKeys().clear();
        keys = null;
    }

    @Override
    public void saveLegacyToken(String token) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 1040, new Class[]{String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        if (TextUtils.isEmpty(token)) {
            return;
        }

        // Duplicates are kept, so saving "a" twice stores two entries. Null or empty tokens were
        // already rejected above.
        getKeys().add(token);
    }

    @Override
    public boolean isLegacyTokenValid(String token) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 1039, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (TextUtils.isEmpty(token)) {
            return false;
        }

        return getKeys().contains(token);
    }

    @Override
    public boolean hasLegacyAccount(String account) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 1041, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (TextUtils.isEmpty(account)) {
            return false;
        }

        // Returns true only when a matching entry was stored, and removes one such entry as a side
        // effect. After saving "a" twice, the first two calls return true and a third returns
        // false.
        return getKeys().remove(account);
    }
}
