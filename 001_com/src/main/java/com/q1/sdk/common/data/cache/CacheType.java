/*
 * Sizes the two factory caches from the device's per-app memory class. Each constant multiplies
 * that class by 0.002 and by 1024, truncates the result to an int and caps it: at 100 for
 * repositories and at 50 for use cases. CacheFactory calls calculateCacheSize once per cache, when
 * that cache is first built.
 */
package com.q1.sdk.common.data.cache;

import android.app.ActivityManager;
import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public interface CacheType {

    CacheType REPOSITORY_FACTORY_CACHE = new CacheType() {
        public static final float MAX_SIZE_MULTIPLIER = 0.002f;
        public static final int MAX_SIZE = 100;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int calculateCacheSize(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 232, new Class[]{Context.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            // Example: a memory class of 256 gives 256 * 0.002 * 1024 = 524.288, which truncates
            // to 524 and is capped to 100. A class of 32 gives 65.
            int maxSizeInMB = (int) (am.getMemoryClass() * MAX_SIZE_MULTIPLIER * 1024);
            return maxSizeInMB >= MAX_SIZE ? MAX_SIZE : maxSizeInMB;
        }
    };

    CacheType USE_CASE_FACTORY_CACHE = new CacheType() {
        public static final float MAX_SIZE_MULTIPLIER = 0.002f;
        public static final int MAX_SIZE = 50;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int calculateCacheSize(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 231, new Class[]{Context.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            // With a memory class of 32 this gives 65, which is over 50 and returns 50. A class of
            // 16 gives 32 and stays at 32.
            int maxSizeInMB = (int) (am.getMemoryClass() * MAX_SIZE_MULTIPLIER * 1024);
            return maxSizeInMB >= MAX_SIZE ? MAX_SIZE : maxSizeInMB;
        }
    };

    int calculateCacheSize(Context context);
}
