// Stand-in for Tencent Matrix's dynamic settings source (com.tencent.mrs.plugin.IDynamicConfig).
package com.tencent.mrs.plugin;

public interface IDynamicConfig {
    /** The setting keys a source is asked for. */
    enum ExptEnum {
        clicfg_matrix_resource_detect_interval_millis,
        clicfg_matrix_resource_detect_interval_millis_bg,
        clicfg_matrix_resource_max_detect_times
    }

    String get(String key, String defValue);

    int get(String key, int defValue);

    long get(String key, long defValue);

    boolean get(String key, boolean defValue);

    float get(String key, float defValue);
}
