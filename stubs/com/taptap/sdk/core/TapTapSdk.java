// Stand-in for the TapTap SDK core (com.taptap.sdk.core.TapTapSdk): the TapTap services are not
// rebuilt; it keeps the context, options and language it is given.
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {
    public static Context context;
    public static TapTapSdkOptions options;
    public static TapTapSdkBaseOptions[] moduleOptions = new TapTapSdkBaseOptions[0];
    public static TapTapLanguage preferredLanguage;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        TapTapSdk.context = context.getApplicationContext();
        options = sdkOptions;
    }

    public static void init(Context context, TapTapSdkOptions sdkOptions, TapTapSdkBaseOptions[] options) {
        init(context, sdkOptions);
        moduleOptions = options;
    }

    public static void setPreferredLanguage(TapTapLanguage language) {
        preferredLanguage = language;
    }
}
