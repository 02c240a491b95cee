/*
 * A fresh interceptor list is built on each log() call, and the request runs through it as a
 * recursive chain. Each Chain knows its index, and proceed() calls the interceptor there, passing
 * a Chain for the next index. The result is true at the end of the list, when an interceptor
 * returns true, or when the interceptor is chain-ending. Any RuntimeException is printed and turns
 * the result into false.
 */
package com.q1.common.logsys.core;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.interceptor.LogFormatInterceptor;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.logsys.interceptor.LogPersistentInterceptor;
import com.q1.common.logsys.interceptor.LogReportInterceptor;
import com.q1.common.logsys.interceptor.LogValidityInterceptor;
import com.q1.common.logsys.interceptor.LogcatInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one LogRequest through validity, format, logcat, report and persistence, then the
 * request's own interceptor. Links whose isLoggable() is false are skipped; a link that ends the
 * chain (persistence) stops it.
 */
public class LogCall {
    private final LogRequest request;

    public LogCall(LogRequest request) {
        this.request = request;
    }

    public boolean log() {
        List<LogInterceptor> interceptors = new ArrayList<>();
        add(interceptors, new LogValidityInterceptor());
        add(interceptors, new LogFormatInterceptor());
        add(interceptors, new LogcatInterceptor());
        add(interceptors, new LogReportInterceptor());
        // When set, the request's own interceptor sits between the report link and the persistence
        // link.
        if (request.getInterceptor() != null) {
            add(interceptors, request.getInterceptor());
        }
        add(interceptors, new LogPersistentInterceptor());
        try {
            // Starts at index 0; each interceptor decides whether to call proceed() on the Chain
            // it is given.
            return new Chain(interceptors, 0).proceed();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void add(List<LogInterceptor> interceptors, LogInterceptor interceptor) {
        // isLoggable() is checked once, when the list is built, so a link left out here never runs
        // in this call.
        if (interceptor.isLoggable()) {
            interceptors.add(interceptor);
        }
    }

    private final class Chain implements LogInterceptor.Chain {
        private final List<LogInterceptor> interceptors;
        private final int index;
        /**
         * Read when each Chain is constructed, so every link gets the config as it stood when the
         * chain reached it.
         */
        private final DeveloperConfig config = LogRepository.getInstance().getLogConfig();

        Chain(List<LogInterceptor> interceptors, int index) {
            this.interceptors = interceptors;
            this.index = index;
        }

        @Override
        public LogRequest getLogInfo() {
            return request;
        }

        @Override
        public DeveloperConfig getLogConfig() {
            return config;
        }

        @Override
        public boolean proceed() {
            // Running past the last interceptor counts as success.
            if (index >= interceptors.size()) {
                return true;
            }
            LogInterceptor interceptor = interceptors.get(index);
            // If the interceptor never calls proceed() on this next Chain, the links after it do
            // not run.
            boolean result = interceptor.log(new Chain(interceptors, index + 1));
            // A chain-ending interceptor gives true even if it or the links after it returned
            // false.
            return interceptor.isChainEnding() || result;
        }
    }
}
