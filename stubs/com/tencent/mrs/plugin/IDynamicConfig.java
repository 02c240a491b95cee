// Stand-in for Tencent Matrix's dynamic settings source (com.tencent.mrs.plugin.IDynamicConfig).
package com.tencent.mrs.plugin;

public interface IDynamicConfig {
    String get(String key, String defValue);

    int get(String key, int defValue);

    long get(String key, long defValue);

    boolean get(String key, boolean defValue);

    float get(String key, float defValue);
}
