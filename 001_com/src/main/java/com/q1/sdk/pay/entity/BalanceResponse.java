/*
 * Holds a balance and rebate response: a rebate value kept as text, a rule message, and a list of
 * BalanceData deduction records. The only derived value is getRebateDouble, which turns the rebate
 * text into a number, falling back to zero and reporting to the SDK exception listener when the
 * text does not parse. Several methods first ask PatchProxy; when its result is supported, that
 * result is returned and the method's own body is skipped.
 */
package com.q1.sdk.pay.entity;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;

import java.util.List;

public class BalanceResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw rebate text; getRebate returns it unchanged, while getRebateDouble converts it.
     */
    public String rebate;
    public List<BalanceData> data;
    public String ruleMsg;

    public String getRebate() {
        return rebate;
    }

    public double getRebateDouble() {
        // When a patch handles this call, its boxed Double is unboxed and returned in place of the
        // parsing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        } else {
            // Default returned for null, empty or unparsable text: null or "" skip parsing and
            // give 0.0; "12.5" gives 12.5; "abc" throws inside parseDouble, is reported, and still
            // gives 0.0.
            double rebateValue = 0.0D;
            if (!TextUtils.isEmpty(this.rebate)) {
                try {
                    rebateValue = (double) Double.parseDouble(this.rebate);
                } catch (Exception e) {
                    // The failure is only reported, never rethrown, so callers cannot tell a real
                    // zero from bad data by the return value.
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "getRebate() 接口数据异常，rebateStr = " + this.rebate + "; error = " + e.toString());
                }
            }

            return rebateValue;
        }
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public List<BalanceData> getData() {
        return this.data;
    }

    public void setData(List<BalanceData> data) {
        this.data = data;
    }

    public String getRuleMsg() {
        return this.ruleMsg;
    }

    public void setRuleMsg(String ruleMsg) {
        this.ruleMsg = ruleMsg;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65, new Class[0], String.class);
        // The label reads CouponBalanceResponse and ruleMsg is left out of the text.
        return result.isSupported ? (String) result.result : "CouponBalanceResponse{rebate='" + this.rebate + '\'' + ", data=" + this.data + '}';
    }

    public static class BalanceData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Plain holder; every field defaults to zero until set, and no method relates one field to
         * another.
         */
        public int useRebate;
        public double useRebates;
        public int deductType;
        public int deductThreshold;
        public int deductDiscount;
        public int deductAmount;

        public BalanceData() {
        }

        public int getUseRebate() {
            return this.useRebate;
        }

        public void setUseRebate(int useRebate) {
            this.useRebate = useRebate;
        }

        public double getUseRebates() {
            return this.useRebates;
        }

        public void setUseRebates(double useRebates) {
            this.useRebates = useRebates;
        }

        public int getDeductType() {
            return this.deductType;
        }

        public void setDeductType(int deductType) {
            this.deductType = deductType;
        }

        public int getDeductThreshold() {
            return this.deductThreshold;
        }

        public void setDeductThreshold(int deductThreshold) {
            this.deductThreshold = deductThreshold;
        }

        public int getDeductDiscount() {
            return this.deductDiscount;
        }

        public void setDeductDiscount(int deductDiscount) {
            this.deductDiscount = deductDiscount;
        }

        public int getDeductAmount() {
            return this.deductAmount;
        }

        public void setDeductAmount(int deductAmount) {
            this.deductAmount = deductAmount;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66, new Class[0], String.class);
            return result.isSupported ? (String) result.result : "BalanceData{useRebate=" + this.useRebate + ", useRebates=" + this.useRebates + ", deductType=" + this.deductType + ", deductThreshold=" + this.deductThreshold + ", deductDiscount=" + this.deductDiscount + ", deductAmount=" + this.deductAmount + '}';
        }
    }
}
