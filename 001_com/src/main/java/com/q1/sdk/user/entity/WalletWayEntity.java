/*
 * Carries the wallet withdrawal choices: a withdrawWeChat bean and a withdrawAlipay bean that each
 * hold one account string, a list of typed amount entries, and the balance as a String. Every
 * holder here is a public-field class with getters and setters. Only the outer class overrides
 * toString, and it defers first to the patch proxy.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

public class WalletWayEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WithdrawWeChatBean withdrawWeChat;
    public WithdrawAlipayBean withdrawAlipay;
    public List<TypeListBean> typeList;
    /**
     * Kept as a String here, unlike the float virtualWalletAmount in RedPacketEntity. Code that
     * needs a number must parse it and handle null or non-numeric text.
     */
    public String virtualWalletAmount;

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public String getVirtualWalletAmount() {
        return virtualWalletAmount;
    }

    public WithdrawAlipayBean getWithdrawAlipay() {
        return withdrawAlipay;
    }

    public WithdrawWeChatBean getWithdrawWeChat() {
        return withdrawWeChat;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public void setVirtualWalletAmount(String virtualWalletAmount) {
        this.virtualWalletAmount = virtualWalletAmount;
    }

    public void setWithdrawAlipay(WithdrawAlipayBean withdrawAlipay) {
        this.withdrawAlipay = withdrawAlipay;
    }

    public void setWithdrawWeChat(WithdrawWeChatBean withdrawWeChat) {
        this.withdrawWeChat = withdrawWeChat;
    }
    @Override
    public String toString() {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 323, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The two withdraw beans and the list elements have no toString override, so they print as
        // class name and hash code rather than their account or amount.
        return "WalletWayEntity{" +
                "withdrawWeChat=" + withdrawWeChat +
                ", withdrawAlipay=" + withdrawAlipay +
                ", typeList=" + typeList +
                ", virtualWalletAmount='" + virtualWalletAmount + '\'' +
                '}';
    }

    /**
     * WithdrawAlipayBean and WithdrawWeChatBean have identical fields but are separate types, so
     * an instance of one cannot be assigned to the field declared with the other.
     */
    public static class WithdrawAlipayBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
    public static class WithdrawWeChatBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String account;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
    /**
     * One withdrawal type: typeId, mode and typeName as in RedPacketTasksBean, plus a double
     * amount. The list holding these may be null, and nothing orders or de-duplicates it.
     */
    public static class TypeListBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int typeId;
        public int mode;
        public double amount;
        public String typeName;

        public double getAmount() {
            return amount;
        }

        public int getMode() {
            return mode;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

}
