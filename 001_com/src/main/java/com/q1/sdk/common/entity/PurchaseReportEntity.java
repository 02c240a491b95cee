/*
 * Mutable record for purchase reporting: an int realPay and a list of rules, each holding an int
 * pay amount, a double pay amount and a double percentage.
 */
package com.q1.sdk.common.entity;

import java.util.List;

public class PurchaseReportEntity {

    public int realPay;
    public List<RuleEntity> rule; //上报规则列表

    /**
     * Leaves realPay at 0 and rule null until the setters run.
     */
    public PurchaseReportEntity() {
    }

    public int getRealPay() {
        return realPay;
    }

    public List<RuleEntity> getRule() {
        return rule;
    }

    public void setRealPay(int realPay) {
        this.realPay = realPay;
    }

    public void setRule(List<RuleEntity> rule) {
        this.rule = rule;
    }

    @Override
    public String toString() {
        // The printed label differs from this class's name, so log searches must use the label
        // text.
        return "TouTiaoReportEntity{" +
                "realPay=" + realPay +
                ", rule=" + rule +
                '}';
    }

    /**
     * Each rule holds reportPay and reportPayDouble separately with nothing linking them; setting
     * one leaves the other unchanged.
     */
    public static class RuleEntity {
        public int reportPay;
        public double reportPayDouble;
        public double percentage; //上报比例

        public double getPercentage() {
            return percentage;
        }

        public int getReportPay() {
            return reportPay;
        }

        public double getReportPayDouble() {
            return reportPayDouble;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public void setReportPay(int reportPay) {
            this.reportPay = reportPay;
        }

        public void setReportPayDouble(double reportPayDouble) {
            this.reportPayDouble = reportPayDouble;
        }

        /**
         * Omits reportPayDouble, so rules that differ only in that field print alike.
         */
        @Override
        public String toString() {
            return "RuleEntity{" +
                    "reportPay=" + reportPay +
                    ", percentage=" + percentage +
                    '}';
        }
    }
}
