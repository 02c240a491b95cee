/*
 * Dialog base that records page actions for analytics: showing logs the page id with event code 01
 * and dismissing logs it with 99, each optionally followed by an upload of the accumulated user
 * actions. It also hands the dialog to the Sensors tracker on each show, sets the request view id,
 * and skips dismissing when its activity is already going away.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * <pre>
 *      所有需要上报页面操作日志的弹框的基类
 *
 * </pre>
 */
public abstract class BaseReportDialog extends BaseLayoutDialog implements BaseUIFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context mContext;

    public BaseReportDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseReportDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public BaseReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1231, new Class[0], void.class).isSupported) {
            return;
        }
        SensorsDataAPI.getInstance().trackDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this);
        // The open event and view id are recorded only when the dialog is not already visible, so
        // a repeated show of a visible dialog adds no second 01 event.
        if (!isShowing()) {
            // 弹框显示
            uploadSdkActions("01");
            CommonApiRequest.getInstance().setViewID(getPageId());
        }
        super.show();
    }

    /**
     * 上传用户流程
     *
     * @param eventCode 用户操作流程
     */
    private void uploadSdkActions(String eventCode) {
        if (PatchProxy.proxy(new Object[]{eventCode}, this, changeQuickRedirect, false, 1234, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(getPageId())) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "当前页面无PageId，不进行数据上报");
            return;
        }
        // The action code is the page id followed by the event code, so page id 1002 with
        // eventCode 01 records 100201.
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + eventCode);
        // 判断当前页面是否需要上传用户脚本
        if (isUploadSdkActions()) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
        }
    }

    /**
     * 当前页面对应的pageId，会影响日志的上报
     *
     * @return pageId
     */
    @Override
    public abstract String getPageId();

    /**
     * Subclasses return false to keep recording actions without triggering the upload.
     */
    public boolean isUploadSdkActions() {
        return true;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1233, new Class[0], void.class).isSupported) {
            return;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1232, new Class[0], void.class).isSupported) {
            return;
        }
        // When the owning activity is finishing or destroyed, neither the 99 event nor the dismiss
        // happens; the method just logs and returns.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                Q1LogUtils.e(Q1Tag.Q1_UI, "dismiss时Activity已关闭");
                return;
            }
        }
        // 弹框关闭
        uploadSdkActions("99");
        super.dismiss();
    }

    public Q1Tag getTag() {
        return Q1Tag.Q1_LOGIN;
    }
}
