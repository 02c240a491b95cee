// Stand-in for the AutoSize library's adapt listener (me.jessyan.autosize.onAdaptListener).
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
