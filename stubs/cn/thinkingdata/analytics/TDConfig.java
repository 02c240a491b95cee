// Stand-in for the ThinkingData analytics SDK's config (cn.thinkingdata.analytics.TDConfig): one per app id,
// keeping its server URL and mode.
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TDConfig {
    public enum ModeEnum { NORMAL, DEBUG, DEBUG_ONLY }

    private static final Map<String, TDConfig> CONFIGS = new HashMap<>();
    public final String appId;
    public final String serverUrl;
    public ModeEnum mode = ModeEnum.NORMAL;
    ThinkingAnalyticsSDK instance;

    private TDConfig(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized TDConfig getInstance(Context context, String appId, String serverUrl) {
        TDConfig config = CONFIGS.get(appId);
        if (config == null) {
            config = new TDConfig(appId, serverUrl);
            CONFIGS.put(appId, config);
        }
        return config;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
