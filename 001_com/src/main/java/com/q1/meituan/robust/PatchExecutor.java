/*
 * Applies hot-fix patches. applyPatchList asks the PatchManipulate for its list and keeps each
 * patch that exists and passes verification. Each kept jar is loaded with its own DexClassLoader.
 * Its info class lists pairs of patched class and patch class, and a new patch-class instance is
 * stored in the patched class's static redirect field, which PatchProxy then consults.
 */
package com.q1.meituan.robust;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * Loads each patch of a PatchManipulate: its info class names the patched classes, and each
 * patched class's first static ChangeQuickRedirect field is set to a new instance of its control.
 */
public class PatchExecutor {
    private static final String TAG = "robust";
    private final Context context;
    private final PatchManipulate patchManipulate;

    public PatchExecutor(Context context, PatchManipulate patchManipulate) {
        // Keeps the application context, so the executor never holds on to an activity.
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
    }

    /** @return whether at least one patch was applied */
    public boolean applyPatchList() {
        List<Patch> patches = patchManipulate.fetchPatchList(context);
        if (patches == null) {
            return false;
        }
        boolean applied = false;
        for (Patch patch : patches) {
            // ensurePatchExist short-circuits, so verifyPatch sees only patches it accepted.
            if (patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch)) {
                // |= lets the loop go on after a failure, so one bad patch does not stop the rest;
                // the result is true if any patch succeeded.
                applied |= patch(patch);
            }
        }
        return applied;
    }

    private boolean patch(Patch patch) {
        try {
            File dir = new File(context.getCacheDir(), "robust_odex");
            dir.mkdirs();
            // The parent is this SDK's class loader, so loading a patched class name through it
            // finds the class already running, and its static field is the one the app reads.
            ClassLoader loader = new DexClassLoader(patch.getLocalPath(), dir.getAbsolutePath(), null,
                    PatchExecutor.class.getClassLoader());
            PatchesInfo info = (PatchesInfo) loader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
            for (PatchedClassInfo classInfo : info.getPatchedClassesInfo()) {
                Class<?> patched = loader.loadClass(classInfo.patchedClassName);
                for (Field field : patched.getDeclaredFields()) {
                    // Only the first static field whose type is exactly ChangeQuickRedirect is
                    // set.
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == ChangeQuickRedirect.class) {
                        field.setAccessible(true);
                        // Each patched class gets its own new instance; once it is set, that
                        // class's PatchProxy checks start asking the patch.
                        field.set(null, loader.loadClass(classInfo.patchClassName).newInstance());
                        break;
                    }
                }
            }
            // A throw part way through leaves earlier classes of this jar redirected, even though
            // the patch then reports false.
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "patch " + patch.getName() + " failed", t);
            return false;
        }
    }
}
