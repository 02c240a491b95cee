/*
 * Immutable success flag for a configuration step: suc is fixed by the constructor and read
 * through isSuc.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class ConfigResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean suc;
    public ConfigResult(boolean suc) {
        this.suc = suc;
    }

    public boolean isSuc() {
        return suc;
    }
}
