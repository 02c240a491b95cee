// Stand-in for the TapTap achievement SDK's options (com.taptap.sdk.achievement.options.TapTapAchievementOptions).
package com.taptap.sdk.achievement.options;

import com.taptap.sdk.core.TapTapSdkBaseOptions;

public class TapTapAchievementOptions implements TapTapSdkBaseOptions {
    public final boolean enableToast;

    public TapTapAchievementOptions(boolean enableToast) {
        this.enableToast = enableToast;
    }
}
