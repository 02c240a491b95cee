/*
 * A static locator that creates and caches one RedPacketApi (DefaultRedPacketApi) and one
 * RedPacketIconApi (FloatBallPolicy) on first use. Both fields are public, so an implementation
 * assigned to them is returned in place of the default.
 */
package com.q1.sdk.user.account2;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.account.impl.DefaultRedPacketApi;
import com.q1.sdk.user.account.impl.FloatBallPolicy;

public class RedPacketProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static RedPacketApi redPacketApi;
    public static RedPacketIconApi redPacketIconApi;

    public static RedPacketApi getRedPacketApi() {
        // A static call, so PatchProxy gets a null target and a static flag of true.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1003, new Class[0], RedPacketApi.class);
        if (proxy.isSupported) {
            return (RedPacketApi) proxy.result;
        }
        // A null field is filled on the first call. Later calls return the same object until
        // someone reassigns the field.
        if (redPacketApi==null) {
            redPacketApi = new DefaultRedPacketApi();
        }
        return redPacketApi;
    }

    public static RedPacketIconApi getRedPacketIconApi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1004, new Class[0], RedPacketIconApi.class);
        if (proxy.isSupported) {
            return (RedPacketIconApi) proxy.result;
        }
        // Same pattern for the icon API.
        if (redPacketIconApi==null) {
            redPacketIconApi = new FloatBallPolicy();
        }
        return redPacketIconApi;
    }
}
