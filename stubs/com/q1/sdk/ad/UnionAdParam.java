package com.q1.sdk.ad;

/**
 * STAND-IN: an ad request of the union-ad module; the extra info travels with the request.
 */
public class UnionAdParam {
    private String extraInfo;

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
