/*
 * Pairs one withdrawal amount with a validity flag, readable through public fields or getters,
 * with a toString that the patch proxy may replace.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class WithdrawTemplateEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isValidity;
    public double amount;

    public double getAmount() {
        return amount;
    }

    /**
     * The getter is named isIsValidity because the field already starts with is. JavaBeans
     * introspection reads this getter and setIsValidity as one property called isValidity,
     * matching the field name.
     */
    public boolean isIsValidity() {
        return isValidity;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setIsValidity(boolean isValidity) {
        this.isValidity = isValidity;
    }

    @Override
    public String toString() {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 324, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "WithdrawTemplateEntity{" +
                "isValidity=" + isValidity +
                ", amount=" + amount +
                '}';
    }
}
