// Stand-in for Tencent Matrix's issue listener (com.tencent.matrix.plugin.DefaultPluginListener).
package com.tencent.matrix.plugin;

import android.content.Context;

import com.tencent.matrix.report.Issue;

public class DefaultPluginListener {
    public DefaultPluginListener(Context context) {
    }

    public void onReportIssue(Issue issue) {
    }
}
