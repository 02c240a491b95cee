/*
 * Frames a request's text with DefaultBorderFormatter and stores it as the request's log format,
 * which the logcat and persistent steps prefer over the raw message. Then it passes the chain on.
 */
package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.formatter.DefaultBorderFormatter;

//美化日志输出格式
public class LogFormatInterceptor implements LogInterceptor{

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();

        DefaultBorderFormatter borderFormatter = new DefaultBorderFormatter();
        String logFormatter;
        // Level 4 and above also carry the thread and stack trace. Lower levels pass nulls in
        // those two slots, so only the message is framed.
        if (logRequest.getLogLevel() >= 4){
            logFormatter = borderFormatter.format(new String[]{
                    logRequest.getThread(), logRequest.getStackTrace(),
                    logRequest.getMessage()});
        }else {
            logFormatter = borderFormatter.format(new String[]{
                    null, null,
                    logRequest.getMessage()});
        }

        logRequest.setLogFormat(logFormatter);

        return chain.proceed();
    }
}
