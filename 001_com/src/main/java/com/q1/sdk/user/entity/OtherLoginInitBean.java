/*
 * Immutable set of login-option settings: every field is final and set once by the constructor,
 * and there are no setters. It holds eight int visibility values, one overall third-party value
 * and seven for single options, plus a boolean for whether a third-party tip is shown.
 */
package com.q1.sdk.user.entity;

/**
 * 设置其他登录显示和隐藏的bean
 */
public class OtherLoginInitBean {
    public final int thirdLoginVisibility;
    public final boolean showThirdLoginTip;
    public final int accountLoginVisibility;
    public final int mobileLoginVisibility;
    public final int guestLoginVisibility;
    public final int quickLoginVisibility;
    public final int qqLoginVisibility;
    public final int weixinLoginVisibility;
    public final int taptapLoginVisibility;

    /**
     * Nine positional arguments, eight of them ints, in this fixed order: third-party, tip,
     * account, mobile, guest, quick, QQ, WeChat, TapTap. Swapping two int arguments, for example
     * QQ and WeChat, still compiles and silently puts each value on the wrong option.
     */
    public OtherLoginInitBean(int thirdLoginVisibility, boolean showThirdLoginTip, int accountLoginVisibility, int mobileLoginVisibility, int guestLoginVisibility, int quickLoginVisibility, int qqLoginVisibility, int weixinLoginVisibility, int taptapLoginVisibility) {
        this.thirdLoginVisibility = thirdLoginVisibility;
        this.showThirdLoginTip = showThirdLoginTip;
        this.accountLoginVisibility = accountLoginVisibility;
        this.mobileLoginVisibility = mobileLoginVisibility;
        this.guestLoginVisibility = guestLoginVisibility;
        this.quickLoginVisibility = quickLoginVisibility;
        this.qqLoginVisibility = qqLoginVisibility;
        this.weixinLoginVisibility = weixinLoginVisibility;
        this.taptapLoginVisibility = taptapLoginVisibility;
    }

    public int getAccountLoginVisibility() {
        return accountLoginVisibility;
    }

    public int getGuestLoginVisibility() {
        return guestLoginVisibility;
    }

    public int getMobileLoginVisibility() {
        return mobileLoginVisibility;
    }

    public int getQqLoginVisibility() {
        return qqLoginVisibility;
    }

    public int getQuickLoginVisibility() {
        return quickLoginVisibility;
    }

    public int getTaptapLoginVisibility() {
        return taptapLoginVisibility;
    }

    public int getThirdLoginVisibility() {
        return thirdLoginVisibility;
    }

    public int getWeixinLoginVisibility() {
        return weixinLoginVisibility;
    }

    public boolean isShowThirdLoginTip() {
        return showThirdLoginTip;
    }


}
