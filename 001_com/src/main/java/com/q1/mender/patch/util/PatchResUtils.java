/*
 * Looks up Android resources by name so code reaches patch resources when a patch is loaded. Each
 * name-based getter goes through get, which asks getResources for an identifier in the package
 * from getPackageName. Both prefer MenderPatch's ResHelper and otherwise fall back to
 * MenderPatch's own resources and package name. inflate, resContext and setResourceOrientation
 * also delegate to the ResHelper when one exists. MenderPatch.with() must return an instance for
 * any call to work.
 */
package com.q1.mender.patch.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.q1.mender.helper.ResHelper;
import com.q1.mender.patch.MenderPatch;

import java.util.Arrays;
import java.util.HashMap;

public class PatchResUtils {
    private static final String TAG = "PatchResUtils";

    public static int getAnimId(String name) {
        return get(name, "anim");
    }

    public static int getAnimatorId(String name) {
        return get(name, "animator");
    }

    public static int getAttrId(String name) {
        return get(name, "attr");
    }

    public static int getColorRes(String name) {
        return get(name, "color");
    }

    public static int getDimenId(String name) {
        return get(name, "dimen");
    }

    public static int getDrawableRes(String name) {
        return get(name, "drawable");
    }

    public static int getIdRes(String name) {
        return get(name, "id");
    }

    public static int getLayoutRes(String name) {
        return get(name, "layout");
    }

    public static int getMipmapRes(String name) {
        return get(name, "mipmap");
    }

    /**
     * 获取补丁包中的新的资源文件
     *
     * @return 资源文件对象
     */
    public static Resources getNewResource() {
        // Unlike getResources, this returns null instead of falling back to the main resources
        // when no ResHelper is set.
        return MenderPatch.with().getResHelper() != null ?
                MenderPatch.with().getResHelper().getResources() : null;
    }

    /**
     * 获取补丁包中资源的package name
     *
     * @return 资源所在的package name
     */
    private static String getPackageName() {
        ResHelper resHelper = getResHelper();
        if (resHelper != null) {
            Log.d(TAG, "resHelper.getPackageName(): " + resHelper.getPackageName());
            return resHelper.getPackageName();
        } else {
            Log.d(TAG, "MenderPatch.with().getPackageName(): " + MenderPatch.with().getPackageName());
            return MenderPatch.with().getPackageName();
        }
    }

    private static ResHelper getResHelper() {
        return MenderPatch.with().getResHelper();
    }

    /**
     * 获取当前的资源文件，如果没有则是主包的资源文件
     *
     * @return 资源文件对象，
     */
    public static Resources getResources() {
        ResHelper resHelper = getResHelper();
        // Also falls back when a ResHelper exists but has no Resources.
        if (resHelper != null && resHelper.getResources() != null) {
            return resHelper.getResources();
        }
        return MenderPatch.with().getResources();
    }

    public static String getString(String name) {
        // Throws Resources.NotFoundException for an unknown name, since getIdentifier then returns
        // 0.
        return getResources().getString(getStringRes(name));
    }

    public static int getStringRes(String name) {
        return get(name, "string");
    }

    public static String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    public static int getStyleableRes(String name) {
        // Uses type "style", so the id is a style resource, not a styleable array.
        return get(name, "style");
    }

    public static TypedArray getTypedArray(Context context, AttributeSet set, String[] names, HashMap indexMap) {
        // Returns null without touching indexMap when either argument is null.
        if (names == null || indexMap == null) {
            return null;
        }
        int length = names.length;
        int[] in = new int[length];
        int[] out = new int[length];
        for (int i = 0; i < length; i++) {
            in[i] = getAttrId(names[i]);
            out[i] = in[i];
        }
        // obtainStyledAttributes needs ascending attribute ids, so out is sorted and indexMap
        // records each name's position. Example: names a, b with ids 30 and 10 give out [10, 30],
        // a→1, b→0; callers read the TypedArray at those indexes.
        Arrays.sort(out);
        for (int i = 0; i < length; i++) {
            int index = Arrays.binarySearch(out, in[i]);
            indexMap.put(names[i], index);
        }
        return context.obtainStyledAttributes(set, out);
    }

    public static View inflate(Context context, String layoutName, ViewGroup parent, boolean attachToParent) {
        // With a patch loaded, the ResHelper inflates by name and context is unused.
        if (getResHelper() != null) {
            return getResHelper().inflateView(layoutName, parent, attachToParent);
        }
        int layoutId = getLayoutRes(layoutName);
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent);
    }

    private static int get(String name, String type) {
        Resources resources = getResources();
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        int id = resources.getIdentifier(name, type, getPackageName());
        Log.d(TAG, "PatchResUtils.get(): " + name + ", type: " + type + ",return id: " + id);
        return id;
    }

    public static Context resContext() {
        return MenderPatch.with().getResHelper() != null ?
                MenderPatch.with().getResHelper().getResContext() : null;
    }

    public static boolean setResourceOrientation(Context context) {
        // False when no ResHelper is set; otherwise the helper's own result.
        return MenderPatch.with().getResHelper() != null &&
                MenderPatch.with().getResHelper().setOrientation(context);
    }

}
