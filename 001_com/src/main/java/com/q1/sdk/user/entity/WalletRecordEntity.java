/*
 * Holds one wallet record: a plus flag, an amount, a creation time and a title, exposed by getters
 * and setters, with a toString that the patch proxy may replace.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class WalletRecordEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The getter is isPlus() and the setter is setPlus, so JavaBeans introspection sees a property
     * named plus even though the field is named isPlus.
     */
    public boolean isPlus;
    public float amount;
    public long createTime;
    public String title;

    public float getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPlus() {
        return isPlus;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setPlus(boolean plus) {
        isPlus = plus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 322, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // isPlus is left out, and amount and createTime are printed inside single quotes even
        // though both are numbers.
        return "WalletRecordEntity{" +
                "title='" + title + '\'' +
                ", amount='" + amount + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
