/*
 * Holds three icon strings (banner, collapsed and expanded), with getters and setters over public
 * fields and a toString that the patch proxy may replace.
 */
package com.q1.sdk.user.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * Not Serializable, unlike RedPacketEntity, which repeats iconCollapse and iconExpand in its own
 * fields. Copying values between the two is left to callers.
 */
public class RedPacketIconEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String iconBanner;
    public String iconCollapse;
    public String iconExpand;

    public String getIconBanner() {
        return iconBanner;
    }

    public String getIconCollapse() {
        return iconCollapse;
    }

    public String getIconExpand() {
        return iconExpand;
    }

    public void setIconBanner(String iconBanner) {
        this.iconBanner = iconBanner;
    }

    public void setIconCollapse(String iconCollapse) {
        this.iconCollapse = iconCollapse;
    }

    public void setIconExpand(String iconExpand) {
        this.iconExpand = iconExpand;
    }

    @Override
    public String toString() {
        // Robust hotfix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 316, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints iconCollapse, then iconExpand, then iconBanner, which is not the order of the
        // field declarations.
        return "RedPacketIconEntity{" +
                "iconCollapse='" + iconCollapse + '\'' +
                ", iconExpand='" + iconExpand + '\'' +
                ", iconBanner='" + iconBanner + '\'' +
                '}';
    }
}
