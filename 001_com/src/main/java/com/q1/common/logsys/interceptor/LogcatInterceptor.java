/*
 * Chain step that prints a request to Android logcat, using the printed tag set as the tag. It
 * prefers the bordered text from LogFormatInterceptor over the raw message, and it always passes
 * the chain on afterwards.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

import java.util.Arrays;

//系统日志打印
public class LogcatInterceptor implements LogInterceptor{

    private void logcat(LogRequest logRequest){
        int logLevel = logRequest.getLogLevel();
        String tag = Arrays.toString(logRequest.getTags().toArray());
        String msg = logRequest.getLogFormat();
        if (TextUtils.isEmpty(msg)) {
            msg = logRequest.getMessage();
        }
        // Levels 1 to 5 map to v, d, i, w and e, and any other level prints nothing.
        switch (logLevel) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
                default:break;
        }
    }

    @Override
    public boolean isLoggable() {
        return LogRepository.getInstance().getLogConfig().isOpenLog();
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        DeveloperConfig logConfig = chain.getLogConfig();

        // Example: a config logcat level of 4 and a LogRepository level of 2 let a level 3 request
        // print, because 3 reaches the lower of the two.
        int logLevel = logConfig.getLogcatLevel();
        int requestLogLevel = logRequest.getLogLevel();

        //满足日志配置或外部配置的任一等级即打印
        if (requestLogLevel >= logLevel || requestLogLevel >= LogRepository.getInstance().getLogcatLevel()) {
            this.logcat(logRequest);
        }

        return chain.proceed();
    }
}
