// Stand-in for the ByteDance AppLog SDK's config (com.bytedance.applog.InitConfig): it keeps what it is given.
package com.bytedance.applog;

public class InitConfig {
    public final String aid;
    public final String channel;
    public int uriConfig;
    public ILogger logger;
    public boolean enablePlay;
    public boolean abEnable;
    public boolean autoStart;
    public boolean macEnable;
    public boolean imeiEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int v) { uriConfig = v; }
    public void setLogger(ILogger v) { logger = v; }
    public void setEnablePlay(boolean v) { enablePlay = v; }
    public void setAbEnable(boolean v) { abEnable = v; }
    public void setAutoStart(boolean v) { autoStart = v; }
    public void setMacEnable(boolean v) { macEnable = v; }
    public void setImeiEnable(boolean v) { imeiEnable = v; }
}
