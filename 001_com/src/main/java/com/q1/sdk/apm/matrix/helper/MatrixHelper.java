/*
 * Builds a Matrix TracePlugin from a TraceConfig that switches on FPS, evil-method, ANR and
 * signal-ANR tracing, while the thresholds come from the dynamic config passed in.
 */
package com.q1.sdk.apm.matrix.helper;

import android.app.Application;

import com.tencent.matrix.trace.TracePlugin;
import com.tencent.matrix.trace.config.TraceConfig;
import com.tencent.mrs.plugin.IDynamicConfig;

/**
 * Builds the Matrix trace plugin: FPS, evil method (ANR) and signal ANR tracing.
 */
public class MatrixHelper {
    /**
     * The application argument is not read here; only dynamicConfig reaches the config.
     */
    public TracePlugin configureTracePlugin(Application application, IDynamicConfig dynamicConfig) {
        TraceConfig traceConfig = new TraceConfig.Builder()
                .dynamicConfig(dynamicConfig)
                .enableFPS(true)
                .enableEvilMethodTrace(true)
                .enableAnrTrace(true)
                .enableSignalAnrTrace(true)
                .build();
        return new TracePlugin(traceConfig);
    }
}
