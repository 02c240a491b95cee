package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Window;

/**
 * Shows GamesWebFragment, a full-screen web dialog, for a page opened outside the game view
 * (system web view). The intent extras (url, closeable, backup, direction, requestCode) become the
 * fragment's arguments; the activity ends when the dialog is closed.
 */
public class GamesWebActivity extends Activity {

    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        GamesWebFragment.launch(activity, url, closeable, direction);
    }

    public static void launch(Activity activity, String url, boolean closeable, boolean backup, int direction, int requestCode) {
        GamesWebFragment.launch(activity, url, closeable, backup, direction, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (f instanceof GamesWebFragment && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            GamesWebFragment fragment = new GamesWebFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            fragment.show(getFragmentManager(), GamesWebFragment.TAG);
        }
    }
}
