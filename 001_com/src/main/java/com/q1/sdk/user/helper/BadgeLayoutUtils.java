/*
 * Sizes and labels a MsgView badge that sits in a RelativeLayout, either from an unread count or
 * from an explicit pixel size. Both methods do nothing when the view is null. Both cast the view's
 * layout params to RelativeLayout.LayoutParams, so the view must already be attached inside a
 * RelativeLayout.
 */
package com.q1.sdk.user.helper;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.q1.sdk.user.ui.weight.slidingtab.MsgView;

public class BadgeLayoutUtils {

    public static void setBadgeCount(MsgView rtv, int count) {
        if(rtv == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        DisplayMetrics dm = rtv.getResources().getDisplayMetrics();
        rtv.setVisibility(View.VISIBLE);
        // A count of zero or less turns the badge into a plain dot with no stroke and no text, 5dp
        // square. For example, at density 2.0 that is 10px.
        if (count <= 0) {
            rtv.setStrokeWidth(0);
            rtv.setText("");
            lp.width = lp.height = (int)(5*dm.density);
            rtv.setLayoutParams(lp);
        } else {
            // Every positive count gets an 18dp height. Counts 1 to 9 stay square. From 10 up the
            // width wraps the text with 6dp padding on each side, and from 100 up the label is
            // fixed to "99+".
            lp.height = (int) (18* dm.density);
            if (count > 0 && count < 10) { //位于1-9
                lp.width = lp.height;
                rtv.setText(count + "");
            } else if (count > 9 && count < 100) { //位于10-99
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                int padding = (int)(6*dm.density);
                rtv.setPadding(padding, 0, padding, 0);
                rtv.setText(count+"");
            } else {//99以上
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                int padding = (int)(6*dm.density);
                rtv.setPadding(padding, 0, padding, 0);
                rtv.setText("99+");
            }
            rtv.setLayoutParams(lp);
        }
    }

    public static void setBadgeSize(MsgView rtv, int size) {
        if(rtv == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        // size is taken as raw pixels, not dp, and makes the badge square.
        lp.width = lp.height = size;
        rtv.setLayoutParams(lp);
    }
}
