/*
 * Holds the result of a report. It has no setters, so only its builder writes the fields, and code
 * reads 0 when the builder never set it.
 */
package com.q1.common.reporter.entity;

/** Outcome of a report chain: code 0 goes on / succeeded, anything else stopped it. */
public class ReportResponse {
    private int code;
    private String msg;
    private ReportRequest request;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ReportRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return "ReportResponse{code=" + code + ", msg='" + msg + "'}";
    }

    public static final class ReportResponseBuilder {
        /**
         * The builder writes into one instance created up front, so build returns that same object
         * every time, and later builder calls still change it.
         */
        private final ReportResponse response = new ReportResponse();

        public ReportResponseBuilder code(int code) {
            response.code = code;
            return this;
        }

        public ReportResponseBuilder msg(String msg) {
            response.msg = msg;
            return this;
        }

        public ReportResponseBuilder request(ReportRequest request) {
            response.request = request;
            return this;
        }

        public ReportResponse build() {
            return response;
        }
    }
}
