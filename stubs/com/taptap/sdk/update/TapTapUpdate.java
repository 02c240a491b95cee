// Stand-in for the TapTap update SDK (com.taptap.sdk.update.TapTapUpdate): no update is offered, so the
// callback hears onCancel.
package com.taptap.sdk.update;

import android.app.Activity;

public class TapTapUpdate {
    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
        callback.onCancel();
    }
}
