// Stand-in for the Unity engine's game activity (com.unity3d.player.UnityPlayerActivity); only the
// script callback the channel SDK reaches by reflection. What the game script would receive goes to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayerActivity extends Activity {
    public static void CallCSharpFunc(String callbackId, boolean isSuccess, int errorCode, String data) {
        Log.i(UnityPlayer.TAG, "CallCSharpFunc " + callbackId + " success=" + isSuccess + " code=" + errorCode + ": " + data);
    }
}
