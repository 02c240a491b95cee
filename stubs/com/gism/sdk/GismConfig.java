// Stand-in for the UC conversion SDK's config (com.gism.sdk.GismConfig): it keeps what it is given.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    public String appID;
    public String appName;
    public String appChannel;

    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {
        private final GismConfig c = new GismConfig();

        public Builder appID(String v) { c.appID = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder appChannel(String v) { c.appChannel = v; return this; }

        public GismConfig build() {
            return c;
        }
    }
}
