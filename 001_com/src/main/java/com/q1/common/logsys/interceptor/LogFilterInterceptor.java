/*
 * Chain step that lets a request through only when one of its tags is selected by the "q1Tags"
 * value in the developer config. When no tag matches, log returns false and the chain stops here.
 * The number in "q1Tags" becomes a list of tags, and the request's tag set is then searched for
 * any match.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommonUtils;
import com.q1.common.util.NumericUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 打印日志筛选
 */
public class LogFilterInterceptor implements LogInterceptor{

    /**
     * 当前日志tag，是否在过滤范围中
     */
    private boolean isTagInFilter(HashSet<Q1Tag> filterTags, Q1Tag[] tags) {
        // Called with the request's tag set and the parsed config tags. One equal pair is enough,
        // and an empty parsed array gives false.
        for (Q1Tag tag : tags) {
            for (Q1Tag filterTag:filterTags){
                if (filterTag.equals(tag)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将过滤的字符串解析为Q1Tag[]
     */
    private Q1Tag[] parseConfigTag(String q1Tags) {
        List<Q1Tag> filterTags = new ArrayList<>();
        Q1Tag[] allQ1Tags = Q1Tag.values();
        // A value that does not parse falls back to -1. That value, like any value of zero or
        // less, selects no tags, so the request is filtered out.
        int value = NumericUtils.parseInt(q1Tags, -1);
        if (value <= 0) {
            return filterTags.toArray(new Q1Tag[0]);
        }
        for (Q1Tag tag : allQ1Tags) {
            // Q1SDK_Android is never selected, whatever the number holds. Each other tag is kept
            // when CommonUtils.math accepts the config value together with the tag's own value.
            if (Q1Tag.Q1SDK_Android.equals(tag)){
                continue;
            }
            if (CommonUtils.math(value, tag.getValue())) {
                filterTags.add(tag);
            }
        }
        return filterTags.toArray(new Q1Tag[0]);
    }

    /**
     * LogReportInterceptor also calls this, and there false means the request is not reported.
     */
    public boolean inTagFilter(DeveloperConfig logConfig, LogRequest logRequest){
        //过滤日志类型
        String q1TagsConfig = logConfig.getCustomParamsMap().get("q1Tags");

        //未配置，不在过滤范围内
        if (TextUtils.isEmpty(q1TagsConfig)){
            return false;
        }

        Q1Tag[] q1Tags = this.parseConfigTag(q1TagsConfig);
        if (!this.isTagInFilter(logRequest.getTags(), q1Tags)){
            return false;
        }
        return true;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        DeveloperConfig logConfig = chain.getLogConfig();

        boolean isLoggable = this.inTagFilter(logConfig, logRequest);
        if (!isLoggable){
            return false;
        }

        return chain.proceed();
    }
}
