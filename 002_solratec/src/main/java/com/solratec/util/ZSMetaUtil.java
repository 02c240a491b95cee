/*
 * Reads values from the application's manifest meta-data bundle. The first lookup caches the
 * ApplicationInfo in a static field for later calls to reuse, unless one was already supplied
 * through setAppInfo. Each getter catches failures and returns its default.
 */
package com.solratec.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ZSMetaUtil
{
    /**
     * Shared by all three getters. Once this is set, the Context passed to a later call is used
     * only if the field is still null.
     */
    private static ApplicationInfo sAppInfo = null;

    public static String getMetaData(Context context, String key)
    {
        String meta = null;
        try
        {
            if (sAppInfo == null)
            {
                sAppInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }

            // If the manifest declares no meta-data, metaData is null, and the resulting exception
            // is caught, leaving meta null.
            meta = sAppInfo.metaData.getString(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return meta;
    }

    public static int getMetaInt(Context context, String key)
    {
        int iMeta = 0;
        try
        {
            if (sAppInfo == null)
            {
                sAppInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }

            // Bundle.getInt returns 0 for a missing key, which is also the failure default, so a
            // result of zero is ambiguous.
            iMeta = sAppInfo.metaData.getInt(key);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return iMeta;
    }

    public static Boolean getMetaBoolean(Context context, String key)
    {
        Boolean bMeta = false;
        try
        {
            if (sAppInfo == null)
            {
                sAppInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }

            bMeta = sAppInfo.metaData.getBoolean(key, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return bMeta;
    }

    public static void setAppInfo(ApplicationInfo info){
        sAppInfo = info;
    }
}
