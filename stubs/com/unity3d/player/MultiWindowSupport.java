// Stand-in for the Unity engine's multi-window helper (com.unity3d.player.MultiWindowSupport).
package com.unity3d.player;

import android.app.Activity;

public class MultiWindowSupport {
    public static void saveMultiWindowMode(Activity activity) {
    }
}
