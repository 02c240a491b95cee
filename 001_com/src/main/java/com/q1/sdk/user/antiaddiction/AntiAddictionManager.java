/*
 * Chooses one anti-addiction policy at construction, based on Q1MetaUtils.isBanShu(), and forwards
 * both the real-name tip and rule application to it.
 */
package com.q1.sdk.user.antiaddiction;

import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.utils.Q1MetaUtils;

public class AntiAddictionManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AntiAddictionPolicy strategy;

    public AntiAddictionManager() {
        // The policy is chosen once, in the constructor. A later change in the metadata flag does
        // not switch the policy of an existing manager.
        if (Q1MetaUtils.isBanShu()) {
            strategy = new EditionPolicy();
        } else {
            strategy = new StandardPolicy();
        }
    }

    public void showRealNameTip(TextView textView, String title2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, title2}, this, changeQuickRedirect, false, 1284, new Class[]{TextView.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        strategy.showRealNameTip(textView, title2);
    }

    public void applyPolicy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1285, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        strategy.applyPolicy();
    }
}
