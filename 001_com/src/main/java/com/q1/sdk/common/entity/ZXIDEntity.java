/*
 * Holds a set of device id strings together with an expiry value, as public fields with plain
 * accessors.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class ZXIDEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * {
     * "zxid": "...",
     * "expiredTime": 3133497.0
     * }
     */

    public String zxid = "";
    /**
     * zxid and the id fields below start as empty strings, not null, so an unset id reads as
     * empty; a getter returns null only after a setter has stored null.
     */
    public String aaid = "";
    public String vaid  = "" ;
    public String oaid  = "" ;
    /**
     * Starts at 0 when never set; the sample writes it as 3133497.0, but this long field holds
     * whole numbers only.
     */
    public long expiredTime;

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getZxid() {
        return zxid;
    }

    public void setZxid(String zxid) {
        this.zxid = zxid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
