// Stand-in for the Pangle ad SDK's ad request (com.bytedance.sdk.openadsdk.AdSlot): it keeps what it is given.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public boolean supportDeepLink;
    public String rewardName;
    public int rewardAmount;
    public String userID;
    public String mediaExtra;
    public int orientation;
    public int adCount;
    public float expressWidth;
    public float expressHeight;

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String v) { s.codeId = v; return this; }
        public Builder setSupportDeepLink(boolean v) { s.supportDeepLink = v; return this; }
        public Builder setRewardName(String v) { s.rewardName = v; return this; }
        public Builder setRewardAmount(int v) { s.rewardAmount = v; return this; }
        public Builder setUserID(String v) { s.userID = v; return this; }
        public Builder setMediaExtra(String v) { s.mediaExtra = v; return this; }
        public Builder setOrientation(int v) { s.orientation = v; return this; }
        public Builder setAdCount(int v) { s.adCount = v; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { s.expressWidth = w; s.expressHeight = h; return this; }

        public AdSlot build() {
            return s;
        }
    }
}
