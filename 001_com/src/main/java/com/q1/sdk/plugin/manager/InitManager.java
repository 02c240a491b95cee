/*
 * Collects initialisation plugins and runs them together. registerPlugin appends plugins to a list
 * held by the process-wide singleton, and init then calls each plugin's init with the same
 * context, in registration order. A plugin must be registered before init runs to be reached.
 */
package com.q1.sdk.plugin.manager;

import android.content.Context;

import com.q1.sdk.plugin.interf.IInit;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InitManager implements IInit {

    private static InitManager sInstance;
    /**
     * Only appended to and never cleared, so a plugin registered twice is initialised twice.
     */
    private List<IInit> initPlugins = new ArrayList<>();

    public static InitManager getInstance() {
        if (sInstance == null) {
            synchronized (InitManager.class) {
                if (sInstance == null) {
                    sInstance = new InitManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context) {
        SDKLogUtils.i("[InitManager] init .");
        // With nothing registered, init only logs and returns, and no plugin sees the context.
        if (initPlugins == null || initPlugins.size() <= 0) {
            SDKLogUtils.i("[InitManager] init initPlugins == null || < 0");
            return;
        }
        for (IInit iInit : initPlugins) {
            SDKLogUtils.i("[InitManager] init iInit = " + iInit.getClass().getCanonicalName());
            iInit.init(context);
        }
    }

    public void registerPlugin(IInit... initList) {
        SDKLogUtils.i("[InitManager] registerPlugin.");
        if (initList == null || initList.length <= 0) {
            SDKLogUtils.i("[InitManager] registerPlugin initList == null.");
            return;
        }
        // Adds after any earlier registrations and keeps the order of the varargs.
        initPlugins.addAll(Arrays.asList(initList));
    }
}
