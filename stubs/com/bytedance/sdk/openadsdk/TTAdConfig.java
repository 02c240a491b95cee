// Stand-in for the Pangle ad SDK's config (com.bytedance.sdk.openadsdk.TTAdConfig): it keeps what it is given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;
    public String appName;
    public boolean useTextureView;
    public int titleBarTheme;
    public boolean allowShowNotify;
    public boolean allowShowPageWhenScreenLock;
    public boolean debug;
    public int[] directDownloadNetworkType;
    public boolean supportMultiProcess;
    public String[] needClearTaskReset;
    public TTCustomController customController;

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder useTextureView(boolean v) { c.useTextureView = v; return this; }
        public Builder titleBarTheme(int v) { c.titleBarTheme = v; return this; }
        public Builder allowShowNotify(boolean v) { c.allowShowNotify = v; return this; }
        public Builder allowShowPageWhenScreenLock(boolean v) { c.allowShowPageWhenScreenLock = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder directDownloadNetworkType(int... v) { c.directDownloadNetworkType = v; return this; }
        public Builder supportMultiProcess(boolean v) { c.supportMultiProcess = v; return this; }
        public Builder needClearTaskReset(String... v) { c.needClearTaskReset = v; return this; }
        public Builder customController(TTCustomController v) { c.customController = v; return this; }

        public TTAdConfig build() {
            return c;
        }
    }
}
