/*
 * Compares Build.BRAND, ignoring case, with three brand lists from the current ConfigBean custom
 * config, and logs brand and model on each call.
 */
package com.q1.sdk.common.utils.emulator;

import android.os.Build;
import android.util.Log;

import com.q1.sdk.common.utils.emulator.config.ConfigBean;

public class BrandChecker {

    public static final String TAG = "BrandChecker";

    /**
     * Returns true when the brand appears in brandsWithNoTab; an empty list gives false.
     */
    public static boolean brandNoTab() {
        String brand = Build.BRAND;
        Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);
        for (String b : ConfigBean.getCurrConfig().customConfig.brandsWithNoTab) {
            if (brand.equalsIgnoreCase(b)) {
                return true;
            }
        }
        return false;
    }

    public static boolean brandInBlackList() {
        String brand = Build.BRAND;
        Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);
        for (String b : ConfigBean.getCurrConfig().customConfig.brandsBlackList) {
            if (brand.equalsIgnoreCase(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inverted from the other two checks: it returns false when the brand is listed and true when
     * it is not, including when the list is empty.
     */
    public static boolean isCustomBrand() {
        String brand = Build.BRAND;
        Log.d(TAG, "Build.BRAND: " + Build.BRAND + ", Build.MODEL: " + Build.MODEL);
        for (String b : ConfigBean.getCurrConfig().customConfig.brands) {
            if (brand.equalsIgnoreCase(b)) {
                return false;
            }
        }
        return true;
    }
}
