// Stand-in for Tencent Matrix's trace plugin (com.tencent.matrix.trace.TracePlugin): it keeps its config
// and whether it was started; it traces nothing.
package com.tencent.matrix.trace;

import com.tencent.matrix.trace.config.TraceConfig;

public class TracePlugin {
    public final TraceConfig config;
    public boolean started;

    public TracePlugin(TraceConfig config) {
        this.config = config;
    }

    public void start() {
        started = true;
    }
}
