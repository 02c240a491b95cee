/*
 * Serializable running tally of a double money total and an int report count, both starting at
 * zero.
 */
package com.q1.sdk.common.entity;

import java.io.Serializable;

public class PayReportEntity implements Serializable {
    /**
     * A fixed version id keeps earlier serialized instances readable as long as the field layout
     * stays compatible.
     */
    public static final long serialVersionUID = 5755103112224129984L;
    public double totalMoney;
    public int reportCount;

    /**
     * Explicit zeroing matches the Java defaults for these field types, so a new tally reads 0
     * reports and 0.0 money.
     */
    public PayReportEntity() {
        reportCount = 0;
        totalMoney = 0d;
    }

    public int getReportCount() {
        return reportCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    @Override
    public String toString() {
        return "PayReportEntity{" +
                "reportCount=" + reportCount +
                ", totalMoney=" + totalMoney +
                '}';
    }
}
