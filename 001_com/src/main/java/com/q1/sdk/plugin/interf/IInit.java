package com.q1.sdk.plugin.interf;

import android.content.Context;

/**
 * A plug-in that InitManager initialises.
 */
public interface IInit {

    void init(Context context);
}
