/*
 * Stops any report whose action appears in a configured blacklist, for every platform. On each
 * call the list is read from the developer config under report_black_events and parsed from JSON
 * with Gson. It is then compared with the action by exact string match. A blacklisted action gets
 * a response with code -1, and the chain is not called.
 */
package com.q1.sdk.common.report.interceptor.bc;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @Description: (黑名单检查)
 */
public class BlackListCheckInterceptor implements ReportInterceptor {

    /**
     * An empty or null action, or a missing config entry, counts as not blacklisted, so the
     * request proceeds.
     */
    private boolean actionInBlackList(String action) {
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.d(getTag(), "BlackListCheckInterceptor.actionInBlackList, param action is empty");
            return false;
        }
        Object reportBlackListObj = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey("report_black_events");
        Q1LogUtils.d(getTag(), "BlackListCheckInterceptor.actionInBlackList, reportBlackList:" + reportBlackListObj);
        if (reportBlackListObj == null) {
            Q1LogUtils.d(getTag(), "BlackListCheckInterceptor.actionInBlackList, reportBlackList is empty");
            return false;
        }
        // The anonymous TypeToken subclass keeps the List<String> generic type, so Gson builds a
        // list of strings.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // The config value is turned into text with toString and parsed as a JSON string array.
        // For example, ["login","pay"] blocks exactly "login" and "pay", but not "Login".
        List<String> reportBlackListStr = GsonUtils.toBean(reportBlackListObj.toString(), type);
        // A linear scan that returns true on the first exact match.
        for (String reportAction : reportBlackListStr) {
            if (action.equals(reportAction)) {
                return true;
            }
        }
        return false;
    }

    private Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        // Returns ALL rather than BC, so this check applies to every target platform.
        return ReportTarget.Platform.ALL;
    }

    @Override
    public ThreadPoolType getThread() {
        return ReportInterceptor.super.getThread();
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        final String action = request.getAction();
        Q1LogUtils.d(getTag(), "BlackListCheckInterceptor.intercept, action: " + action);
        if (actionInBlackList(action)) {
            // The short-circuit response carries the original request, the message "action in
            // black list" and code -1, and chain.proceed is never reached.
            return new ReportResponse.ReportResponseBuilder()
                    .request(request)
                    .msg("action in black list")
                    .code(-1)
                    .build();
        }
        return chain.proceed(request);
    }

}
