// Stand-in for the TapTap achievement SDK's result (com.taptap.sdk.achievement.TapTapAchievementResult).
package com.taptap.sdk.achievement;

public class TapTapAchievementResult {
}
