// Stand-in for the TapTap achievement SDK's callback (com.taptap.sdk.achievement.TapAchievementCallback).
package com.taptap.sdk.achievement;

public interface TapAchievementCallback {
    void onAchievementSuccess(int code, TapTapAchievementResult result);

    void onAchievementFailure(String achievementId, int code, String message);
}
