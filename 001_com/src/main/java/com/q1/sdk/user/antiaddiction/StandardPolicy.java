/*
 * The default policy. It renders a configured HTML tip with tappable links and starts the shared
 * TimerTaskHelper schedule with a five-minute value.
 */
package com.q1.sdk.user.antiaddiction;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.addiction.TimerTaskHelper;

public class StandardPolicy implements AntiAddictionPolicy {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showRealNameTip(TextView textView, String title2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textView, title2}, this, changeQuickRedirect, false, 1288, new Class[]{TextView.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // A null or empty configuration leaves the TextView unchanged and only logs a warning.
        if (TextUtils.isEmpty(title2)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "实名提示配置为空");
            return;
        }

        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "正常版本的实名策略");

        // Replaces the literal two-character text backslash followed by n, not a real newline,
        // with <br /> so the HTML parser shows line breaks. For example, a\nb written that way
        // becomes a<br />b.
        textView.setText(Html.fromHtml(title2.replace("\\n", "<br />")));
        // Without this movement method, links in the parsed HTML would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void applyPolicy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1289, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "正常版本的防沉迷策略");
        // 5 * 60 * 1000L is 300,000 ms, or five minutes.
        TimerTaskHelper.getInstance().startSchedule(5 * 60 * 1000L);
    }
}
