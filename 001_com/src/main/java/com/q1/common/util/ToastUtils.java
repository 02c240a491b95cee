/*
 * Shows a short toast with the given text from any thread.
 */
package com.q1.common.util;

import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

public class ToastUtils {
    public static void makeText(final String text) {
        // The toast is handed to the MAIN pool rather than made here, so callers on background
        // threads never create it themselves.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Q1ContextWrapper.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
