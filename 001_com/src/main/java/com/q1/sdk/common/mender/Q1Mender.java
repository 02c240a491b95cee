/*
 * Wraps one Mender hot-update instance identified by a menderId. init reads a blacklist flag from
 * SharedPreferences and initializes MenderPatch against the configured domain. When the library
 * reports updates as off, it uninstalls the patch for that id; otherwise it sets a base version,
 * reporter and debug condition and stores the result in patch. fetchPatch later adds device and
 * user conditions once per instance and starts a download, and debugLoadPatch feeds a local file
 * from the cache directory to the library. init must run first; when it stops early, app or patch
 * stays null and the other methods return without work.
 */
package com.q1.sdk.common.mender;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.mender.MenderManager;
import com.q1.mender.patch.MenderPatch;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 底层使用Mender作为热更能力的提供方
 */
public class Q1Mender {

    /**
     * Configured patch handle; it stays null when the device is blacklisted, updates are off, or
     * init threw before the final assignment.
     */
    public MenderPatch patch;
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";
    public static final String SP_KEY = "Mender";
    /**
     * Static, so it is shared by all instances and holds the value from whichever init most
     * recently reached the check.
     */
    public static boolean menderIsOpen = false;
    /**
     * Makes the condition chain in fetchPatch run only once per instance, even when fetchPatch is
     * called repeatedly.
     */
    public boolean conditionAdded = false;
    public Application app;

    /**
     * Returns the stored flag, or -1 when none was saved; callers here treat only the value 1 as
     * blacklisted.
     */
    public static int IsInBlackList(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        int inBlackList = sp.getInt(IN_BLACK_LIST_KEY, -1);
        Q1LogUtils.i(getTag(), "初始化，根据上次保存的数据判断当前设备是否在黑名单中: " + inBlackList);

        return inBlackList;
    }

    /**
     * With sdkVer "3.15.0.2501" and menderId "abc", the result is "3.15.0.2501_abc".
     */
    private String baseVersion(String menderId, String sdkVer){
        StringBuilder baseVersionBuf = new StringBuilder(sdkVer);
        baseVersionBuf.append("_").append(menderId);
        return baseVersionBuf.toString();
    }

    /**
     * Always returns false, so the public init always runs in non-debug mode and sets the "dev"
     * condition to false.
     */
    public static boolean isMenderDebugV1() {
        return false;
    }

    public static Q1Tag getTag(){
        return Q1Object.Q1MenderObject.getTag();
    }

    private void init(Application app,boolean isDebug,String menderId){
        int blacklist = IsInBlackList(app);
        if (blacklist == 1) {
            Q1LogUtils.w(getTag(), "当前设备在黑名单中，不进行热更初始化");
            return;
        }

        this.app = app;

        // The patch server domain comes from the cached config repository.
        String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        MenderPatch initPatch = MenderPatch.init(app,isDebug,domain);
        menderIsOpen = initPatch.menderIsOpen();
        Q1LogUtils.d(getTag(), "当前热更功能是否开启: "+menderIsOpen);

        // When updates are off, any installed patch for this id is removed and patch stays null.
        if (!menderIsOpen) {
            MenderManager.uninstall(menderId);
            return;
        }

        // The base version combines the SDK version with the menderId, and the "dev" condition
        // mirrors isDebug.
        initPatch = initPatch.baseVersion(baseVersion(menderId, "3.15.0.2501"))
                .patchReporter(new MenderPatchReporter())
                .debug(isDebug)
                .addCondition("dev", isDebug)
                .menderId(menderId);
        // Assigned only after the whole chain succeeds, so an exception thrown mid-chain leaves
        // patch unset.
        patch = initPatch;
    }

    public void debugLoadPatch() {
        if (null != patch) {
            if (app==null){
                Q1LogUtils.w(getTag(), "app对象为空, debug加载补丁未执行, menderId: " + patch.getMenderId());
                return;
            }
            // The path has the form <cacheDir>/debug_patch/<menderId>.
            String patchPath = app.getCacheDir().getAbsoluteFile() + File.separator + "debug_patch"+ File.separator + patch.getMenderId();
            File patchFileDir = new File(patchPath);
            Q1LogUtils.d(getTag(),"Q1Mender.debugLoadPatch(),patchFileDir: "+patchFileDir.getAbsoluteFile());
            // Creates the directory when it is missing and leaves an existing one as it is.
            patchFileDir.mkdirs();
            File[] files = patchFileDir.listFiles();
            if (files.length == 0) {
                Q1LogUtils.v(getTag(), "补丁文件不存在, debug加载补丁未执行, menderId: " + patch.getMenderId());
            } else {
                // Reflection calls the library's non-public parsePatch(File, int) with the first
                // listed file and 2; listFiles returns files in no guaranteed order.
                Class<?> cls = patch.getClass();
                try {
                    Method parsePatch = cls.getDeclaredMethod("parsePatch", File.class, int.class);
                    parsePatch.setAccessible(true);
                    parsePatch.invoke(patch, files[0], 2);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    Q1LogUtils.e(getTag(), "加载debug补丁出现异常, menderId: " + patch.getMenderId() + ", exception: " + e.getMessage());
                }
            }
        } else {
            Q1LogUtils.w(getTag(), "null != patch, debug加载补丁失败");
        }
    }

    /**
     * 添加补丁条件后去下载补丁包
     */
    public boolean fetchPatch(String appid,String pid, String userId,String uuid){
        // Returns true only when a fetch was actually requested.
        boolean is_ok = false;
        // app为空时初始化未完成，patch也为空
        int blacklist = app == null ? -1 : IsInBlackList(app);
        if (blacklist == 1) {
            Q1LogUtils.w(getTag(), "当前设备在黑名单中，不去获取补丁包");
            return is_ok;
        }

        if (patch==null){
            return is_ok;
        }

        // Attaches the caller's ids plus the OS version, brand, model, package name and language;
        // sdk_ver uses the same format as the base version.
        if (!conditionAdded) {
            patch.addCondition("appid", appid)
                    .addCondition("pid",pid)
                    .addCondition("os_ver",Build.VERSION.RELEASE)
                    .addCondition("phone_brand",Build.BRAND)
                    .addCondition("phone_model",Build.MODEL)
                    .addCondition("package_name",app.getPackageName())
                    .addCondition("system_language", Locale.getDefault().getLanguage())
                    .addCondition("userid",userId)
                    .addCondition("sdk_ver",baseVersion(patch.getMenderId(), "3.15.0.2501"))
                    .addCondition("uuid",uuid);
            conditionAdded = true;
        }
        // Runs on every call, including later calls after the conditions are already set.
        patch.fetchPatch(appid,pid,uuid);
        is_ok = true;
        return is_ok;
    }

    /**
     * Catches both Exception and Error, so a failing init is only printed and never reaches the
     * caller.
     */
    public void init(Application application,String menderId) {
        try {
            init(application,isMenderDebugV1(),menderId);
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
    }
}
