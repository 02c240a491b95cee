package com.solratec.opencore;

import com.solratec.zschannel.ChannelUtil;
import com.solratec.zsopensdk.ZSOpenSdk;

/**
 * Facade the plugins and the host call for plugin dispatch and channel facts. Plugin calls go to
 * ZSOpenSdk, channel facts to ChannelUtil.
 */
public class ZSOpenCore {
    private static ZSOpenCore sInstance;

    public static synchronized ZSOpenCore getInstance() {
        if (sInstance == null) {
            sInstance = new ZSOpenCore();
        }
        return sInstance;
    }

    /**
     * Callers pass either an argument array or nothing; with nothing the plugin gets an empty
     * array.
     */
    public Object callFunction(String plugType, String methodName, Object... infos) {
        return ZSOpenSdk.getInstance().callFunction(plugType, methodName, infos == null ? new Object[0] : infos);
    }

    public boolean isSupportPlugin(String plugType) {
        return ZSOpenSdk.getInstance().isSupportPlugin(plugType);
    }

    public boolean isSupportPluginFunction(String plugType, String functionName) {
        return ZSOpenSdk.getInstance().isSupportPluginFunction(plugType, functionName);
    }

    public String getUserOrigin() {
        return ChannelUtil.getInstance().getUserOrigin();
    }

    public String getAdvertCode() {
        return ChannelUtil.getInstance().getAdvertCode();
    }

    public String getChannelName() {
        return ChannelUtil.getInstance().getChannelName();
    }
}
