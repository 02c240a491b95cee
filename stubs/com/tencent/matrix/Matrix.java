// Stand-in for Tencent Matrix, the performance monitor (com.tencent.matrix.Matrix): nothing is traced
// here, so no issue is ever reported. It keeps the listener and plugins it is given.
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.trace.TracePlugin;

import java.util.ArrayList;
import java.util.List;

public class Matrix {
    private static Matrix instance;
    public final DefaultPluginListener pluginListener;
    public final List<TracePlugin> plugins;

    private Matrix(DefaultPluginListener pluginListener, List<TracePlugin> plugins) {
        this.pluginListener = pluginListener;
        this.plugins = plugins;
    }

    public static Matrix init(Matrix matrix) {
        instance = matrix;
        return matrix;
    }

    public static Matrix with() {
        return instance;
    }

    public static class Builder {
        private DefaultPluginListener listener;
        private final List<TracePlugin> plugins = new ArrayList<>();

        public Builder(Application application) {
        }

        public Builder pluginListener(DefaultPluginListener v) {
            listener = v;
            return this;
        }

        public Builder plugin(TracePlugin v) {
            plugins.add(v);
            return this;
        }

        public Matrix build() {
            return new Matrix(listener, plugins);
        }
    }
}
