/*
 * Adds a patch dex to the app's PathClassLoader by reflectively placing new DexPathList elements
 * in front of the existing ones, so classes in the patch are found before the originals. load
 * rebuilds an "opt" directory next to the patch folder and hands off to SystemClassLoaderAdder.
 * That class picks V23 or V19 by SDK level, then checks a marker field read through the loader and
 * removes the added element again if the check fails. The static usingClassLoader records the
 * patched loader for unload and is shared by every DexLoader instance.
 */
package com.q1.mender.loader.impl;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.q1.mender.entity.DexPatchResult;
import com.q1.mender.helper.Reflector;
import com.q1.mender.loader.IDexLoader;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.mender.utils.FileUtils;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief dex加载器
 */

public class DexLoader implements IDexLoader {
    
    /**
     * Set at the start of SystemClassLoaderAdder.install, and cleared when the marker check fails
     * or unload succeeds; a null value makes unload do nothing.
     */
    private static PathClassLoader usingClassLoader;
    
    /**
     * The optimized directory is deleted here and then recreated by load, so output from an
     * earlier load is not reused.
     */
    private void deleteOptDir(File optimizedFile) {
        boolean result = FileUtils.deleteDir(optimizedFile);
        LogUtils.d("deleteOptDir: " + result);
    }
    
    public static PathClassLoader getUsingClassLoader() {
        return usingClassLoader;
    }
    
