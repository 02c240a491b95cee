/*
 * Drives hot patching for the app. init stores the server domain, reads the cached on/off switch,
 * asks the server for a fresh value and builds the singleton around the application context.
 * Builder-style setters then supply base version, patch id, reporter and match conditions; setting
 * the id at once loads any patch already installed. fetchPatch asks the server what to do, and
 * handleFetchResult uninstalls, downloads or does nothing based on the returned code. A downloaded
 * file is parsed and then installed at once, announced with a restart dialog or left for the next
 * launch. Every outcome goes through the built-in reporter, which forwards to the caller's
 * reporter when one is set.
 */
package com.q1.mender.patch;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.AndroidLibrary;
import com.q1.mender.MenderManager;
import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.helper.ResHelper;
import com.q1.mender.http.callback.BaseResponseCallback;
import com.q1.mender.http.callback.DownloadCallback;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.patch.entity.Condition;
import com.q1.mender.patch.entity.FetchPatchEntity;
import com.q1.mender.patch.entity.IsMenderOpenEntity;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.helper.HttpHelper;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.patch.manager.DeviceManager;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.mender.patch.ui.RestartDialog;
import com.q1.mender.patch.util.MenderLifeCycleCallback;
import com.q1.mender.patch.util.PatchLogUtils;
import com.q1.mender.utils.GsonUtils;
import com.q1.mender.utils.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenderPatch {

    /**
     * Created once by getInstance and handed out unchanged by with(); stays null until init has
     * run.
     */
    private static MenderPatch sInstance;

    private static final String TAG = "MenderPatch";

    /**
     * Must be an Application context, because the constructor casts it to register lifecycle
     * callbacks; init passes getApplicationContext() for this reason.
     */
    private final Context mApplicationContext;
    /**
     * True only when the Mender core class is found at construction; fetchPatch, initMender and
     * onPatchReceived all return early when it is false.
     */
    private boolean mInit;
    private PatchReporter mPatchReporter;

    private String mBaseVersion;
    private String mMenderId;
    /**
     * Filled by addCondition, sent with every fetch request and matched field by field in
     * checkCondition.
     */
    private Map<String, Object> mConditionParams;
    private boolean mRestartOnScreenOff;
    /**
     * Static so that init can set it before any instance exists; passed to each HttpHelper
     * request.
     */
    private static boolean mDebugMode;
    /**
     * Read once per init from shared preferences, so a switch fetched during this run only takes
     * effect at the next init. A missing key defaults to 1, meaning open.
     */
    private static boolean isMenderOpen;
    private static final String IsMenderOpenKey = "IsMenderOpenKey";

    private MenderPatch(Context context) {
        mConditionParams = new HashMap<>();
        mApplicationContext = context;
        ((Application)mApplicationContext).registerActivityLifecycleCallbacks(MenderLifeCycleCallback.getInstance());
        SpHelper.init(context);
        //  集成了Mender这个库就init成功
        try {
            // Only checks that the class is present; loading it here does not start the engine.
            Class.forName("com.q1.mender.core.Mender");
            mInit = true;
            Log.d(TAG, TAG + "MenderPatch 构造方法，mInit = " + mInit);
        } catch (ClassNotFoundException exception) {
            PatchLogUtils.d("【未集成mender】");
            mInit = false;
            Log.d(TAG, TAG + "MenderPatch 构造方法，【未集成mender】，mInit = " + mInit);
        }
    }

    public static final String TAG_1020 = "TAG_1020";

    /**
     * Internal code calls this reporter unconditionally. Each callback logs, then forwards to
     * mPatchReporter only if one is set. The field is read at call time, so a reporter set after a
     * request has started still gets its result.
     */
    private PatchReporter mDefaultPatchReporter = new PatchReporter() {

        @Override
        public void onDownloadFailed(ReportParams reportParams) {
            PatchLogUtils.d("onDownloadFailed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onDownloadFailed(reportParams);
            }
        }

        @Override
        public void onDownloadSucceed(ReportParams reportParams) {
            PatchLogUtils.d("onDownloadSucceed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onDownloadSucceed(reportParams);
            }
        }

        @Override
        public void onInstallFailed(ReportParams reportParams) {
            PatchLogUtils.d("onInstallFailed: ");
            Log.d(TAG_1020, "MenderPatch.mDefaultPatchReporter被调用onInstallFailed()");
            if (mPatchReporter != null) {
                mPatchReporter.onInstallFailed(reportParams);
            }
        }

        @Override
        public void onInstallSucceed(ReportParams reportParams) {
            PatchLogUtils.d("onInstallSucceed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onInstallSucceed(reportParams);
            }
        }

        @Override
        public void onParseFailed(ReportParams reportParams) {
            PatchLogUtils.d("onParseFailed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onParseFailed(reportParams);
            }
        }

        @Override
        public void onParseSucceed(ReportParams reportParams) {
            PatchLogUtils.d("onParseSucceed: ");
            if (mPatchReporter != null) {
                mPatchReporter.onParseSucceed(reportParams);
            }
        }

        @Override
        public void onUnInstall() {
            PatchLogUtils.d("onUnInstall: ");
            Log.d(TAG_1020, "MenderPatch.mDefaultPatchReporter被调用onUnInstall()");
            if (mPatchReporter != null) {
                mPatchReporter.onUnInstall();
            }
        }

        @Override
        public void onUpdateCheck(ReportParams reportParams) {
            PatchLogUtils.d("onUpdateCheck: ");
            Log.d(TAG, "onUpdateCheck, params: " + reportParams.toString());
            if (mPatchReporter != null) {
                mPatchReporter.onUpdateCheck(reportParams);
            }
        }
    };

    /**
     * Returns null until init has run, so callers such as onPatchReceived need init first.
     */
    public static MenderPatch with(){

        return sInstance;
    }

    /**
     * Double-checked creation under the class lock; the first context wins and later calls ignore
     * the context they pass.
     */
    private static MenderPatch getInstance(Context context) {
        if(sInstance == null) {
            synchronized (MenderPatch.class) {
                if (sInstance == null) {
                    Log.d(TAG, "MenderPatch.getInstance()");
                    sInstance = new MenderPatch(context);
                }
            }
        }
        return sInstance;
    }

    public static MenderPatch init(Context context, boolean debug, String domain) {
        Context applicationContext = context.getApplicationContext();
        mDebugMode = debug;
        // Sets up the library and stores the domain before queryIsMenderOpen, because that request
        // is built right after.
        new AndroidLibrary.Builder().builder().init(context);
        SpHelper.init(applicationContext);
        SpUtils.putString("mender_domain", domain);
        // Only the exact value 1 counts as open, e.g. a stored 0 or 2 leaves patching closed for
        // this process.
        isMenderOpen = SpUtils.getInt(IsMenderOpenKey, 1) == 1;
        //  服务端开关结果写入SP，下次init时生效
        queryIsMenderOpen();
        return getInstance(applicationContext);
    }

    /**
     * The request runs asynchronously; init returns without waiting for it.
     */
    private static void queryIsMenderOpen() {
        HttpHelper.isMenderOpen(mDebugMode, new BaseResponseCallback<IsMenderOpenEntity>() {
            @Override
            public void onFailure(int code, Throwable error) {
                // On failure nothing is written, so the last stored switch value stays in force.
                Log.e(TAG, "queryIsMenderOpen(), onFailure(), result: " + error.getMessage());
            }

            @Override
            public void onSuccess(IsMenderOpenEntity isMenderOpenEntity) {
                // Stores the raw integer; the comparison with 1 happens at the next init.
                SpUtils.putInt(IsMenderOpenKey, isMenderOpenEntity.getResult());
                Log.d(TAG, "queryIsMenderOpen(), onSuccess(), result: " + isMenderOpenEntity.getResult());
            }
        });
    }

    /**
     * Lets the host hand in a patch file it obtained itself. Unlike fetchPatch this checks only
     * mInit, not the server switch.
     */
    public static void onPatchReceived(Context context, String menderId, File patchFile, MenderParseCallback callback) {
        if (!MenderPatch.with().isInit()) {
            return;
        }
        MenderManager.onPatchReceived(context, menderId, patchFile, callback);
    }

    public boolean menderIsOpen() {
        return isMenderOpen;
    }

    /**
     * Only stores the flag; it is read by restartApplicationIfNeed after a successful parse.
     */
    public MenderPatch setPatchRestartOnScreenOff(boolean patchRestartOnScreenOff) {
        mRestartOnScreenOff = patchRestartOnScreenOff;
        return this;
    }

    /**
     * Call before menderId, because menderId immediately runs initMender, which passes the current
     * mBaseVersion.
     */
    public MenderPatch baseVersion(String baseVersion) {
        mBaseVersion = baseVersion;
        return this;
    }

    public MenderPatch debug(boolean debug) {
        mDebugMode = debug;
        return this;
    }

    /**
     * Each call reruns initMender with the new id, so the call order among the setters matters.
     */
    public MenderPatch menderId(String menderId) {
        Log.d(TAG_1020, "MenderPatch.menderId()");
        mMenderId = menderId;
        initMender();
        return this;
    }

    public MenderPatch patchReporter(PatchReporter reporter) {
        mPatchReporter = reporter;

        return this;
    }

    /**
     * A repeated field replaces the earlier value; checkCondition compares values through
     * toString().
     */
    public MenderPatch addCondition(String field, Object value) {
        mConditionParams.put(field, value);
        return this;
    }

    public String getMenderId() {
        return mMenderId;
    }

    //  版本控制
    public void fetchPatch(String appId, String pid, String uuid) {
        Log.d("Mender","fetchPatch()1");
        // The first two guards return silently; only a missing base version or id is logged as an
        // error.
        if (!mInit) {
            return;
        }
        if (!menderIsOpen()) {
            return;
        }
        if (TextUtils.isEmpty(mBaseVersion)) {
            PatchLogUtils.e("You must set base version");
            return;
        }
        if (TextUtils.isEmpty(mMenderId)) {
            PatchLogUtils.e("You must set base menderId");
            return;
        }

        fetchPatchUpdateInternal(appId, pid, uuid);
    }

    //  安装补丁包
    private void parsePatch(final File patchFile, final int effectiveMode) {
        // The patch is parsed under the current mMenderId. effectiveMode is the validTime value of
        // the fetch response, passed through from downloadAndParsePatch.
        MenderManager.onPatchReceived(mApplicationContext, mMenderId,
            patchFile, new MenderParseCallback() {
                @Override
                public void onFailure(int code, String message) {
                    ReportParams params = new ReportParams();
                    params.menderId = mMenderId;
                    params.code = code;
                    mDefaultPatchReporter.onParseFailed(params);
                }

                @Override
                public void onSuccess(ParseResult parseResult) {
                    Log.d("Mender", "parsePatch.onSuccess");
                    // The version is saved under the id read from the parsed patch info, while the
                    // reports below use mMenderId.
                    SpHelper.savePatchVersion(parseResult.getPatchInfo().getMenderId(),
                        parseResult.getPatchInfo().getPatchVersionCode());
                    restartApplicationIfNeed();
                    ReportParams params = new ReportParams();
                    params.menderId = mMenderId;
                    params.code = parseResult.getCode();
                    mDefaultPatchReporter.onParseSucceed(params);
                    Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), effectiveMode: " + effectiveMode);
                    //  即时生效 2
                    if (effectiveMode == FetchPatchEntity.EFFECTIVE_MODE_IMMEDIATELY) {
                        // Installs in the running process instead of waiting for a restart.
                        Mender.with(mMenderId).install();
                        Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 安装补丁，即时生效");
                        //  显示重启提示框 3
                    } else if (effectiveMode == FetchPatchEntity.EFFECTIVE_MODE_SHOW_DIALOG){
                        Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 显示强制重启弹窗");
                        // Posted to the main thread inside showRestartDialog, so this callback's
                        // thread does not matter.
                        showRestartDialog();
                    //  其余为二次启动生效
                    } else {
                        Log.d(TAG, "MenderPatch.parsePatch(), onSuccess(), 二次启动生效");
                    }
                }
            });
    }

    private void restartApplicationIfNeed() {
        if (!mRestartOnScreenOff) {
            return;
        }
    }

    public boolean isInit() {
        return mInit;
    }

    /**
     * Treats the condition string as a JSON array of entries combined with AND. An empty string,
     * unparsable JSON or an empty array passes. Entries skipped by continue also pass, and the
     * first failing entry ends the loop with false. Example:
     * [{"field":"os_ver","operator":2,"value":"9"}] with a local os_ver of "10" passes, since 10.0
     * > 9.0.
     */
    private boolean checkCondition(FetchPatchEntity fetchPatchEntity) {
        final String conditionStr = fetchPatchEntity.getCondition();
        Log.i(TAG, "checkCondition(): " + conditionStr);
        if(TextUtils.isEmpty(conditionStr)){
            return true;
        }

        // On a parse error jsonArray stays null and the check below lets the patch through.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(conditionStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsonArray == null || jsonArray.length() == 0){
            return true;
        }

        //  条件状态 true 符合条件，通过，false 不符合条件，不通过
        boolean conditionState = true;
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject jsonObject = jsonArray.optJSONObject(i);
            Log.i(TAG, "i = " + i + "jsonObject: " + jsonObject.toString());
            final Condition condition = GsonUtils.toBean(jsonObject.toString(), Condition.class);
            Log.i(TAG, "condition: " + condition.toString());
            // An entry without a field is ignored and does not fail the check.
            if(TextUtils.isEmpty(condition.field)){
                Log.w(TAG, "condition.field，不判断");
            }else {
                //  单项条件状态
                boolean singleConditionState = true;
                switch (condition.field){
                    case "uuid":
                    case "phone_model":
                    case "package_name":
                    case "userid":
                    case "roleid":
                        // The local side comes from addCondition; a field never added becomes an
                        // empty string and the entry is skipped below.
                        final Object localValue = mConditionParams.get(condition.field);
                        final String localValueStr = localValue == null ? "" : localValue.toString();
                        //  以下不满足判断前提的条件直接跳过
                        if(TextUtils.isEmpty(localValueStr)){
                            Log.w(TAG, "本地条件为空，不判断, 会直接返回false, condition: " + condition.toString());
                            // continue skips the whole entry, leaving conditionState unchanged, so
                            // it counts as passed.
                            continue;
                        }
                        // String fields accept only operator 1; any other operator skips the entry
                        // instead of failing it.
                        if(condition.operator != 1){
                            Log.w(TAG, "字符型条件, 判断项不为包含，会直接返回false, condition: " + condition.toString());
                            continue;
                        }
                        if(TextUtils.isEmpty(condition.value)){
                            Log.w(TAG, "condition.value，不判断, condition.field: " + condition.field);
                            continue;
                        }
                        //  有多个uuid的情况
                        if(condition.value.contains(",")){
                            Log.w(TAG, "value包含逗号，有多个");
                            final String[] uuidArr = condition.value.split(",");
                            singleConditionState = false;
                            for (String value: uuidArr) {
                                Log.w(TAG, "str：" + value + ", localValueStr: " + localValueStr);
                                if(value.equals(localValueStr)){
                                    singleConditionState = true;
                                    break;
                                }
                            }
                        }else {
                            //  只有一个uuid
                            Log.w(TAG, "value只有一个，localValueStr：" + localValueStr + " ,condition.value: " + condition.value);
                            // A single value only has to appear inside the local value, e.g.
                            // condition "G950" matches local "SM-G9500".
                            if(!localValueStr.contains(condition.value)){
                                singleConditionState = false;
                            }
                        }
                        break;
                    // Both sides go through osVerToFloat. Operator 2 needs local greater, 3 needs
                    // local smaller, 1 skips the entry and anything else fails it. Example: local
                    // "10.0.1" becomes 10.01 and condition "9" becomes 9.0, so operator 2 passes.
                    case "os_ver":
                        //  条件值真实结果
                        float localValueFloat;
                        //  配置条件值的浮点表示
                        float conditionValueFloat = 0;
                        try {
                            final Object localOsVer = mConditionParams.get(condition.field);
                            localValueFloat = osVerToFloat(localOsVer == null ? "" : localOsVer.toString());

                            conditionValueFloat = osVerToFloat(condition.value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Log.w(TAG, "checkCondition(), os_ver，NumberFormatException: " + e.getMessage());
                            localValueFloat = -10011;
                        }
                        Log.i(TAG, "os_ver，localValueInt：" + localValueFloat + " ,condition.value: " + condition.value + ", floatValue: " + conditionValueFloat);
                        //  operator为1时不判断，直接跳过
                        if(condition.operator == 1){
                            continue;
                        }else if(condition.operator == 2){
                            if(!(localValueFloat > conditionValueFloat)){
                                singleConditionState = false;
                            }
                        }else if(condition.operator == 3){
                            if(!(localValueFloat < conditionValueFloat)) {
                                singleConditionState = false;
                            }
                        }else {
                            // An unknown operator fails the entry and therefore the whole check.
                            singleConditionState = false;
                        }
                        break;
                    default:
                        //  未知条件项不通过
                        singleConditionState = false;
                        break;
                }
                // One failed entry is enough; the loop stops and the patch is not downloaded.
                if(!singleConditionState){
                    conditionState = false;
                    break;
                }
            }
        }
        Log.i(TAG, "返回值，ret: " + conditionState);
        return conditionState;
    }

    /**
     * Keeps the first dot and joins the remaining parts. "8.1.0" becomes "8.10", giving 8.1, and
     * "4.4.2" becomes 4.42. Empty input or text that does not parse yields 0.
     */
    private float osVerToFloat(String osVer){
        if(TextUtils.isEmpty(osVer)){
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        if(osVer.contains(".")){
            // The dot is escaped because split takes a regular expression, where a bare "."
            // matches any character.
            final String[] osVerArr = osVer.split("\\.");
            sb.append(osVerArr[0]).append(".");
            for (int i = 1; i < osVerArr.length; i++) {
                sb.append(osVerArr[i]);
            }
        }else {
            sb.append(osVer);
        }
        float floatValue = 0;
        try {
            floatValue = Float.valueOf(sb.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.w(TAG, "osVerToFloat(), os_ver，NumberFormatException: " + e.getMessage());
        }
        return floatValue;
    }

    /**
     * Sends the id, base version, app identifiers and all condition parameters. Failure reports
     * the update check with the HTTP error code; success handles the result first and then reports
     * the server's code.
     */
    private void fetch(String appId, String pid, String uuid){
        Log.d("Mender", "fetch()");
        new DeviceManager();
        HttpHelper.fetch(mDebugMode,
                uuid,
                mMenderId,
                mBaseVersion,
                appId,
                pid,
                mConditionParams,
                new BaseResponseCallback<FetchPatchEntity>() {
                    @Override
                    public void onFailure(int code, Throwable error) {
                        ReportParams params = new ReportParams();
                        params.menderId = mMenderId;
                        params.code = code;
                        mDefaultPatchReporter.onUpdateCheck(params);
                    }

                    @Override
                    public void onSuccess(FetchPatchEntity fetchPatchEntity) {
                        // Download and parsing are asynchronous, so the update-check report
                        // usually goes out before the patch arrives.
                        handleFetchResult(fetchPatchEntity);
                        ReportParams params = new ReportParams();
                        params.menderId = mMenderId;
                        params.code = fetchPatchEntity.getErrorCode();
                        mDefaultPatchReporter.onUpdateCheck(params);
                    }
                });
    }

    private void fetchPatchUpdateInternal(String appId, String pid, String uuid) {
        fetch(appId, pid, uuid);
    }

    //  服务端期望的操作
    private void handleFetchResult(FetchPatchEntity fetchPatchEntity) {
        Log.d("Mender", "handleFetchResult");
        switch (fetchPatchEntity.getErrorCode()) {
            case 1002://  回滚补丁
                uninstall();
                downloadAndParsePatch(fetchPatchEntity);
                break;
            case 1001://  安装补丁
                if(checkCondition(fetchPatchEntity)){
                    downloadAndParsePatch(fetchPatchEntity);
                }
                break;
            case 1000://  卸载补丁
                uninstall();
                break;
            default:
                break;
        }
    }

    //  下载path
    private void downloadAndParsePatch(FetchPatchEntity fetchPatchEntity) {
        // This value is later used as the effective mode, so it decides between immediate install,
        // restart dialog or next launch.
        final int validTime = fetchPatchEntity.getValidTime();
        final String patchUrl = fetchPatchEntity.getResult().getFilePath();
        final String patchName = HttpHelper.getFileNameByUrl(patchUrl);
        // The file is named after the last part of the URL and lives in the external cache
        // directory.
        final File patchFile = new File(mApplicationContext.getExternalCacheDir(), patchName);
        HttpHelper.downloadPatch(patchUrl, patchFile.getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onFailure(Throwable exception) {

                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                mDefaultPatchReporter.onDownloadFailed(params);
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onSuccess() {

                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                mDefaultPatchReporter.onDownloadSucceed(params);
                // Parsing starts only after the file is fully written and the success report has
                // gone out.
                parsePatch(patchFile, validTime);
            }
        });
    }

    /**
     * Resets the saved version to 0 after removing the patch, so the stored version no longer
     * names a removed patch.
     */
    private void uninstall() {
        PatchManager.getInstance(mApplicationContext).uninstall(mMenderId);
        SpHelper.savePatchVersion(mMenderId, 0);
    }

    public ResHelper getResHelper() {
        return MenderManager.getResHelper(mMenderId);
    }

    /**
     * Does nothing when the core library is missing or the switch was closed at init; otherwise
     * loads the patch for the current base version and id and reports the install outcome.
     */
    private void initMender() {
        Log.d(TAG, "initMender(), isMenderOpen: " + isMenderOpen);
        if (!mInit || !isMenderOpen) {
            return;
        }
        MenderManager.init(mApplicationContext, mBaseVersion, mMenderId, new MenderLoadCallback() {
            @Override
            public void onFailure(int code, String message) {
                Log.d(TAG_1020, "MenderPatch.initMender(),  MenderManager.init()回调到onFailure()");
                ReportParams params = new ReportParams();
                params.menderId = mMenderId;
                params.code = code;
                mDefaultPatchReporter.onInstallFailed(params);
            }

            @Override
            public void onSuccess(PatchResult patchResult) {
                ReportParams params = new ReportParams();
                // The success report takes the id from the load result rather than mMenderId.
                params.menderId = patchResult.getMenderId();
                params.code = patchResult.getCode();
                mDefaultPatchReporter.onInstallSucceed(params);
            }
        });
    }

    public Resources getResources() {
        return mApplicationContext.getResources();
    }

    public String getPackageName() {
        return mApplicationContext.getPackageName();
    }

    private void showRestartDialog() {
        Log.d("Mender", "showRestartDialog");
        // Dialogs must be built on the UI thread, so creation is posted to the main looper
        // whatever thread the parse callback uses.
        Handler workHandler = new Handler(mApplicationContext.getMainLooper());
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // The host is the activity MenderLifeCycleCallback last recorded through the
                // callbacks registered in the constructor.
                RestartDialog dialog = new RestartDialog(MenderLifeCycleCallback.getInstance().topActivity);
                dialog.show();
            }
        });
    }

}
