/*
 * Hands WeChat SDK responses to the plugin registered as "wechat" and returns the app id cached at
 * init; one lazily created instance serves all callers.
 */
package com.solratec.plugin.wechat;

import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.solratec.plugin.ZSPlugin;
import com.solratec.zscommon.ZSDataCache;

public class WXApi {
    private static WXApi zsPlugin = null;

    public static WXApi getInstance() {
        if (zsPlugin == null) {
            synchronized (WXApi.class) {
                if (zsPlugin == null) {
                    zsPlugin = new WXApi();
                }
            }
        }
        return zsPlugin;
    }

    public void onResp(BaseResp resp) {
        Log.d("WXApi", "onResp------------------");
        // When no model is registered under "wechat", the response is dropped.
        PluginModelWx model = (PluginModelWx) ZSPlugin.getInstance().getModel("wechat");
        if (model != null) {
            model.onResp(resp);
        }
    }

    public String getWxAppId() {
        Log.d("WXApi", "getWxAppId------------------");
        return ZSDataCache.getInstance().getWxAppId();
    }
}
