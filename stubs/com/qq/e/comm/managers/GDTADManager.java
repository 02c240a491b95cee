// Stand-in for the GDT (Tencent Ads) SDK's init (com.qq.e.comm.managers.GDTADManager): the ad service is
// not rebuilt; it keeps the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    public String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String id) {
        appId = id;
        return true;
    }
}
