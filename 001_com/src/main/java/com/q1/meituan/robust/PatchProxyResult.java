/*
 * The outcome of one proxied call: whether the patch handled it, and what it returned.
 */
package com.q1.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
