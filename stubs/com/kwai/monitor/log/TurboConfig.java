// Stand-in for the Kuaishou conversion SDK's config (com.kwai.monitor.log.TurboConfig): it keeps what it is given.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    public String appId;
    public String appName;
    public String appChannel;
    public boolean enableDebug;
    public OAIDProxy oaidProxy;

    public static class TurboConfigBuilder {
        private final TurboConfig c = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String v) { c.appId = v; return this; }
        public TurboConfigBuilder setAppName(String v) { c.appName = v; return this; }
        public TurboConfigBuilder setAppChannel(String v) { c.appChannel = v; return this; }
        public TurboConfigBuilder setEnableDebug(boolean v) { c.enableDebug = v; return this; }
        public TurboConfigBuilder setOAIDProxy(OAIDProxy v) { c.oaidProxy = v; return this; }

        public TurboConfig build() {
            return c;
        }
    }
}
