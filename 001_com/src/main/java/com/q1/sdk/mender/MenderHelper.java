/*
 * Keeps the old hot-fix entry signatures compiling for callers. These calls neither load nor
 * remove any patch, and the callback given to onPatchReceived is never invoked.
 */
package com.q1.sdk.mender;

import android.app.Application;
import android.content.Context;

import com.q1.mender.callback.MenderParseCallback;

import java.io.File;

/**
 * 热修复调用入口，已废弃，各方法均不执行任何操作。
 */
@Deprecated
public class MenderHelper {

    @Deprecated
    public static void init(Application app, boolean enableSampler) {
    }

    @Deprecated
    public static void init(Application context) {
    }

    @Deprecated
    public static void onPatchReceived(Context context, File file, MenderParseCallback listener) {
    }

    @Deprecated
    public static void uninstall() {
    }
}
