/*
 * Rejects repeated clicks on a view by keeping the last accepted click time in the view's own tag
 * under a resource id. A click within the interval of that time is invalid and leaves the stored
 * time unchanged.
 */
package com.q1.sdk.common.utils;

import android.view.View;

import com.q1.sdk.core.R;

public class AntiShakeUtils {

    public static final long INTERNAL_TIME = 2000;

    public static boolean isInvalidClick(View view) {
        return isInvalidClick(view, INTERNAL_TIME);
    }

    //是否为无效点击
    public static boolean isInvalidClick(View v, long internalTime) {
        long currTime = System.currentTimeMillis();

        Object lastClickTag = v.getTag(R.id.last_click_time);
        // The first click on a view is always valid and seeds the stored time.
        if(lastClickTag == null){
            v.setTag(R.id.last_click_time,currTime);
            return false;
        }

        long internal = currTime - (long)lastClickTag;
        long lastClickTime = internal < internalTime?(long)lastClickTag:currTime;

        boolean isInvalid = internal < internalTime;

        // 无效点击不修改点击时间
        if (!isInvalid) {
            v.setTag(R.id.last_click_time,lastClickTime);
        }
        return isInvalid;
    }
}
