/*
 * Holds an order response (code, order id, url, message, amount and sign) as public mutable fields
 * with plain getters and setters; nothing here validates or derives values, and toString, unless a
 * patch supplies its text, prints every field.
 */
package com.q1.sdk.pay.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class OrderEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String orderid;
    public String url;
    public String message;
    /**
     * An int with no unit conversion here; whatever scale the producer uses is kept as is.
     */
    public int amount;
    /**
     * Stored and printed as given; nothing here computes or verifies it.
     */
    public String sign;

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72, new Class[0], String.class);
        // code is printed inside quotes although it is an int, so the text shows code='0' for the
        // default.
        return result.isSupported ? (String) result.result : "OrderEntity{" +
                "code='" + code + '\'' +
                ", orderid='" + orderid + '\'' +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                ", amount=" + amount +
                ", sign='" + sign + '\'' +
                '}';
    }
}
