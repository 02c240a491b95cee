/*
 * Chain step that sends some requests to reporting targets through ReportApi, and every path in
 * log passes the chain on afterwards. A request whose action is in the "reportWhiteList" config is
 * reported at once. Any other request must pass, in order, the tag filter of LogFilterInterceptor,
 * the "reportTimeout" deadline and the random report percent from LogRepository. Tracking requests
 * (LogType.REPORT) go out as their own event, and all others go out as a "log" event that carries
 * the tags and the message.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.NumericUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class LogReportInterceptor implements LogInterceptor {
    /**
     * Also the name looked up in the white list for every request that is not LogType.REPORT.
     */
    private static final String LOG_EVENT = "log"; //本地发送日志的统计事件

    private void doReport(LogRequest logRequest, LogType logType, DeveloperConfig logConfig){
        /**
         * 如果是埋点日志, 上报统计事件；否则上报log detail
         * */
        if (LogType.REPORT.equals(logType)) {
            this.reportEvent(logRequest);
        } else {
            this.reportLog(logRequest, logConfig);
        }
    }

    private String getReportAction(LogRequest logRequest, LogType logType) {
        /**
         * 如果是埋点日志, 则取 logRequest.getAction()
         * */
        if (LogType.REPORT.equals(logType)) {
            return logRequest.getAction();
        } else {
            return LOG_EVENT;
        }
    }

    /**
     * 统计事件上报
     */
    private void reportEvent(LogRequest logRequest) {
        // Sends the request's own action and extra map to THINKING_SDK only, with no level check.
        ReportApi.action(logRequest.getAction()).ext(logRequest.getReportExtMaps())
                .target(ReportTarget.THINKING_SDK).track();
    }

    /**
     * 统计日志内容上报
     *
     * @param logRequest 上报日志
     * @param logConfig  日志配置
     */
    private void reportLog(LogRequest logRequest, DeveloperConfig logConfig) {
        // Requests below the config's report level are dropped. With report level 4, levels 4 and
        // 5 are sent and level 3 is not.
        if (logConfig.getReportLevel() > logRequest.getLogLevel()) {
            return;
        }

        //日志上报
        HashSet<Q1Tag> q1Tags = logRequest.getTags();
        StringBuilder stringBuilder = new StringBuilder();
        // The detail reads as the printed tag array, a comma, then the raw message, for example
        // "[A],text". It goes to both BC_START and THINKING_SDK.
        stringBuilder.append(Arrays.toString(q1Tags.toArray()))
                .append(",").append(logRequest.getMessage());

        ReportApi.action(LOG_EVENT).ext("log_detail", stringBuilder.toString())
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK).track();
    }

    private long getReportTimeout(DeveloperConfig logConfig) {
        // A missing, empty, unparsable or non-positive value gives 0.
        String reportTimeoutConfig = logConfig.getCustomParamsMap().get("reportTimeout");
        if (reportTimeoutConfig != null && !TextUtils.isEmpty(reportTimeoutConfig)) {
            Long reportTimeoutL = NumericUtils.parseLong(reportTimeoutConfig, -1L);
            if (reportTimeoutL != null && reportTimeoutL > 0) {
                return reportTimeoutL;
            }
        }
        return 0;
    }

    public boolean isOverReportTimeout(DeveloperConfig logConfig) {
        long nowTimeSeconds = System.currentTimeMillis() / 1000L;
        // The timeout is compared as an absolute time in epoch seconds, not as a duration. With
        // the default 0 the current time is always past it, so the filtered path never reports.
        return nowTimeSeconds > this.getReportTimeout(logConfig);
    }

    public boolean isLogReportEnable(String logReportConfig) {
        if (TextUtils.isEmpty(logReportConfig)) {
            return false;
        }
        // Only the exact string "1" enables reporting; "true" or " 1" do not.
        return "1".equals(logReportConfig);
    }

    private boolean inReportPercent() {
        // A percent of zero or less turns the filtered path off. Otherwise a request is reported
        // when LogRepository's random value is at most the percent: with percent 30, a random
        // value of 25 reports and 40 does not.
        int reportPercentConfig = LogRepository.getInstance().getLogReportPercent();
        if (reportPercentConfig <= 0) {
            return false;
        }

        int randomReportPercent = LogRepository.getInstance().getRandomReportPercent();
        if (randomReportPercent <= reportPercentConfig) {
            return true;
        }

        return false;
    }

    private boolean inReportWhiteList(DeveloperConfig logConfig, String events) {
        if (TextUtils.isEmpty(events)) {
            return false;
        }

        String reportWhiteListConfig = logConfig.getCustomParamsMap().get("reportWhiteList");
        if (reportWhiteListConfig == null || TextUtils.isEmpty(reportWhiteListConfig)) {
            return false;
        }

        // Entries are split on commas and trimmed, but the looked-up name is not. So a list of
        // "log, login" matches "login", while an action of " login" matches nothing.
        List<String> reportEvents = Arrays.asList(reportWhiteListConfig.split(","));
        for (String reportEvent : reportEvents) {
            if (TextUtils.equals(events, reportEvent.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        LogType logType = logRequest.getLogType();
        DeveloperConfig logConfig = chain.getLogConfig();

        // A white-listed action skips the tag filter, timeout and percent checks below.
        if (this.inReportWhiteList(logConfig, this.getReportAction(logRequest, logType))) {
            this.doReport(logRequest, logType, logConfig);
            return chain.proceed();
        }

        LogFilterInterceptor filterInterceptor = new LogFilterInterceptor();
        boolean isInTagFilter = filterInterceptor.inTagFilter(logConfig, logRequest);
        if (!isInTagFilter) {
            return chain.proceed();
        }

        if (this.isOverReportTimeout(logConfig)) {
            return chain.proceed();
        }

        if (!this.inReportPercent()) {
            return chain.proceed();
        }

        this.doReport(logRequest, logType, logConfig);
        return chain.proceed();
    }
}
