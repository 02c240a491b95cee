package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;

/**
 * Web page for the X5 web engine. The X5 engine is not part of this build, so the page is shown
 * by the system web view of GamesWebActivity.
 */
public class X5WebActivity extends GamesWebActivity {

    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        Intent intent = new Intent(activity, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }
}
