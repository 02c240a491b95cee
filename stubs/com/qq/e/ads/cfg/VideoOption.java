// Stand-in for the GDT (Tencent Ads) video settings (com.qq.e.ads.cfg.VideoOption): it keeps what it is given.
package com.qq.e.ads.cfg;

public class VideoOption {
    public boolean autoPlayMuted;
    public int autoPlayPolicy;
    public boolean detailPageMuted;

    public static class Builder {
        private final VideoOption o = new VideoOption();

        public Builder setAutoPlayMuted(boolean v) { o.autoPlayMuted = v; return this; }
        public Builder setAutoPlayPolicy(int v) { o.autoPlayPolicy = v; return this; }
        public Builder setDetailPageMuted(boolean v) { o.detailPageMuted = v; return this; }

        public VideoOption build() {
            return o;
        }
    }
}
