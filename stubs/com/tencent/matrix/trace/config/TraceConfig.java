// Stand-in for Tencent Matrix's trace settings (com.tencent.matrix.trace.config.TraceConfig): it keeps what it is given.
package com.tencent.matrix.trace.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class TraceConfig {
    public IDynamicConfig dynamicConfig;
    public boolean fps;
    public boolean evilMethodTrace;
    public boolean anrTrace;
    public boolean signalAnrTrace;

    public static class Builder {
        private final TraceConfig c = new TraceConfig();

        public Builder dynamicConfig(IDynamicConfig v) { c.dynamicConfig = v; return this; }
        public Builder enableFPS(boolean v) { c.fps = v; return this; }
        public Builder enableEvilMethodTrace(boolean v) { c.evilMethodTrace = v; return this; }
        public Builder enableAnrTrace(boolean v) { c.anrTrace = v; return this; }
        public Builder enableSignalAnrTrace(boolean v) { c.signalAnrTrace = v; return this; }

        public TraceConfig build() {
            return c;
        }
    }
}
