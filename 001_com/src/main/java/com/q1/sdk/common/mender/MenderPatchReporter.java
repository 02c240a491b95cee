/*
 * Receives hot-update patch lifecycle callbacks from the Mender library and turns each into an
 * analytics event sent through ReportApi. Every callback funnels into report() with a fixed event
 * label and an optional "code=<n>" string built from the callback's ReportParams. Install success
 * and failure events reach report() but are only logged and dropped there, while the remaining
 * events are tracked to two report targets at once.
 */
package com.q1.sdk.common.mender;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

/**
 * 热更新事件上报
 */
public class MenderPatchReporter implements PatchReporter {

    /**
     * These labels are sent as the action name; update-check and failure events carry the
     * library's result code as the extra value, and success events carry none.
     */
    public static final String UPDATE_CHECK = "sdkUpdateCheck"; //请求补丁包
    public static final String PARSE_SUCCEED = "sdkParsePatch"; //解析热更补丁成功
    public static final String INSTALL_SUCCEED = "sdkInstallPatch"; //安装热更补丁成功
    public static final String DOWNLOAD_SUCCEED = "sdkDownloadPatch"; //下载热更补丁成功
    public static final String PARSE_FAILED = "sdkParsePatchFailed"; //补丁包解析失败
    public static final String INSTALL_FAILED = "sdkInstallPatchFailed"; //安装失败
    public static final String DOWNLOAD_FAILED = "sdkDownloadPatchFailed"; //补丁包下载失败

    private Q1Tag getTag(){
        return Q1Object.Q1MenderObject.getTag();
    }

    private void report(String label, String code) {
        if (INSTALL_SUCCEED.equalsIgnoreCase(label) || INSTALL_FAILED.equalsIgnoreCase(label)) {
            //安装补丁成功和失败事件调用了report()，此时上报模块还没有启动，不作处理
            Q1LogUtils.d(getTag(), "Q1_Mender 安装补丁成功和失败事件调用了report()，此时上报模块还没有启动，不作处理");
            return;
        }
        Q1LogUtils.d(getTag(),"MenderPatchReporter: "+label+", "+code);
        // The extra value is "code=<n>" for check and failure events and null for success events,
        // so success events are tracked with a null extra.
        HashMap<String, Object> action = new HashMap<>();
        action.put("extra", code);
        // One track() call sends the event to both the BC_START and the THINKING_SDK targets.
        ReportApi
                .action(label)
                .ext(action)
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    @Override
    public void onUpdateCheck(ReportParams params) {
        // A params.code of 3, for example, produces the extra string "code=3".
        report(UPDATE_CHECK, "code=" + params.code);
    }

    @Override
    public void onParseSucceed(ReportParams params) {
        report(PARSE_SUCCEED, null);
    }

    @Override
    public void onInstallSucceed(ReportParams params) {
        // This call reaches report() but is dropped by the early return there, so it only produces
        // a debug log, as onInstallFailed does.
        report(INSTALL_SUCCEED, null);
    }

    @Override
    public void onDownloadSucceed(ReportParams params) {
        report(DOWNLOAD_SUCCEED, null);
    }

    @Override
    public void onParseFailed(ReportParams params) {
        report(PARSE_FAILED, "code=" + params.code);
    }

    @Override
    public void onInstallFailed(ReportParams params) {
        report(INSTALL_FAILED, "code=" + params.code);
    }

    @Override
    public void onDownloadFailed(ReportParams params) {
        report(DOWNLOAD_FAILED, "code=" + params.code);
    }

    @Override
    public void onUnInstall() {

    }

}
