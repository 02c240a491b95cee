package com.q1.sdk.plugin.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A plug-in's share of the Application's lifecycle, forwarded by PluginManager.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Application application, Configuration newConfig);

    void onProxyTerminate(Application application);
}