    @Override
    public DexPatchResult load(Application applicationContext, String dexPatchPath) {
        DexPatchResult result = new DexPatchResult();
        LogUtils.d(
                "DexLoader:  " + applicationContext.getClassLoader()
                                                   .getClass()
                                                   .getSimpleName());
        ClassLoader applicationClassLoader = applicationContext.getClassLoader();
        // Injection relies on the pathList field that PathClassLoader inherits; any other loader
        // type returns code 16 without changing anything.
        if (!(applicationClassLoader instanceof PathClassLoader)) {
            //只能使用PathClassLoader
            result.setCode(16);
            return result;
        }
        
        PathClassLoader pathClassLoader = (PathClassLoader) applicationClassLoader;
        File dex = new File(dexPatchPath);
        // The directory is the dex file's grandparent plus "opt", e.g. patch/1/classes.jar gives
        // patch/opt. The dex path needs at least two parent levels.
        File optimizedFile = new File(dex.getParentFile().getParentFile(), "opt");
        deleteOptDir(optimizedFile);
        MenderFileUtils.createDirIfNotExist(optimizedFile);
        LogUtils.d("optimizedDirectory: " + optimizedFile.getAbsolutePath());
        LogUtils.d("dexPath: " + dexPatchPath);
        List<File> dexList = new ArrayList<>();
        dexList.add(dex);
        try {
            //在PathClassLoader中添加dex
            SystemClassLoaderAdder.install(applicationContext, pathClassLoader, optimizedFile,
                                           dexList);
            result.setCode(1);
            LogUtils.d("load dex successful");
        } catch (Exception e) {
            LogUtils.d("load dex failed with exception");
            e.printStackTrace();
            result.setCode(15);
        } catch (Error error) {
            LogUtils.d("load dex failed with error");
            error.printStackTrace();
            result.setCode(15);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
    
    @Override
    public void unload() {
        if (null == usingClassLoader) {
            return;
        }
        ClassLoader classLoader = null == usingClassLoader ? this.getClass().getClassLoader() : usingClassLoader;
        if (!(classLoader instanceof PathClassLoader)) {
            return;
        }
        try {
            // Removes the first element of dexElements, which is where install placed the patch.
            SystemClassLoaderAdder.uninstallPatchDex((PathClassLoader) classLoader);
            usingClassLoader = null;
            LogUtils.e(" uninstall successful");
        } catch (Reflector.ReflectedException e) {
            LogUtils.e(" uninstall failed");
            e.printStackTrace();
        }
    }
    
    /**
     * <p>
     * Utility class for manipulating {@code dalvik.system.DexPathList} class fields.
     * </p>
     */
    static final class V19 {
        
        /**
         * Calls DexPathList.makeDexElements with the (ArrayList, File, ArrayList) signature, then
         * builds a new array with the patch elements first. For example, old [a, b] and extra [p]
         * give [p, a, b]. The combined array uses the old array's component type so that it can be
         * written back into the field.
         */
        static void install(PathClassLoader loader, List<File> additionalClassPathEntries,
                            File optimizedDirectory) throws Reflector.ReflectedException {
            /* The patched class loader is expected to be a descendant of
             * dalvik.system.BaseDexClassLoader. We modify its
             * dalvik.system.DexPathList pathList field to put additional DEX
             * file entries in front of the existing ones.
             */
            List<IOException> suppressedExceptions = new ArrayList<IOException>();
            Object dexPathList = Reflector.with(loader)
                                          .field("pathList")
                                          .get();
            Reflector dexPathTools = Reflector.with(dexPathList);
            Object[] extraElements = (Object[]) dexPathTools.method("makeDexElements",
                                                                    ArrayList.class
                    , File.class, ArrayList.class)
                                                            .call(additionalClassPathEntries,
                                                                  optimizedDirectory,
                                                                  suppressedExceptions);
            Reflector dexElementsTools = dexPathTools.field("dexElements");
            Object[] oldElements = (Object[]) dexElementsTools.get();
            Object[] combined = (Object[]) Array.newInstance(oldElements.getClass()
                                                                        .getComponentType(),
                                                             oldElements.length + extraElements.length);
            System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
            System.arraycopy(oldElements, 0, combined, extraElements.length,
                             oldElements.length);
            dexElementsTools.set(combined);
        }
    }
    
    static final class V23 {
        
        /**
         * Same prepend as V19, but builds the elements through makePathElements(List, File, List)
         * and logs the extra, original and combined arrays.
         */
        static void install(PathClassLoader loader, List<File> additionalClassPathEntries,
                            File optimizedDirectory) throws Reflector.ReflectedException {
            /* The patched class loader is expected to be a descendant of
             * dalvik.system.BaseDexClassLoader. We modify its
             * dalvik.system.DexPathList pathList field to put additional DEX
             * file entries in front of the existing ones.
             */
            List<IOException> suppressedExceptions = new ArrayList<IOException>();
            Object dexPathList = Reflector.with(loader)
                                          .field("pathList")
                                          .get();
            Reflector dexPathTools = Reflector.with(dexPathList);
            Object[] extraElements = (Object[]) dexPathTools.method("makePathElements",
                                                                    List.class,
                                                                    File.class, List.class)
                                                            .call(additionalClassPathEntries,
                                                                  optimizedDirectory,
                                                                  suppressedExceptions);
            
            for (int i = 0; i < extraElements.length; i++) {
                Log.d("DexLoader", "extraElements[" + i + "]: " + extraElements[i]
                        .toString());
            }
            
            Reflector dexElementsTools = dexPathTools.field("dexElements");
            Object[] oldElements = (Object[]) dexElementsTools.get();
            
            for (int i = 0; i < oldElements.length; i++) {
                Log.d("DexLoader", "original[" + i + "]: " + oldElements[i].toString());
            }
            
            Object[] combined = (Object[]) Array.newInstance(oldElements.getClass()
                                                                        .getComponentType(),
                                                             oldElements.length + extraElements.length);
            System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
            System.arraycopy(oldElements, 0, combined, extraElements.length,
                             oldElements.length);
            
            
            for (int i = 0; i < combined.length; i++) {
                Log.d("DexLoader", "combined[" + i + "]: " + combined[i].toString());
            }
            
            dexElementsTools.set(combined);
        }
    }
    
    public static final class SystemClassLoaderAdder {
        
        /**
         * Loads MenderTestDexLoad through the given loader and reads its isPatch field. The
         * install counts as successful only when this reads true, and any reflection failure
         * counts as false.
         */
        private static boolean checkDexInstall(PathClassLoader classLoader) {
            boolean result;
            try {
                result = (Boolean) Reflector.on("com.q1.mender.loader.MenderTestDexLoad", true,
                                      classLoader)
                                  .field("isPatch")
                                  .get();
            } catch (Reflector.ReflectedException ignored) {
                result = false;
            }
            LogUtils.w("checkDexInstall result:" + result);
            return result;
        }
        
        public static void injectDexesInternal(File optimizedDirectory,
                                               List<File> additionalClassPathEntries,
                                               PathClassLoader loader)
                throws Reflector.ReflectedException {
            // Below SDK 19 no elements are added, so the outcome is left to the marker check that
            // follows.
            if (Build.VERSION.SDK_INT >= 23) {
                V23.install(loader, additionalClassPathEntries, optimizedDirectory);
            } else if (Build.VERSION.SDK_INT >= 19) {
                V19.install(loader, additionalClassPathEntries, optimizedDirectory);
            }
        }
        
        static void install(Application applicationContext, PathClassLoader loader,
                            File optimizedDirectory, List<File> additionalClassPathEntries) throws Throwable {
            // Set before injection so that a later unload can find the loader even though install
            // may throw.
            usingClassLoader = loader;
            Log.d("DexLoader", "SystemClassLoaderAdder(), Build.VERSION.SDK_INT: "
                    + Build.VERSION.SDK_INT);
            Log.d("DexLoader", "SystemClassLoaderAdder(), optimizedDirectory: "
                    + optimizedDirectory);
            injectDexesInternal(optimizedDirectory, additionalClassPathEntries,
                                usingClassLoader);
            Log.d("ResHelper",
                  "SystemClassLoaderAdder usingClassLoader:  " + usingClassLoader.getClass()
                                                                                 .getName() + " ,hashCode: "
                          + usingClassLoader.hashCode());
            // On a failed check, the first element is removed and a RuntimeException is thrown,
            // which load turns into code 15.
            if (!checkDexInstall(usingClassLoader)) {
                uninstallPatchDex(usingClassLoader);
                usingClassLoader = null;
                throw new RuntimeException("mender install patch failed");
            }
        }
        
        /**
         * Drops index 0, the position V19 and V23 prepend to. Example: [p, a, b] becomes [a, b].
         * An array of one element or fewer is left untouched. Only one element is removed per
         * call.
         */
        private static void uninstallPatchDex(PathClassLoader classLoader)
                throws Reflector.ReflectedException {
            Object dexPathList = Reflector.with(classLoader)
                                          .field("pathList")
                                          .get();
            Object[] dexElements = (Object[]) Reflector.with(dexPathList)
                                                       .field("dexElements")
                                                       .get();
            if (dexElements.length - 1 <= 0) {
                return;
            }
            Object[] newElements = (Object[]) Array.newInstance(
                    dexElements.getClass()
                               .getComponentType(), dexElements.length - 1);
            System.arraycopy(dexElements, 1, newElements, 0, newElements.length);
            Reflector.with(dexPathList)
                     .field("dexElements")
                     .set(newElements);
        }
    }
}
