/*
 * Result of one strategy's send, with a code and message that only its builder writes; an unset
 * code stays 0.
 */
package com.q1.common.reporter.entity;

/** Outcome of one strategy's report: code 0 when it was sent or handed on. */
public class StrategyResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static final class StrategiesResponseBuilder {
        /**
         * Build returns this single instance, so reusing a builder changes responses it has
         * already built.
         */
        private final StrategyResponse response = new StrategyResponse();

        public StrategiesResponseBuilder code(int code) {
            response.code = code;
            return this;
        }

        public StrategiesResponseBuilder msg(String msg) {
            response.msg = msg;
            return this;
        }

        public StrategyResponse build() {
            return response;
        }
    }
}
