/*
 * Contract for one step of a log chain, which reads the request and config from Chain. A step may
 * return chain.proceed(), return false to stop, or end the chain by returning isChainEnding().
 */
package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

public interface LogInterceptor {

    interface Chain {
        LogRequest getLogInfo();
        DeveloperConfig getLogConfig();

        boolean proceed();
    }

    boolean isLoggable();

    default boolean isChainEnding() {
        return false;
    }

    boolean log(Chain chain) throws RuntimeException;
}
