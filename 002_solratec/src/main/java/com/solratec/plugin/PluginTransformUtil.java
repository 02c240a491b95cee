/*
 * Converts the loose argument array of a reflective plugin call into an array shaped for the
 * target method's declared parameter types. It walks paramsTypes by index and matches each type's
 * exact class name against a fixed list. It then casts the value at the same index of infos and
 * stores it into ars, logging each type name under actionType, which callFunctionEX fills with the
 * function name.
 */
package com.solratec.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.solratec.listener.IZSAppAdapter;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.advert.ZSAdReq;
import com.solratec.plugin.weibo.WBShareData;
import com.solratec.zslog.ZSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PluginTransformUtil {
    /**
     * ars must be at least as long as paramsTypes, and infos must hold at least that many
     * elements, or indexing fails. A parameter whose declared type is not in the list below keeps
     * whatever ars held, which is null for a fresh array, because matching is by exact name: a
     * parameter declared as some other subclass or interface is not caught by a supertype's
     * branch. Example: types {int, java.lang.String} with infos {5, "a"} gives ars {5, "a"}.
     */
    public static Object[] setMethodValue(Object[] ars, Class[] paramsTypes, String actionType, Object... infos) {
        for (int i = 0; i < paramsTypes.length; ++i) {
            String pname = paramsTypes[i].getName();
            ZSLog.info("PluginTransformUtil",actionType,"setMethodValue: " + pname);
            // Primitive branches unbox, so a null or differently boxed value, say a Long for int,
            // throws NullPointerException or ClassCastException. The primitive boolean and the
            // boxed java.lang.Boolean have separate branches.
            if ("int".equals(pname)) {
                ars[i] = ((Integer) infos[i]).intValue();
                continue;
            }
            if ("boolean".equals(pname)) {
                ars[i] = ((Boolean) infos[i]).booleanValue();
                continue;
            }
            if ("double".equals(pname)) {
                ars[i] = ((Double) infos[i]).doubleValue();
                continue;
            }
            if ("long".equals(pname)) {
                ars[i] = ((Long) infos[i]).longValue();
                continue;
            }
            if ("float".equals(pname)) {
                ars[i] = ((Float) infos[i]).floatValue();
                continue;
            }
            // Reference branches only check the cast, so a null value passes through unchanged.
            if ("java.lang.String".equals(pname)) {
                ars[i] = ((String) infos[i]);
                continue;
            }
            if ("org.json.JSONObject".equals(pname)) {
                ars[i] = ((JSONObject) infos[i]);
                continue;
            }
            if ("java.util.HashMap".equals(pname)) {
                ars[i] = ((HashMap) infos[i]);
                continue;
            }
            if ("java.util.Map".equals(pname)) {
                ars[i] = ((Map) infos[i]);
                continue;
            }
            if ("android.app.Activity".equals(pname)) {
                ars[i] = ((Activity) infos[i]);
                continue;
            }
            if ("android.app.Application".equals(pname)) {
                ars[i] = ((Application) infos[i]);
                continue;
            }
            if ("android.content.Context".equals(pname)) {
                ars[i] = ((Context) infos[i]);
                continue;
            }
            if ("android.graphics.Bitmap".equals(pname)) {
                ars[i] = ((Bitmap) infos[i]);
                continue;
            }
            if ("com.solratec.listener.IZSAppAdapter".equals(pname)) {
                ars[i] = ((IZSAppAdapter)infos[i]);
                continue;
            }
            if ("java.util.ArrayList".equals(pname)) {
                ars[i] =((ArrayList) infos[i]);
                continue;
            }
            if ("java.lang.Boolean".equals(pname)) {
                ars[i] =((Boolean) infos[i]);
                continue;
            }
            if ("android.os.Bundle".equals(pname)) {
                ars[i] =((Bundle) infos[i]);
                continue;
            }
            if ("android.content.Intent".equals(pname)) {
                ars[i] =((Intent) infos[i]);
                continue;
            }
            if ("java.util.List".equals(pname)) {
                ars[i] =((List) infos[i]);
                continue;
            }
            if ("com.solratec.plugin.weibo.WBShareData".equals(pname)) {
                ars[i] =((WBShareData) infos[i]);
                continue;
            }
            if ("com.solratec.listener.IZSOpenListenter".equals(pname)) {
                ars[i] =((IZSOpenListenter) infos[i]);
                continue;
            }
            if ("com.solratec.listener.IZSListener".equals(pname)) {
                ars[i] =((IZSListener) infos[i]);
                continue;
            }
            if ("com.solratec.plugin.advert.ZSAdReq".equals(pname)) {
                ars[i] =((ZSAdReq) infos[i]);
                continue;
            }
        }
        return ars;
    }
}
