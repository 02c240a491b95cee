/*
 * Resolves Android resources by name at runtime and inflates layouts, using three lookup routes.
 * The first is `getIdentifier` against the package from `Q1Utils.getPackName()`, on the
 * application context held by `ContextRepository`. The second is reflection over generated `R`
 * classes, for styleable ids and arrays. The third is delegation to `PatchResUtils`, and the
 * `ContextCompat*` helpers prefer it whenever `PatchResUtils.resContext()` is non-null. An id must
 * be resolved against the context whose lookup produced it, which is why each branch pairs its id
 * source with its own context.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.q1.mender.patch.util.PatchResUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.utils.Q1Utils;

import java.lang.reflect.Field;

public class ResUtils {
    public static int getId(String idName) {
        return get(idName, "id");
    }

    public static int getString(String idName) {
        return get(idName, "string");
    }

    /**
     * Unlike `getString(String)`, which returns an id, this overload returns the text for an id,
     * read through the application object from `ContextRepository`.
     */
    public static String getString(int resId) {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplication().getString(resId);
    }

    public static int getStyle(String styleName) {
        return get(styleName, "style");
    }

    public static int getLayout(String layoutName) {
        return get(layoutName, "layout");
    }

    public static int getDrawable(String drawableName) {
        return get(drawableName, "drawable");
    }

    public static int getMipmap(String drawableName) {
        return get(drawableName, "mipmap");
    }

    public static int getColor(String colorName) {
        return get(colorName, "color");
    }

    public static int getDimen(String dimenName) {
        return get(dimenName, "dimen");
    }

    /**
     * Every typed wrapper above funnels here, so each returns 0 when `getIdentifier` finds no
     * resource of that name and type. For example, `getColor("missing")` gives 0.
     */
    public static int get(String name, String type) {
        String packName = Q1Utils.getPackName();
        return getResources().getIdentifier(name, type, packName);
    }

    public static View inflateView(String layoutName) {
        return inflateView(layoutName, null);
    }

    public static View inflateView(String layoutName, @Nullable ViewGroup viewGroup) {
        return inflateView(layoutName, viewGroup, false);
    }

    /**
     * The layout is found by name through `getLayout` and inflated with the application context,
     * not an activity context. With a null parent, `attachToRoot` has no effect.
     */
    public static View inflateView(String layoutName, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        return LayoutInflater.from(context).inflate(getLayout(layoutName), viewGroup, attachToRoot);
    }

    public static Resources getResources() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getResources();
    }

    /**
     * Joins the two names with an underscore, so ("MyView", "textColor") becomes
     * "MyView_textColor". It then searches the SDK's `R` class for a nested class named
     * "styleable" and returns that field's static value. It returns 0 when the class, nested class
     * or field is absent, or when any `Throwable` is raised.
     */
    public static int getStyleableFieldId(String styleableNameArray, String styleableFieldName) {
        String rClassName = CommConstants.SDK_Q1_PACK_NAME + ".R";
        String resModuleName = "styleable";
        String styleableName = styleableNameArray + "_" + styleableFieldName;
        try {
            Class r = Class.forName(rClassName);
            Class[] classes = r.getClasses();
            Class desireClass = null;
            for (Class cla : classes) {
                if (cla.getSimpleName().equals(resModuleName)) {
                    desireClass = cla;
                    break;
                }
            }
            if (desireClass != null) {
                for (Field f : desireClass.getFields()) {
                    if (f.getName().equals(styleableName)) {
                        String name = f.getName();
                        Log.e("获取到的资源：", name);
                        // The field is static, so it is read with a null receiver. A non-int field
                        // makes the cast throw, which the catch below turns into 0.
                        return (Integer) f.get(null);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int[] getStyleableIntArray(String intArrayName) {
        // This loads the nested class directly by its binary name, `R$styleable`. Unlike the int
        // lookups, it returns null rather than 0 when nothing matches.
        String rClassName = CommConstants.SDK_Q1_PACK_NAME + ".R$styleable";
        try {
            Class styleable = Class.forName(rClassName);
            Field[] fields = styleable.getFields();
            for (Field f : fields) {
                if (f.getName().equals(intArrayName)) {
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    // arrIndex is expected as "<prefix>.<module>.<name>", e.g. "R.styleable.xxx"
    public static int getStyleableResourceID(Context context, String arrIndex) {
        // Splitting into at most three parts keeps any later dots inside the name. For example,
        // "R.styleable.MyView_text" gives module "styleable" and name "MyView_text". The first
        // segment is ignored, and input with fewer than three parts yields 0.
        int resourceId = 0;
        String rStyleableStr = null;
        String[] arr = arrIndex.split("\\.", 3);
        if (arr.length == 3) {
            rStyleableStr = arr[1];
        }
        if (rStyleableStr != null) {
            Object resId = getResourceId(context, arr[2], rStyleableStr);
            if (resId != null) {
                // The matched field must hold an int; int[] fields are the job of
                // `getStyleableResourceIDArray`.
                resourceId = ((Integer) resId).intValue();
            }
        }
        return resourceId;
    }

    public static int[] getStyleableResourceIDArray(Context context, String arrName) {
        String rStyleableStr = null;
        // The string is split the same way as in `getStyleableResourceID`. This version returns an
        // empty array, never null, when the format or lookup fails.
        String[] arr = arrName.split("\\.", 3);
        if (arr.length == 3) {
            rStyleableStr = arr[1];
        }
        if (rStyleableStr != null) {
            Object resId = getResourceId(context, arr[2], rStyleableStr);
            if (resId == null) {
                return new int[0];
            }
            return (int[]) resId;
        }
        return new int[0];
    }

    /**
     * Reads from the `R` class of the context's own package, not the SDK package used by
     * `getStyleableFieldId`. It scans every nested class whose simple name equals `moduleName` and
     * returns the first field named `resName` as a boxed value. It returns null when nothing
     * matches or any `Exception` is caught.
     */
    public static Object getResourceId(Context context, String resName, String moduleName) {
        String rClassName = context.getPackageName() + ".R";
        try {
            Class[] classes = Class.forName(rClassName).getClasses();
            for (Class r : classes) {
                if (r.getSimpleName().equals(moduleName)) {
                    for (Field f : r.getFields()) {
                        if (f.getName().equals(resName)) {
                            return f.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static View inflateWithParentWrap(Context context, String layoutName, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Orientation is set before any inflation, so both inflations below use it.
        PatchResUtils.setResourceOrientation(context);
        LinearLayout linearLayout = (LinearLayout) PatchResUtils.inflate(context, "resutils_linlayout", (ViewGroup) null, false);
        // Without a caller parent, the layout is attached into the wrapper `LinearLayout` so its
        // layout params are resolved. The wrapper itself is then returned. When a parent is given,
        // the wrapper is inflated but not used.
        if (viewGroup == null) {
            return PatchResUtils.inflate(context, layoutName, (ViewGroup) linearLayout, true);
        }
        return PatchResUtils.inflate(context, layoutName, viewGroup, attachToRoot);
    }

    public static View inflate(Context context, String layoutName, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return PatchResUtils.inflate(context, layoutName, viewGroup, attachToRoot);
    }

    public static Drawable ContextCompatGetDrawable(Context context, String resName) {
        // A patch id is valid only against the patch resource context, so the id source and the
        // context are chosen together. Otherwise the name is resolved through `get` and read with
        // the caller's context.
        if (PatchResUtils.resContext() != null) {
            int drawableRes = PatchResUtils.getDrawableRes(resName);
            return ContextCompat.getDrawable(PatchResUtils.resContext(), drawableRes);
        }
        return ContextCompat.getDrawable(context, get(resName, "drawable"));
    }

    public static Drawable ContextCompatGetMipmap(Context context, String resName) {
        if (PatchResUtils.resContext() != null) {
            int mipmapRes = PatchResUtils.getMipmapRes(resName);
            return ContextCompat.getDrawable(PatchResUtils.resContext(), mipmapRes);
        }
        return ContextCompat.getDrawable(context, get(resName, "mipmap"));
    }

    public static int ContextCompatGetColor(Context context, String resName) {
        if (PatchResUtils.resContext() != null) {
            int colorRes = PatchResUtils.getColorRes(resName);
            return ContextCompat.getColor(PatchResUtils.resContext(), colorRes);
        }
        return ContextCompat.getColor(context, get(resName, "color"));
    }

    /**
     * The `patch*` methods delegate straight to `PatchResUtils` with no fallback to
     * `getIdentifier`. Note that `patchGetStyle` maps to the styleable lookup.
     */
    public static String patchGetString(String resName) {
        return PatchResUtils.getString(resName);
    }

    public static int patchGetDrawable(String resName) {
        return PatchResUtils.getDrawableRes(resName);
    }

    public static int patchGetMipmap(String resName) {
        return PatchResUtils.getMipmapRes(resName);
    }

    public static int patchGetViewId(String resName) {
        return PatchResUtils.getIdRes(resName);
    }

    public static int patchGetStyle(String resName) {
        return PatchResUtils.getStyleableRes(resName);
    }

    public static int patchGetColor(String resName) {
        return PatchResUtils.getColorRes(resName);
    }

    public static int patchGetDimen(String resName) {
        return PatchResUtils.getDimenId(resName);
    }
}
