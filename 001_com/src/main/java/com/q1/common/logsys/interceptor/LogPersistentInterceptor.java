/*
 * Final chain step that writes a request to the com.iget.flog log when the request's level reaches
 * the developer config's log level. It prefers the bordered text set by LogFormatInterceptor and
 * falls back to the raw message when that is empty. log never calls chain.proceed and returns
 * isChainEnding(), which is true here.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

import java.util.Arrays;

/**
 * 持久化日志输出
 */
public class LogPersistentInterceptor implements LogInterceptor {

    private void persistentLog(LogRequest logRequest) {
        int logLevel = logRequest.getLogLevel();
        // The tag is the tag set printed as an array, for example "[A, B]". The set's iteration
        // order decides the order inside the brackets.
        String tag = Arrays.toString(logRequest.getTags().toArray());
        String msg = logRequest.getLogFormat();
        if (TextUtils.isEmpty(msg)) {
            msg = logRequest.getMessage();
        }
        // Levels 1 to 5 map to v, d, i, w and e, and any other level, 6 included, is not written.
        // Each call is wrapped so that an exception from the log library is printed and never
        // reaches the chain.
        switch (logLevel) {
            case 1:
                try {
                    com.iget.flog.Log.v(tag, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    com.iget.flog.Log.d(tag, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:
                try {
                    com.iget.flog.Log.i(tag, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:
                try {
                    com.iget.flog.Log.w(tag, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 5:
                try {
                    com.iget.flog.Log.e(tag, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isChainEnding() {
        return true;
    }

    @Override
    public boolean isLoggable() {
        // Reads the open-log switch from LogRepository's shared config, not from the config
        // carried by the chain.
        return LogRepository.getInstance().getLogConfig().isOpenLog();
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        DeveloperConfig logConfig = chain.getLogConfig();

        // Equal levels pass. With a config level of 3, a level 3 request is written and a level 2
        // request is not.
        if (logRequest.getLogLevel() >= logConfig.getLogLevel()) {
            persistentLog(logRequest);
        }

        return this.isChainEnding();
    }
}
