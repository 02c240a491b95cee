/*
 * Maps resource ids from the SDK modules' R classes to the ids that the running application gives
 * to resources with the same type and name. init gets the Application through ActivityThread, then
 * reads the public fields of each R$type class in four packages by reflection. It records each
 * field's type and name in the static ids table, keyed by the field's int value. R() later looks
 * an id up, resolves it with getIdentifier in the application's package and caches the result in
 * the entry. init or initInBackground has to finish before R() or getResName can find entries.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.util.SparseArray;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.Field;

public class ResTransManager {

    /**
     * Shared by every caller and filled by init on whichever thread runs it.
     */
    public final static SparseArray<ResId> ids = new SparseArray<>();

    /**
     * Each name is used both as the suffix of an R class (for example R$layout) and as the type
     * passed to getIdentifier.
     */
    public final String[] resTypes = new String[]{"anim", "attr", "color", "dimen","drawable", "id", "layout",
                                                   "mipmap", "string", "style"};

    public final String SDK_PACKAGE_NAME = CommConstants.SDK_Q1_PACK_NAME;

    /**
     * INSTANCE is built the first time the holder class loads, which happens on the first call to
     * getInstance.
     */
    public static class ResTransSingletonHolder {
        public final static ResTransManager INSTANCE = new ResTransManager();
    }

    public static ResTransManager getInstance() {
        return ResTransSingletonHolder.INSTANCE;
    }

    private ResTransManager() {

    }

    /**
     * On the first call for an id, an entry layout/foo resolves through getIdentifier("foo",
     * "layout", package) and is stored in newId. Later calls return that stored value.
     * getIdentifier returns 0 for a name it does not find, and that 0 is also cached.
     */
    public static int R(int resId) {
        if (resId == -1) return -1;
        ResId resId1 = ids.get(resId);
        if (resId1.newId != -1) return resId1.newId;
        String packageName = mApplication.getPackageName();
        int id = mApplication.getResources().getIdentifier(resId1.name, resId1.Type, packageName);
        resId1.newId = id;
        return id;
    }

    /**
     * Returns an empty string, not null, for an id that init did not record.
     */
    public static String getResName(int resId) {
        ResId resId1 = ids.get(resId);
        if (resId1 == null) return "";
        return resId1.name;
    }

    public static Application mApplication;

    /**
     * Reads the current Application through ActivityThread methods. A null application is reported
     * to the exception listener and returned as null. Any exception is also reported and gives
     * null.
     */
    private Application getApplicationByReflect() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Object app = activityThreadClass.getMethod("getApplication").invoke(activityThread);
            if (app == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first");
            }
            return (Application) app;
        } catch (final Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first: " + e.toString());
        }
        return null;
    }

    // Records type and name of every R field in the SDK modules, keyed by its id value
    public void init() {
        // R() reads mApplication, so it has to be set before ids are resolved.
        mApplication = getApplicationByReflect();

        // Each module has its own try per type. If one module's R class is missing for a type, such as
        // com.q1.sdk.user.R$anim, only that module is skipped for that type.
        for (String resType : resTypes) {
            try {

                try {
                // With resType "layout", this loads SDK_PACKAGE_NAME + ".R$layout". A module that
                // puts an id already in the table replaces the earlier entry.
                Class sdkRClazz = Class.forName(SDK_PACKAGE_NAME + ".R$" + resType);
                Field[] sdkFields = sdkRClazz.getFields();
                for (Field f : sdkFields) {
                    // An exception on any field stops the rest of that module's fields for this
                    // type, but entries already added stay.
                    int resId = f.getInt(null);
                    ids.put(resId, new ResId(resType, f.getName()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                Class coreRclazz = Class.forName("com.q1.sdk.core.R$" + resType);
                Field[] coreFields = coreRclazz.getFields();
                for (Field f : coreFields) {
                    int resId = f.getInt(null);
                    ids.put(resId, new ResId(resType, f.getName()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                Class userRclazz = Class.forName("com.q1.sdk.user.R$" + resType);
                Field[] userFields = userRclazz.getFields();
                for (Field f : userFields) {
                    int resId = f.getInt(null);
                    ids.put(resId, new ResId(resType, f.getName()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                Class payRClazz = Class.forName("com.q1.sdk.pay.R$" + resType);
                Field[] payFields = payRClazz.getFields();
                for (Field f : payFields) {
                    int resId = f.getInt(null);
                    ids.put(resId, new ResId(resType, f.getName()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs init on the IO pool and returns at once; R() calls made before init finishes may find
     * no entry.
     */
    public void initInBackground() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /**
     * Type and name are fixed when init creates the entry, and newId stays -1 until R() first
     * resolves it.
     */
    public static class ResId {

        public ResId(String type, String name) {
            Type = type;
            this.name = name;
        }

        public int newId = -1;

        public final String Type;
        public final String name;
    }

}
