// Stand-in for the ByteDance conversion SDK (com.bytedance.ads.convert.BDConvert): nothing is sent; it
// keeps the AppLog instance it is bound to.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();
    public AppLog appLog;

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog instance) {
        appLog = instance;
    }
}
