/*
 * Immutable set of six ints for share entries: visibility values for the qq friends, qq zone, wx
 * friends and wx zone entries, and install-text colours for qq and wx.
 */
package com.q1.sdk.common.entity;

public class OtherShareInitBean {
    /**
     * Every field is final and set once in the constructor; with no setters, a different
     * configuration needs a new instance.
     */
    public final int qqFriendsVisibility;
    public final int qqZoneVisibility;
    public final int wxFriendsVisibility;
    public final int wxZoneVisibility;

    public final int qqTextInstallColor;
    public final int wxTextInstallColor;

    /**
     * All six arguments are plain ints, so swapping two still compiles; keep the order of four
     * visibilities first, then the qq colour, then the wx colour.
     */
    public OtherShareInitBean(int qqFriendsVisibility, int qqZoneVisibility, int wxFriendsVisibility, int wxZoneVisibility, int qqTextInstallColor, int wxTextInstallColor) {
        this.qqFriendsVisibility = qqFriendsVisibility;
        this.qqZoneVisibility = qqZoneVisibility;
        this.wxFriendsVisibility = wxFriendsVisibility;
        this.wxZoneVisibility = wxZoneVisibility;
        this.qqTextInstallColor = qqTextInstallColor;
        this.wxTextInstallColor = wxTextInstallColor;
    }

    public int getQqFriendsVisibility() {
        return qqFriendsVisibility;
    }

    public int getQqTextInstallColor() {
        return qqTextInstallColor;
    }

    public int getQqZoneVisibility() {
        return qqZoneVisibility;
    }

    public int getWxFriendsVisibility() {
        return wxFriendsVisibility;
    }

    public int getWxTextInstallColor() {
        return wxTextInstallColor;
    }

    public int getWxZoneVisibility() {
        return wxZoneVisibility;
    }
}
