/*
 * Stores and reads single boolean, int, float and String values in the app's SharedPreferences
 * file named after the package, opened with MODE_PRIVATE. Each call reopens the preferences
 * through the static Context; a save writes one key and commits before returning.
 */
package com.solratec.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solratec.opencore.ZSApplication;
import com.solratec.zscommon.ZSCore;

public class ZSCoreUtil extends ZSCore {

    /**
     * Read once when the class loads, so ZSApplication.getApplication() must return the
     * application by then; if it is null, every method throws NullPointerException.
     */
    private static Context thiz = ZSApplication.getApplication();
    private static String Tag = ZSCoreUtil.class.getSimpleName();
    private static int SharedPreferencesMode = Context.MODE_PRIVATE;
    /**
     * 保存数据
     */
    public static void saveParam(String key,boolean value) {
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);//第二个参数是操作模式
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread and its boolean result is dropped, so
        // a failed write goes unreported.
        editor.commit();
    }

    public static void saveParam(String key,int value) {
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);//第二个参数是操作模式
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveParam(String key,float value) {
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);//第二个参数是操作模式
        SharedPreferences.Editor editor = shared.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * The overload is chosen by the argument's static type and the key keeps that type; reading it
     * through a getParam of another type throws ClassCastException.
     */
    public static void saveParam(String key,String value) {
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);//第二个参数是操作模式
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取存储的数据
     */
    public static boolean getParam(String key,boolean defaultValue) {
        // Returns defaultValue when the key is absent.
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);		return shared.getBoolean(key, defaultValue);
    }

    public static int getParam(String key,int defaultValue) {
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);		return shared.getInt(key, defaultValue);
    }

    public static float getParam(String key,float defaultValue) {
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);		return shared.getFloat(key, defaultValue);
    }

    public static String getParam(String key,String defaultValue) {
        SharedPreferences shared = thiz.getSharedPreferences(thiz.getPackageName(), SharedPreferencesMode);		return shared.getString(key, defaultValue);
    }


}
