/*
 * Records login failures for reporting. One method increases a locally stored failure count and a
 * user property. The other sends a registration or login error event to three report targets.
 */
package com.q1.sdk.user.login2;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class LoginFailReportUseCase implements IUseCase {

    public void reportLoginFail() {
        // The stored counter and the user property both grow by one on each call.
        ReportSpUtils.saveLoginNum("report_login_fail_num", ReportSpUtils.getLoginNum("report_login_fail_num") + 1);
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(ReportConstants.TOTAL_LOGIN_FAIL, 1)
                .addThinking(ReportTarget.THINKING_SDK).userAdd();
    }

    /**
     * Logs the message and remaps the account type, then tracks a single event that carries the
     * message, the stage as errorCode, and the remapped type as loginType.
     */
    public void trackRegisterLoginError(String message, int stage, int accountType) {
        Q1LogUtils.i(Q1Tag.Q1_REPORT, "Report.trackRegisterLoginError() 注册、登录失败事件上报:" + message);
        // Remaps some account types before reporting: 5 and 6 become 2, 7 becomes 6, and 8 becomes
        // 7. Any other value, such as 3, is sent unchanged.
        switch (accountType) {
            case 5:
                accountType = 2;
                break;
            case 6:
                accountType = 2;
                break;
            case 7:
                accountType = 6;
                break;
            case 8:
                accountType = 7;
                break;
        }
        ReportApi.action("registerLoginError")
                .ext("message", message)
                .ext("errorCode", stage)
                .ext("loginType", accountType)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }
}
