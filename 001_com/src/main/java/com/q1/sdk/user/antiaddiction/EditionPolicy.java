/*
 * The policy used when the edition flag is set. It shows a fixed string resource as the real-name
 * tip and starts the shared TimerTaskHelper schedule with a one-minute value.
 */
package com.q1.sdk.user.antiaddiction;

import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.addiction.TimerTaskHelper;

/**
 * 版署版本的策略
 */
public class EditionPolicy implements AntiAddictionPolicy {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showRealNameTip(TextView textView, String title2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, title2}, this, changeQuickRedirect, false, 1286, new Class[]{TextView.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "版署版本的实名策略");

        // title2 is ignored here. The text always comes from the edition resource, with no HTML
        // parsing or link handling.
        textView.setText(ResUtils.getString(R.string.q1_real_name_authentication_tip_edition));
    }

    @Override
    public void applyPolicy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1287, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "版署版本的防沉迷策略");

        // 1 * 60 * 1000L is 60,000 ms, or one minute, compared with 300,000 ms in StandardPolicy.
        TimerTaskHelper.getInstance().startSchedule(1 * 60 * 1000L);
    }

}
