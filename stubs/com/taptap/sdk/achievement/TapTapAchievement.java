// Stand-in for the TapTap achievement SDK (com.taptap.sdk.achievement.TapTapAchievement): the service
// is not rebuilt. It keeps the steps it is given and tells the registered callback that nothing was
// recorded with TapTap.
package com.taptap.sdk.achievement;

import java.util.LinkedHashMap;
import java.util.Map;

public class TapTapAchievement {
    public static final Map<String, Integer> steps = new LinkedHashMap<>();
    public static boolean toastEnabled = true;
    private static TapAchievementCallback callback;

    public static void registerCallback(TapAchievementCallback achievementCallback) {
        callback = achievementCallback;
    }

    public static void unlock(String achievementId) {
        steps.put(achievementId, Integer.MAX_VALUE);
        fail(achievementId);
    }

    public static void increment(String achievementId, int count) {
        steps.merge(achievementId, count, Integer::sum);
        fail(achievementId);
    }

    public static void showAchievements() {
    }

    public static void setToastEnable(boolean enable) {
        toastEnabled = enable;
    }

    private static void fail(String achievementId) {
        if (callback != null) {
            callback.onAchievementFailure(achievementId, -1, "TapTap achievement service not available (stand-in)");
        }
    }
}
