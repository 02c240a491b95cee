/*
 * Routes payment requests to one registered IPay plugin, starting them from the current top
 * activity. If pay runs before registerPlugin, a DefaultPay is created and a configuration warning
 * toast is shown.
 */
package com.q1.sdk.plugin.manager;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.impl.DefaultPay;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;

public class PayManager {

    private static PayManager sInstance;
    private IPay payPlugin;

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The fallback is stored, so the warning toast appears only once, and a later registerPlugin
     * still replaces it.
     */
    private IPay getPlugin() {
        if (payPlugin == null) {
            payPlugin = new DefaultPay();
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
        }
        return payPlugin;
    }

    public void pay(PayParams payParams) {
        getPlugin().pay(Q1ContextWrapper.getTopActivity(), payParams);
    }

    /**
     * Null is refused and logged, leaving the current plugin in place.
     */
    public void registerPlugin(IPay iPay) {
        if (iPay == null) {
            SDKLogUtils.e("registerPlugin pay fail, iPay is null.");
            return;
        }
        payPlugin = iPay;
    }
}
