/*
 * Converts density-independent pixel values to pixels using the display density of the given
 * context, unless PatchProxy reports the call as supported.
 */
package com.q1.sdk.user.drawing;

import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class DensityUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dpValue 带转换dp值
     * @return int
     */
    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, patchRedirect, true, 2302, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The product is truncated toward zero, so 10 dp at density 2.75 gives 27.5, which is
        // returned as 27.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

}
