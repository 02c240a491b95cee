/*
 * Validates event and property names for every report platform before the request moves on.
 * intercept records the request's targets in targetStr and rejects a badly named action with a
 * code -1 response that stops the chain. Otherwise it strips badly named property keys from the
 * params and ext maps in place, then proceeds. Each failure is logged and tracked as its own
 * "reportError" event to BC_USER and THINKING_SDK.
 */
package com.q1.sdk.common.report.interceptor.thinking;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 格式检查拦截器
 */
public class FormatCheckInterceptor implements ReportInterceptor {

    /**
     * Set on each intercept call before the checks run, because both error messages append it to
     * name the failed request's targets.
     */
    public String targetStr;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();
        // 防止发error
        if (TextUtils.equals(action, "reportError")) {
            return chain.proceed(request);
        }
        targetStr = request.getReportTargets().toString();
        // 检查事件名
        if (!checkActionMatcher(action)) {
            // The chain is not proceeded here, so the request ends with code -1 and later
            // interceptors never see it.
            return new ReportResponse.ReportResponseBuilder()
                    .request(request)
                    .msg("事件[" + action + "]" + "命名规范错误" + targetStr)
                    .code(-1)
                    .build();
        }

        // 检查props属性
        checkParams(action, request.getParamsMaps(), request.getReportExtMaps());

        return chain.proceed(request);
    }

    /**
     * 返回渠道类型
     *
     * @return 渠道类型
     */
    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    private boolean checkActionMatcher(String name) {
        if (checkNameMatcher(name)) {
            return true;
        }
        String msg = "事件[" + name + "]" + "命名规范错误" + targetStr;
        Q1LogUtils.w(getTag(), msg);
        ReportApi.action("reportError")
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .ext("msg", msg)
                .track();

        return false;
    }

    private boolean checkNameMatcher(String name) {
        // A valid name is 1 to 50 characters: a letter, then letters, digits or underscores. So
        // "role_login" passes, while "1st_login" and "_x" fail.
        return Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{0,49}$").matcher(name).matches();
    }

    private void checkParams(String action, HashMap<String, Object> params, HashMap<String, Object> exts) {
        // 校验属性参数
        Set<String> errorKeys = new HashSet<>();
        // Keys are copied first so entries can be removed from the map inside the loop without a
        // ConcurrentModificationException.
        List<String> keys = new ArrayList<>(params.keySet());
        for (String key : keys) {
            // "_androidid" starts with an underscore and would fail the pattern, so it is exempt
            // by name.
            if ("_androidid".equals(key) || checkNameMatcher(key)) {
                continue;
            }
            errorKeys.add(key);
            params.remove(key);
        }
        keys = new ArrayList<>(exts.keySet());
        for (String key : keys) {
            if ("_androidid".equals(key) || checkNameMatcher(key)) {
                continue;
            }
            errorKeys.add(key);
            exts.remove(key);
        }

        // errorKeys is a set, so a bad key present in both maps is listed once, and all bad keys
        // go out in a single error event.
        if (errorKeys.size() > 0) {
            String msg = "事件[" + action + "]" + "中" + "的的属性" + errorKeys + "命名规范错误" + targetStr;
            Q1LogUtils.w(getTag(), msg);
            ReportApi.action("reportError")
                    .target(ReportTarget.BC_USER)
                    .target(ReportTarget.THINKING_SDK)
                    .ext("msg", msg)
                    .track();
        }
    }

    private Q1Tag getTag() {
        // 这个分类的打tag
        return Q1Object.Q1ReportObject.getTag();
    }
}
