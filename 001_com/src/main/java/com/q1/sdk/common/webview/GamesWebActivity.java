package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

/**
 * Hosts GamesWebFragment for a web page opened outside the game view (system web view). The
 * intent extras (url, closeable, backup, direction, requestCode) become the fragment's arguments.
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
        int direction = getIntent().getIntExtra("direction", 2);
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (savedInstanceState == null) {
            GamesWebFragment fragment = new GamesWebFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
