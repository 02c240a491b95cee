/*
 * Carries three int visibility values for the weixin, qq and tap login options, set once in the
 * constructor and read through getters.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * All three fields are final and there are no setters, so an instance cannot change after
 * construction. It declares changeQuickRedirect but has no toString and makes no patch-proxy call.
 */
public class ThirdLoginInitBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 微信登录的可见性
    public final int weixinLoginVisibility;
    // QQ登录的可见性
    public final int qqLoginVisibility;
    // tapTap登录的可见性
    public final int tapLoginVisibility;

    public ThirdLoginInitBean(int weixinLoginVisibility, int qqLoginVisibility, int tapLoginVisibility) {
        this.weixinLoginVisibility = weixinLoginVisibility;
        this.qqLoginVisibility = qqLoginVisibility;
        this.tapLoginVisibility = tapLoginVisibility;
    }

    public int getQqLoginVisibility() {
        return qqLoginVisibility;
    }

    public int getTapLoginVisibility() {
        return tapLoginVisibility;
    }

    public int getWeixinLoginVisibility() {
        return weixinLoginVisibility;
    }
}
