// Stand-in for the DouYin game SDK's init config (com.bytedance.ttgame.tob.common.host.api.config.InitConfig).
package com.bytedance.ttgame.tob.common.host.api.config;

public class InitConfig {
    public String packageChannel;

    public static class Builder {
        private final InitConfig c = new InitConfig();

        public Builder packageChannel(String v) {
            c.packageChannel = v;
            return this;
        }

        public InitConfig build() {
            return c;
        }
    }
}
