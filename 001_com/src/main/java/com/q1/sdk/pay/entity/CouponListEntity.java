/*
 * Holds one coupon entry as public mutable fields with getters and setters, plus a constructor
 * that fills all nine fields at once. Amounts are ints, the validity times and text fields are
 * strings, and nothing here checks ranges, compares begin and end times or decides usability; the
 * object only carries what it is given.
 */
package com.q1.sdk.pay.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class CouponListEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int couponID;
    public String couponName;
    public int deductionAmount;
    public int limitAmount;
    public String beginTime;
    public String endTime;
    /**
     * An int flag, not a boolean; this class gives no meaning to its values.
     */
    public int canUse;
    public String exPlain;
    /**
     * Kept as text separately from the int amounts; nothing here keeps it consistent with
     * deductionAmount or limitAmount.
     */
    public String maxDeductAmountStr;

    /**
     * Leaves every int at 0 and every String null, for code that fills fields one by one.
     */
    public CouponListEntity() {
    }

    /**
     * Arguments are assigned in declaration order; since several parameters share the types int
     * and String, swapping two of the same type at a call site compiles without error.
     */
    public CouponListEntity(int couponID, String couponName, int deductionAmount, int limitAmount, String beginTime, String endTime, int canUse, String exPlain, String maxDeductAmountStr) {
        this.couponID = couponID;
        this.couponName = couponName;
        this.deductionAmount = deductionAmount;
        this.limitAmount = limitAmount;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.canUse = canUse;
        this.exPlain = exPlain;
        this.maxDeductAmountStr = maxDeductAmountStr;
    }

    public String getMaxDeductAmountStr() {
        return this.maxDeductAmountStr;
    }

    public void setMaxDeductAmountStr(String maxDeductAmountStr) {
        this.maxDeductAmountStr = maxDeductAmountStr;
    }

    public String getExPlain() {
        return this.exPlain;
    }

    public void setExPlain(String exPlain) {
        this.exPlain = exPlain;
    }

    public int getCouponID() {
        return this.couponID;
    }

    public void setCouponID(int couponID) {
        this.couponID = couponID;
    }

    public String getCouponName() {
        return this.couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getDeductionAmount() {
        return this.deductionAmount;
    }

    public void setDeductionAmount(int deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public int getLimitAmount() {
        return this.limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCanUse() {
        return this.canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    @Override
    public String toString() {
        // A supported patch result replaces the built text entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67, new Class[0], String.class);
        // exPlain and maxDeductAmountStr are not included, and canUse is labelled CanUse.
        return result.isSupported ? (String) result.result : "CouponListEntity{" +
                "couponID=" + this.couponID +
                ", couponName='" + this.couponName + '\'' +
                ", deductionAmount=" + this.deductionAmount +
                ", limitAmount=" + this.limitAmount +
                ", beginTime='" + this.beginTime + '\'' +
                ", endTime='" + this.endTime + '\'' +
                ", CanUse=" + this.canUse +
                '}';
    }
}
