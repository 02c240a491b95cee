/*
 * Holds three ad-click strings (radid, adid, visit) as public fields, filled either through the
 * plain setters or through the nested Builder. The Builder creates one AdClickParams up front, and
 * each chained call writes straight into it. toString and each Builder setter first ask PatchProxy
 * whether a replacement is registered in changeQuickRedirect; when isSupported comes back true
 * they return that result without running their own body.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class AdClickParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广告计划id
     */
    public String radid;
    /**
     * 广告id
     */
    public String adid;
    /**
     * 广告链接
     */
    public String visit;

    public String getAdid() {
        return adid;
    }

    public String getRadid() {
        return radid;
    }

    public String getVisit() {
        return visit;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setRadid(String radid) {
        this.radid = radid;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    @Override
    public String toString() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 303, argsClass, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        // Unset fields go through append(null) and print as the text null, so an empty instance
        // gives AdClickParams{radid='null', adid='null', visit='null'}.
        final StringBuilder sb = new StringBuilder("AdClickParams{");
        sb.append("radid='").append(radid).append('\'');
        sb.append(", adid='").append(adid).append('\'');
        sb.append(", visit='").append(visit).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The one instance under construction; it is created in the constructor and handed out
         * as-is by build.
         */
        public AdClickParams mParams;

        public Builder() {
            mParams = new AdClickParams();
        }

        public Builder radid(String radid) {
            Class[] argsClass = new Class[]{String.class};
            Object[] argsData = new Object[]{radid};
            // When the proxy supports this call, its Builder result is returned and mParams is
            // left untouched.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(argsData, this, changeQuickRedirect, false, 304, argsClass, Builder.class);
            if (patchProxyResult.isSupported)
                return (Builder) patchProxyResult.result;
            mParams.radid = radid;
            return this;
        }

        public Builder adid(String adid) {
            Class[] argsClass = new Class[]{String.class};
            Object[] argsData = new Object[]{adid};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(argsData, this, changeQuickRedirect, false, 305, argsClass, Builder.class);
            if (patchProxyResult.isSupported)
                return (Builder) patchProxyResult.result;
            mParams.adid = adid;
            return this;
        }

        public Builder visit(String visit) {
            Class[] argsClass = new Class[]{String.class};
            Object[] argsData = new Object[]{visit};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(argsData, this, changeQuickRedirect, false, 306, argsClass, Builder.class);
            if (patchProxyResult.isSupported)
                return (Builder) patchProxyResult.result;
            mParams.visit = visit;
            return this;
        }

        /**
         * Returns the same mParams object rather than a new one, so calling build twice yields one
         * shared instance, and later chained calls still change an AdClickParams already returned.
         */
        public AdClickParams build() {
            return mParams;
        }
    }
}
