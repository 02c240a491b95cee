/*
 * Sets up Tencent Matrix with three parts: a trace plugin, a dynamic config that overrides some
 * thresholds, and a listener that hands reported issues to MatrixReporter. initMatrix first probes
 * for DefaultPluginListener by reflection and gives up after printing the stack trace if that
 * class is absent. The config matches keys against MatrixEnum or ExptEnum constant names and
 * returns fixed values for a few of them, passing every other key's default through. Evil-method
 * issues whose detail is ANR or SIGNAL_ANR, and FPS issues, are forwarded; every issue is logged.
 */
package com.q1.sdk.apm.matrix;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.config.MatrixEnum;
import com.q1.sdk.apm.matrix.helper.MatrixHelper;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.mrs.plugin.IDynamicConfig;

import java.util.concurrent.TimeUnit;

public class MatrixInitHelper {
    public static void initMatrix(Application application) {
        try {
            // Only ClassNotFoundException is caught, so this lookup is what lets the rest of the
            // block be skipped when the listener class cannot be found.
            Class.forName("com.tencent.matrix.plugin.DefaultPluginListener");
            Matrix.Builder builder = new Matrix.Builder(application);
            builder.pluginListener(getMatrixListener(application));
            IDynamicConfig dynamicConfig = getDynamicConfig();
            // The trace plugin gets the same dynamic config and is added to the builder before
            // build; it is started only after Matrix.init has run.
            TracePlugin tracePlugin = new MatrixHelper().configureTracePlugin(application, dynamicConfig);
            builder.plugin(tracePlugin);
            Matrix.init(builder.build());
            tracePlugin.start();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static IDynamicConfig getDynamicConfig() {
        return new IDynamicConfig() {
            @Override
            public int get(String key, int defValue) {
                if (TextUtils.isEmpty(key)) {
                    return defValue;
                }
                // An enum constant's name() is never empty, so each ternary yields the constant
                // name itself, and the key has to match it exactly, case included.
                String realValueKey = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_max_detect_times.name()) ? "" : MatrixEnum.clicfg_matrix_resource_max_detect_times.name();
                String fpsThresh = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ? "" : MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                String fpsTimeSlice = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_time_slice.name()) ? "" : MatrixEnum.clicfg_matrix_trace_fps_time_slice.name();

                // The int lookup forces resource max detect times to 2, while the String lookup
                // below returns "3" for the same-named ExptEnum key.
                if (realValueKey.equals(key)) {
                    LogUtils.i(ApmTag.Q1_APM_MATRIX, "key:" + key + ", before change:" + defValue + ", after change, value:2");
                    return 2;
                } else if (fpsThresh.equals(key)) {
                    // FPS report threshold becomes 10 * 1000 = 10000 and the FPS time slice 12 *
                    // 1000 = 12000, whatever default the caller passed.
                    return 10 * 1000;
                } else if (fpsTimeSlice.equals(key)) {
                    return 12 * 1000;
                } else {
                    return defValue;
                }
            }

            @Override
            public long get(String key, long defValue) {
                if (TextUtils.isEmpty(key)) {
                    return defValue;
                }
                String traceThresh = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ? "" : MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                String detectInterval = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name()) ? "" : MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name();

                // The long lookup returns the same 10000 for the FPS report threshold as the int
                // lookup, and 2000 for the resource detect interval.
                if (traceThresh.equals(key)) {
                    return 10 * 1000L;
                } else if (detectInterval.equals(key)) {
                    LogUtils.i(ApmTag.Q1_APM_MATRIX, key + ", before change:" + defValue + ", after change, value:2000");
                    return 2 * 1000L;
                } else {
                    return defValue;
                }
            }

            @Override
            public boolean get(String key, boolean defValue) {
                // Boolean and float lookups always hand back the caller's default.
                return defValue;
            }

            @Override
            public float get(String key, float defValue) {
                return defValue;
            }

            @Override
            public String get(String key, String defValue) {
                if (TextUtils.isEmpty(key)) {
                    return defValue;
                }
                // ExptEnum has no import, so it resolves to a type in this same package.
                String realValueKey = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_detect_interval_millis.name()) ? "" : ExptEnum.clicfg_matrix_resource_detect_interval_millis.name();
                String realValueKey2 = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name()) ? "" : ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name();
                String maxDetectKey = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_max_detect_times.name()) ? "" : ExptEnum.clicfg_matrix_resource_max_detect_times.name();

                if (realValueKey.equals(key) || realValueKey2.equals(key)) {
                    LogUtils.d(ApmTag.Q1_APM_MATRIX, "Matrix.ActivityRefWatcher: clicfg_matrix_resource_detect_interval_millis 10s");
                    // Both the foreground and background detect interval keys get "5000", from
                    // TimeUnit.SECONDS.toMillis(5).
                    return String.valueOf(TimeUnit.SECONDS.toMillis(5));
                } else if (maxDetectKey.equals(key)) {
                    LogUtils.d(ApmTag.Q1_APM_MATRIX, "Matrix.ActivityRefWatcher: clicfg_matrix_resource_max_detect_times 5");
                    return String.valueOf(3);
                } else {
                    return defValue;
                }
            }
        };
    }

    private static DefaultPluginListener getMatrixListener(Context context) {
        // super.onReportIssue runs first, then every issue is logged at warn level before it is
        // dispatched by tag.
        return new DefaultPluginListener(context) {
            @Override
            public void onReportIssue(Issue issue) {
                super.onReportIssue(issue);
                LogUtils.w(ApmTag.Q1_APM_MATRIX, issue.toString());
                String tag = issue.getTag();
                // A switch on a String throws NullPointerException if getTag returns null.
                switch (tag) {
                    case "Trace_EvilMethod":
                        // optString gives an empty string when detail is missing, which matches
                        // neither case, so such evil-method issues are only logged.
                        String detail = issue.getContent().optString("detail");
                        switch (detail) {
                            case "ANR":
                                MatrixReporter.reportAnr(issue.getContent());
                                break;
                            case "SIGNAL_ANR":
                                MatrixReporter.reportSignalANR(issue.getContent());
                                break;
                        }
                        break;
                    case "Trace_FPS":
                        MatrixReporter.reportFpsEvent(issue);
                        break;
                    default:
                        break;
                }
            }
        };
    }

}
