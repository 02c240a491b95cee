/*
 * Report callback tied to one stored crash row. When a report succeeds for any target other than
 * THINKING_SDK, it deletes that row through CrashDatabaseAdapter, so retryCrashReport will not
 * send it again. Failures only go to the default handling and leave the row in place.
 */
package com.q1.sdk.common.apm;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.DefaultReportCallback;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class CrashEventReportCallback extends DefaultReportCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row id returned by CrashDatabaseAdapter.insert; it is -1 when that insert failed, and then
     * the delete matches no row.
     */
    public final long insertId;

    public CrashEventReportCallback(long insertId) {
        this.insertId = insertId;
    }

    private void handleReportResult(ReportTarget reportTarget) {
        if (PatchProxy.proxy(new Object[]{reportTarget}, this, changeQuickRedirect, false, 124, new Class[]{ReportTarget.class}, Void.TYPE).isSupported) {
            return;
        }
        // A first crash send goes to both BC_START and THINKING_SDK; only a success from the other
        // target removes the row, so a THINKING_SDK success alone leaves it stored.
        if (ReportTarget.THINKING_SDK.equals(reportTarget)) {
            return;
        }
        //清除已存储事件
        CrashDatabaseAdapter.getInstance().delete(this.insertId);
        Q1LogUtils.i(Q1Tag.Q1_APM, "Crash 冰川上报成功，移除数据库: " + this.insertId + "; reportTarget：" + reportTarget.toString());
    }

    @Override
    public void onFailed(ReportCall call, ReportTarget reportTarget, RuntimeException e) {
        if (PatchProxy.proxy(new Object[]{call, reportTarget, e}, this, changeQuickRedirect, false, 123, new Class[]{ReportCall.class, ReportTarget.class, RuntimeException.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFailed(call, reportTarget, e);
    }

    @Override
    public void onSuccess(ReportCall call, ReportTarget reportTarget, ReportResponse success) {
        if (PatchProxy.proxy(new Object[]{call, reportTarget, success}, this, changeQuickRedirect, false, 122, new Class[]{ReportCall.class, ReportTarget.class, ReportResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(call, reportTarget, success);
        handleReportResult(reportTarget);
    }
}
