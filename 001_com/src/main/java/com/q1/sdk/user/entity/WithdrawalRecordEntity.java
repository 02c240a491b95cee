/*
 * Holds one withdrawal record: when it was applied for, the amount and remark as text, and a
 * status both as text and as a numeric code.
 */
package com.q1.sdk.user.entity;

public class WithdrawalRecordEntity {

    public long applyTime;
    public String amount;
    public String withdrawStatus;
    public int withdrawStatusCode;
    public String remark;


    public String getAmount() {
        return amount;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public Object getRemark() {
        return remark;
    }

    public String getWithdrawStatus() {
        return withdrawStatus;
    }

    public int getWithdrawStatusCode() {
        return withdrawStatusCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Takes an int and widens it into the long field, so only values within int range can be set
     * here.
     */
    public void setApplyTime(int applyTime) {
        this.applyTime = applyTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWithdrawStatus(String withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public void setWithdrawStatusCode(int withdrawStatusCode) {
        this.withdrawStatusCode = withdrawStatusCode;
    }

    @Override
    public String toString() {
        // The text leaves out withdrawStatusCode and quotes only applyTime and remark.
        return "WithdrawalRecordEntity{" +
                "applyTime='" + applyTime + '\'' +
                ", amount=" + amount +
                ", withdrawStatus=" + withdrawStatus +
                ", remark='" + remark + '\'' +
                '}';
    }
}
