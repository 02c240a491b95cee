package com.obvifen.base_lib;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package; 0 when there is none.
 */
public class ResUtil {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getString(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }
}
