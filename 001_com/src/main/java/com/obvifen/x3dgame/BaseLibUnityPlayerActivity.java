/*
 * Hosts a UnityPlayer as the activity's content view and forwards lifecycle, configuration, focus,
 * memory, intent and input events to it. onCreate first passes the "unity" intent extra through
 * updateUnityCommandLineArguments, a hook that subclasses can override, and writes the result back
 * before the player is created. When the static mDelayInitUnityPlayer is true, onCreate skips
 * creating the player. initUnityPlayer must then be called before any forwarded callback, since
 * most overrides use mUnityPlayer without a null check.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

public class BaseLibUnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents{

    protected UnityPlayer mUnityPlayer;
    /**
     * Static, so it affects every instance created after it is set and must be set before onCreate
     * runs.
     */
    public static boolean mDelayInitUnityPlayer = false;

    // ACTION_MULTIPLE key events are injected into Unity directly.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_MULTIPLE)
        {
            return mUnityPlayer.injectEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    public void initUnityPlayer(){
        // The activity is passed both as the context and as the listener for unload and quit
        // callbacks; focus is requested so the player receives key input.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and initUnityPlayer.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        if(!mDelayInitUnityPlayer){
            initUnityPlayer();
        }
    }

    @Override
    protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Forward lifecycle events to UnityPlayer.
    @Override
    protected void onPause()
    {
        super.onPause();
        MultiWindowSupport.saveMultiWindowMode(this);
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Resume is sent from both onStart and onResume, and pause from both onPause and onStop,
        // so the player follows whichever transition arrives.
        mUnityPlayer.resume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mUnityPlayer.pause();
    }

    @Override public void onUnityPlayerUnloaded() {
        // Unloading sends the task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override public void onUnityPlayerQuitted() {
    }


    /**
     * Returns the argument unchanged, so without an override the extra is written back as it was,
     * including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers the low-memory call; other trim levels go to
        // the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

    @Override protected void onNewIntent(Intent intent){
        // Keep the latest intent available and hand it to Unity.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }
}
