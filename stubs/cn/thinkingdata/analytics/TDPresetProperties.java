// Stand-in for the ThinkingData analytics SDK's preset properties (cn.thinkingdata.analytics.TDPresetProperties).
package cn.thinkingdata.analytics;

import android.os.Build;

public class TDPresetProperties {
    public final String os = "Android";
    public final String osVersion = Build.VERSION.RELEASE;
    public final String deviceModel = Build.MODEL;
    public final String manufacturer = Build.MANUFACTURER;
    public final String deviceId;

    TDPresetProperties(String deviceId) {
        this.deviceId = deviceId;
    }
}
