/*
 * Carries one report event over the event bus: an action string naming the trigger and the
 * ReportRequest to send, both filled through the nested builder and read back with the getters.
 * The action is a plain String, so nothing ties it to the ReportBusAction constants.
 */
package com.q1.sdk.common.report.bus;

import com.q1.common.reporter.entity.ReportRequest;

/**
 * @Description 上报组件EventBus传递的数据
 */
public class ReportBusData {
    // 触发事件
    public String action;
    // 上报的参数
    public ReportRequest reportRequest;

    public String getAction() {
        return action;
    }

    public ReportRequest getReportRequest() {
        return reportRequest;
    }

    public static final class ReportBusDataBuilder {
        public String action;
        public ReportRequest reportRequest;

        public ReportBusDataBuilder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * Copies both builder fields into a fresh object, so one builder can produce several
         * results; any field never set stays null.
         */
        public ReportBusData build() {
            ReportBusData reportBusData = new ReportBusData();
            reportBusData.reportRequest = reportRequest;
            reportBusData.action = action;
            return reportBusData;
        }

        public ReportBusDataBuilder reportRequest(ReportRequest reportRequest) {
            this.reportRequest = reportRequest;
            return this;
        }
    }
}
