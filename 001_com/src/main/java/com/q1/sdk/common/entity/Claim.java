/*
 * Wraps one arbitrary value and converts it on demand to Boolean, Integer, Long, Double, String,
 * Date or a cast type. Each converter returns null when the value is null. Otherwise most of them
 * turn the value into text by string concatenation and parse that text, so a parse failure throws
 * NumberFormatException. Except for asObject, every converter first consults PatchProxy and
 * returns the patched result when isSupported is true.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Date;

public class Claim {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Object value;

    public Claim(Object value) {
        this.value = value;
    }

    public Boolean asBoolean() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 307, argsClass, Boolean.class);
        if (patchProxyResult.isSupported)
            return (Boolean) patchProxyResult.result;
        // parseBoolean yields true only for the text true in any letter case, so a value of 1 or
        // yes becomes false rather than an error.
        return value == null ? null : Boolean.parseBoolean("" + value);
    }

    public Date asDate() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 312, argsClass, Date.class);
        if (patchProxyResult.isSupported)
            return (Date) patchProxyResult.result;
        if (value == null) {
            return null;
        }
        // value holds seconds, Date expects milliseconds
        long millis = Long.parseLong(this.asString()) * 1000;
        // Because the text goes through asString and parseLong, a value such as 1700000000 gives
        // 1700000000000 ms, while a fractional text like 1.7E9 throws.
        return new Date(millis);
    }

    public Double asDouble() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 310, argsClass, Double.class);
        if (patchProxyResult.isSupported)
            return (Double) patchProxyResult.result;
        return value == null ? null : Double.parseDouble("" + value);
    }

    public Integer asInt() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 308, argsClass, Integer.class);
        if (patchProxyResult.isSupported)
            return (Integer) patchProxyResult.result;
        // Whole numbers only: a value of 3.0 or 3.5 turns into text with a decimal point, and
        // parseInt throws.
        return value == null ? null : Integer.parseInt("" + value);
    }

    public Long asLong() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 309, argsClass, Long.class);
        if (patchProxyResult.isSupported)
            return (Long) patchProxyResult.result;
        return value == null ? null : Long.parseLong("" + value);
    }

    @SuppressWarnings("unchecked")
    public <T> T asObject(Class<T> tClass) {
        // The cast is unchecked under erasure, so a type mismatch surfaces as ClassCastException
        // where the caller uses the result.
        return value == null ? null : (T) value;
    }

    public String asString() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 311, argsClass, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        return value == null ? null : "" + value;
    }

}
