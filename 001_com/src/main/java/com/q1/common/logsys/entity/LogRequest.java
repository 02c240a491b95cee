/*
 * Carries one log or report entry from a fluent Builder to LogCall. The shortcut methods v, d, i,
 * w and e fill in tags, LogType.LOG, a level from 1 to 5 and the message, while report uses
 * LogType.REPORT at level 3 and also sets an action and extra parameters. Each shortcut then calls
 * log, which records the calling thread and stack trace, builds the request and passes it to
 * LogCall.log. All fields are fixed at construction except logFormat, which stays null until
 * setLogFormat is called.
 */
package com.q1.common.logsys.entity;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.core.LogCall;
import com.q1.common.logsys.formatter.FormatUtils;
import com.q1.common.logsys.interceptor.LogInterceptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 日志请求数据的封装，通过Builder构建
 */
public class LogRequest {
    private final String action;//支持日志和上报逻辑，比如查看action有无上报
    private final HashMap<String, Object> reportExtMaps;//上报日志的扩展参数，只有在action请求下才有效
    private final LogType logType;
    private final HashSet<Q1Tag> tags;//作为日志类型的打标
    private final String message;
    private final int logLevel;
    private final LogInterceptor interceptor;

    private final String thread;	//当前线程名
    private final String stackTrace;//log日志堆栈

    private String logFormat;//打完的日志


    /**
     * The tags set and reportExtMaps map are taken from the builder by reference, so later changes
     * made through the same builder also show up in requests already built.
     */
    private LogRequest(Builder builder) {
        this.action=builder.action;
        this.reportExtMaps=builder.reportExtMaps;
        this.logType=builder.logType;
        this.tags=builder.tags;
        this.logLevel=builder.logLevel;
        this.message=builder.message;
        this.interceptor =builder.interceptor;
        this.thread=builder.thread;
        this.stackTrace=builder.stackTrace;
    }

    public String getAction() {
        return action;
    }

    public LogInterceptor getInterceptor() {
        return interceptor;
    }

    public String getLogFormat() {
        return logFormat;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public LogType getLogType() {
        return logType;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public HashSet<Q1Tag> getTags() {
        return tags;
    }

    public String getThread() {
        return thread;
    }
    public void setLogFormat(String logFormat) {
        this.logFormat = logFormat;
    }

    @Override
    public String toString() {
        return "LogRequest{" +
                "action='" + action + '\'' +
                ", reportExtMaps=" + reportExtMaps +
                ", logType=" + logType +
                ", tags=" + tags +
                ", message='" + message + '\'' +
                ", logLevel=" + logLevel +
                ", interceptor=" + interceptor +
                ", thread='" + thread + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", logFormat='" + logFormat + '\'' +
                '}';
    }


    //---------------------------------------------builder----------------------------------------------//
    public static final class Builder {
        //支持日志和上报逻辑，比如查看action有无上报
        private String action;
        //上报日志的扩展参数，只有在action请求下才有效
        private final HashMap<String, Object> reportExtMaps = new HashMap<>();
        //当前线程名
        private String thread;
        //log日志堆栈
        private String stackTrace;

        private LogType logType;
        private final HashSet<Q1Tag> tags = new HashSet<>();
        private String message;
        private int logLevel;
        private LogInterceptor interceptor;

        /**
         * Every request starts tagged Q1SDK_Android, so the tag set is not empty when build runs.
         */
        public Builder() {
            this.tags.add(Q1Tag.Q1SDK_Android);
        }


        /**
         * These two setters are private, so thread and stackTrace can only be filled in through
         * addStackTrace.
         */
        private Builder stackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        private Builder thread(String thread) {
            this.thread = thread;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        //添加堆栈信息
        public Builder addStackTrace() {
            // Captures the calling thread and the current call stack via a fresh Throwable;
            // FormatUtils is given the raw frames together with Q1Logger's class name and 10 to
            // produce the trace text.
            String thread = FormatUtils.formatThread(Thread.currentThread());
            String stackTrace = FormatUtils.formatStackTrace(new Throwable().getStackTrace(), Q1Logger.class.getName(), 10);

            return thread(thread)
                    .stackTrace(stackTrace);
        }

        /**
         * Throws RuntimeException when no logType has been set, for example when log is called on
         * a builder that only set a message; both checks use the same error text.
         */
        public LogRequest build() {
            if (tags == null || tags.isEmpty())
                throw new RuntimeException("build LogRequest failed, logTypes is null.");
            if (logType == null)
                throw new RuntimeException("build LogRequest failed, logTypes is null.");

            return new LogRequest(this);
        }

        /**
         * Each shortcut adds to, rather than replaces, the builder's tags and then logs at once,
         * so calling two shortcuts on the same builder carries the first call's tags into the
         * second.
         */
        public void d(String message, Q1Tag... tags){
            this.tag(tags)
                    .logType(LogType.LOG)
                    .logLevel(2)
                    .message(message)
                    .log();
        }

        public void e(String message, Q1Tag... tags){
            this.tag(tags)
                    .logType(LogType.LOG)
                    .logLevel(5)
                    .message(message)
                    .log();
        }

        /**
         * A null map is ignored; otherwise its entries are merged in, with a repeated key taking
         * the newer value.
         */
        public Builder ext(Map<String, Object> extMaps) {
            if(extMaps!=null){
                reportExtMaps.putAll(extMaps);
            }
            return this;
        }

        public void i(String message, Q1Tag... tags){
            this.tag(tags)
                    .logType(LogType.LOG)
                    .logLevel(3)
                    .message(message)
                    .log();
        }

        public Builder interceptor(LogInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * Runs addStackTrace first, so every logged request has thread and stackTrace filled in,
         * then builds it and hands it to a new LogCall; any build exception reaches the caller.
         */
        public void log() {
            LogCall call = new LogCall(addStackTrace().build());
            call.log();
        }

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder logType(LogType logType) {
            this.logType = logType;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * The original message becomes the action while the logged message gets a fixed prefix,
         * plus the map's toString when extMaps is non-null; for example report("login", null) logs
         * at level 3 with action "login" and no extra parameters.
         */
        public void report(String message, HashMap<String, Object> extMaps, Q1Tag... tags){
            String msg = "埋点日志上报："+message;
            if(extMaps!=null){
                msg+="，参数："+extMaps.toString();
            }
            this.tag(tags)
                    .logType(LogType.REPORT)
                    .logLevel(3)
                    .message(msg)
                    .action(message)
                    .ext(extMaps)
                    .log();
        }

        /**
         * A null array is skipped; because tags is a HashSet, repeating a tag, including the
         * default Q1SDK_Android, adds nothing.
         */
        public Builder tag(Q1Tag... customTag) {
            if (customTag != null) {
                this.tags.addAll(Arrays.asList(customTag));
            }
            return this;
        }

        public void v(String message, Q1Tag... tags){
            this.tag(tags)
                    .logType(LogType.LOG)
                    .logLevel(1)
                    .message(message)
                    .log();
        }

        public void w(String message, Q1Tag... tags){
            this.tag(tags)
                    .logType(LogType.LOG)
                    .logLevel(4)
                    .message(message)
                    .log();
        }

    }

}
