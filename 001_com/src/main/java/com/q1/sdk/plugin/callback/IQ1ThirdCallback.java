package com.q1.sdk.plugin.callback;

import com.taptap.sdk.achievement.TapTapAchievementResult;

/**
 * The game's callback for TapTap features: update cancelled, moment events, achievement results.
 * Each method does nothing unless the game overrides it.
 */
public class IQ1ThirdCallback {

    public void onCancel() {
    }

    public void onCallback(int code, String message) {
    }

    public void onAchievementSuccess(int code, TapTapAchievementResult result) {
    }

    public void onAchievementFailure(String taskId, int code, String message) {
    }
}
