package com.q1.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class StatusBarUtil {
    /** whether the soft keyboard covers the lower part of the activity's window */
    public static boolean isSoftShowing(Activity activity) {
        if (activity == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int screenHeight = decor.getHeight();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom > screenHeight / 4;
    }
}
