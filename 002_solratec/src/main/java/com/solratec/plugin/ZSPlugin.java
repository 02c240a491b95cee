/*
 * Routes calls from the host app to optional feature plugins that are created by reflection from a
 * fixed map of type keys to class names. initApplication(Application) reads the "plugin" JSON
 * property once and builds a model for each mapped type whose config has status true; the "advert"
 * type is forced on. It then opens report-log lists for the reporting types that got a model.
 * initActivity and the lifecycle methods pass each event to every created model. callFunction
 * sends "channel" calls to ChannelUtil by reflection, "advert" calls through callFunctionAD, and
 * other types to the model's own callFunction.
 */
package com.solratec.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSRewardVideoListener;
import com.solratec.opencore.InvokeHelper;
import com.solratec.opencore.ZSOpenCore;
import com.solratec.plugin.advert.ZSPluginAdvert;
import com.solratec.util.DyeUtil;
import com.solratec.util.ZSInvokeHelper;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ZSPlugin {
    private static final String TAG = "ZSPlugin";
    private static ZSPlugin zsPlugin = null;
    /**
     * Reporting plugin types: checkReportPlugin opens an mLogs list only for those among them that
     * have a created model.
     */
    static final String ReportPluginKeys[] = {"gdtaction", "tracking", "rangersapplog", "baiduaction","turboagent","platformreport","gism","qilinktrans"};

    protected Activity mActivity;
    /**
     * Parsed "plugin" property JSON, cached by parseConfig. It stays null when the property is
     * empty or not valid JSON, and then each later getPluginData call tries the parse again.
     */
    private JSONObject plugConfigObj;
    private Application sApplication;
    /**
     * Type key to fully qualified class name. Its keys are the only types createModel tries to
     * build.
     */
    private Map<String, String> pulgPathMap = new HashMap<>();
    /**
     * Holds only models that were enabled and constructed. Every lifecycle fan-out iterates this
     * map, in HashMap order, which is undefined.
     */
    private Map<String, BasePlugModel> pluginModelMaps = new HashMap<>();

    /**
     * Per reporting type, the collected report entries. Whether a key is present decides whether
     * addReportLog records anything for that type.
     */
    private Map<String, List<ReportLogModel>> mLogs = new HashMap<>();
	
	/**
	 * Display labels keyed by reporting type, filled by checkReportPlugin.
	 */
	public  Map<String, String> pluginNames = new  HashMap<String, String>();

    private ZSPlugin() {
        pulgPathMap = ZSPluginPath.getPlugPath();
        Log.i(TAG,"pulgPathMap size :" + pulgPathMap.size());
    }

    /**
     * Lazy, double-checked creation of the single shared instance. The constructor loads the path
     * map, so that map is ready before any init call.
     */
    public static ZSPlugin getInstance() {
        if (zsPlugin == null) {
            synchronized (ZSPlugin.class) {
                if (zsPlugin == null) {
                    zsPlugin = new ZSPlugin();
                }
            }
        }

        return zsPlugin;
    }

    /**
     * Returns the internal map itself rather than a copy, so callers see entries added later.
     */
    public Map getReportLog(){
        return mLogs;
    }

    /**
     * Appends only when pt already has a list, which means initApplication has run and pt is a
     * reporting type with a model. For example, addReportLog("gism", ...) before init, or with
     * gism disabled, is dropped silently. Exceptions are printed and swallowed.
     */
    public void addReportLog(String pt, boolean status, String funcname, String funcdesc, String param ){
        try {
            if (mLogs.containsKey(pt)) {
                List<ReportLogModel> pluginLogs = mLogs.get(pt);
                ReportLogModel md = new ReportLogModel(status, funcname, funcdesc, param,pt);
                pluginLogs.add(md);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Reached through callFunction("advert", "showReportLog", ...). It passes mActivity, which is
     * null until initActivity runs.
     */
    private void showReportLog()
    {
        try{
            ReportLogView.Show(mActivity);
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    /**
     * Steps run in this order: parse config, create the models, then checkReportPlugin.
     * checkReportPlugin must come last because it uses isSupportPlugin, which looks up the models
     * just created.
     */
    public void initApplication(Application app) {
        logi("plug initApplication start...",ZSActionType.initApplication);
        sApplication = app;

        parseConfig(sApplication,ZSActionType.initApplication);

        // With no parsable config, no model is built, not even advert, and no report lists are
        // opened.
        if (plugConfigObj == null) {
            loge("properties plugin json is null",ZSActionType.initApplication);
            return;
        }

        Set<String> keys = pulgPathMap.keySet();
        for (String key : keys) {
            createModel(key);
        }

        logi("plug initApplication  finish",ZSActionType.initApplication);

        checkReportPlugin();
        logi("plug checkReportPlugin  222" + mLogs.toString(),ZSActionType.initApplication);

    }

    /**
     * Fills the label map, then opens an empty report list for each reporting key with a model.
     * For example, if only "tracking" and "gism" were created, mLogs gets exactly those two keys.
     */
    private void checkReportPlugin() {

        pluginNames.put("platformreport", "投放");
        pluginNames.put("gdtaction", "gdt");
        pluginNames.put("rangersapplog", "巨量");
        pluginNames.put("baiduaction", "百度");
        pluginNames.put("turboagent", "快手");
        pluginNames.put("gism", "阿里");
        pluginNames.put("qilinktrans", "aiqiyi");
        pluginNames.put("tracking", "热云");

        for (int i = 0; i < ReportPluginKeys.length; i++) {
            if (isSupportPlugin(ReportPluginKeys[i])) {
                mLogs.put(ReportPluginKeys[i], new ArrayList<ReportLogModel>());
            }
        }
    }


    /**
     * Must follow initApplication. Before that, pluginModelMaps is empty and only mActivity is
     * stored.
     */
    public void initActivity(Activity activity) {
        this.mActivity = activity;

        logi("plugins initActivity starts",ZSActionType.initActivity);

        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.initActivity(activity);
        }
    }

    /**
     * Returns null when the advert model was not created, so callers guard with
     * isSupportPlugin("advert").
     */
    public ZSPluginAdvert getPluginAdvert() {
        return (ZSPluginAdvert) getModel("advert");
    }
    /**
     * Maps an ad type name to the matching advert load method and passes mActivity with a callback
     * that only logs the outcome. An unrecognised adType does nothing.
     */
    public void loadAd(String adType){
        ZSLog.info(TAG, "loadAd："+adType);
        IZSOpenListenter cals = new IZSOpenListenter(){

            @Override
            public void onSuccess(String data) {
                ZSLog.info(TAG, "广告load成功："+  data);
            }
            @Override
            public void onFailed(int code) {
                ZSLog.info(TAG, "广告load失败："+  code);
            }
        };
        if ("BannerExpressAd".equals(adType)){
            ZSOpenCore.getInstance().callFunction("advert", "loadBanner", new Object[]{mActivity,cals});
        }else if ("TTRewardVideoAd".equals(adType)){
            ZSOpenCore.getInstance().callFunction("advert", "loadVideo", new Object[]{mActivity,cals});
        }else if ("InteractionExpressAd".equals(adType)){
            ZSOpenCore.getInstance().callFunction("advert", "loadInteraction", new Object[]{mActivity,cals});
        }
    }
    /**
     * Each branch checks the argument count, casts the arguments by position, and wraps the
     * caller's listener in a forwarder that passes each outcome through unchanged. It then calls
     * ZSPluginAdvert, or reports ERR_PLUGIN_INIT_FAIL when no advert model exists. A cast failure
     * is caught: it logs an error and deletes the dye id for the method, and the caller's listener
     * gets no call.
     */
    private void callFunctionAD(@NotNull final String modthodName, Object[] objects) {
        logi("callFunctionAD : " + modthodName, modthodName);
        // Checked before the length test, so showReportLog needs no arguments.
        if ("showReportLog".equals(modthodName)){
            showReportLog();
            return;
        }

        if (objects.length < 1) {
            ZSLog.error(TAG,modthodName, "参数异常objects: " + objects.length);
            return;
        }
        Object[] infos = (Object[]) objects;
        // loadVideo expects [Activity, IZSOpenListenter].
        if (
                "loadVideo".equals(modthodName)){
            if (infos.length < 2) {
                ZSLog.error(TAG,modthodName, "参数异常" + infos.length);
                return;
            }
            try {

                final Activity activity = (Activity) infos[0];

                final IZSOpenListenter callback = (IZSOpenListenter) infos[1];
                IZSOpenListenter listenter = new IZSOpenListenter() {

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                };

                if (isSupportPlugin("advert")){
                    getPluginAdvert().loadVideo(activity,listenter);
                }else {
                    listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
                }
            } catch (Exception e) {
                ZSLog.error(TAG,modthodName, "参数异常");
                DyeUtil.deleteDyeId(modthodName);
                e.printStackTrace();
            }
       }else if ("showVideo".equals(modthodName)){
            if (infos.length < 5) {
                ZSLog.error(TAG,modthodName, "参数异常" + infos.length);
                return;
            }
            try {

                final String rewardName = (String) infos[0];
                // Unboxes the argument, so null or a non-Integer value throws and lands in the
                // catch below.
                final int rewardCount = (int) infos[1];
                final Activity activity = (Activity) infos[2];

                final IZSOpenListenter callback = (IZSOpenListenter) infos[3];
                IZSOpenListenter listenter = new IZSOpenListenter() {

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                };

                final IZSRewardVideoListener rw = (IZSRewardVideoListener)infos[4];

                if (isSupportPlugin("advert")){
                    getPluginAdvert().showVideo(rewardName,rewardCount,activity,listenter,rw);
                }else {
                    listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
                }
            } catch (Exception e) {
                ZSLog.error(TAG,modthodName, "参数异常");
                DyeUtil.deleteDyeId(modthodName);
                e.printStackTrace();
            }
        }
        else if ("loadBanner".equals(modthodName) ){
            if (infos.length < 2) {
                ZSLog.error(TAG,modthodName, "参数异常" + infos.length);
                return;
            }
            try {

                final Activity activity = (Activity) infos[0];

                final IZSOpenListenter callback = (IZSOpenListenter) infos[1];
                IZSOpenListenter listenter = new IZSOpenListenter() {

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                };
                if (isSupportPlugin("advert")){
                    getPluginAdvert().loadBanner(activity,listenter);
                }else {
                    listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
                }
            } catch (Exception e) {
                ZSLog.error(TAG,modthodName, "参数异常");
                DyeUtil.deleteDyeId(modthodName);
                e.printStackTrace();
            }
        }
        else if ("showBanner".equals(modthodName) ){
            if (infos.length < 3) {
                ZSLog.error(TAG,modthodName, "参数异常" + infos.length);
                return;
            }
            try {

                final Activity activity = (Activity) infos[0];
                final FrameLayout expressContainer = (FrameLayout) infos[1];
                final IZSOpenListenter callback = (IZSOpenListenter) infos[2];
                IZSOpenListenter listenter = new IZSOpenListenter() {

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                };
                if (isSupportPlugin("advert")){
                    getPluginAdvert().showBanner(activity,expressContainer,listenter);
                }else {
                    listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
                }
            } catch (Exception e) {
                ZSLog.error(TAG,modthodName, "参数异常");
                DyeUtil.deleteDyeId(modthodName);
                e.printStackTrace();
            }
        }
        else if ("loadInteraction".equals(modthodName)){
            if (infos.length < 2) {
                ZSLog.error(TAG,modthodName, "参数异常" + infos.length);
                return;
            }
            try {

                final Activity activity = (Activity) infos[0];

                final IZSOpenListenter callback = (IZSOpenListenter) infos[1];
                IZSOpenListenter listenter = new IZSOpenListenter() {

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                };
                if (isSupportPlugin("advert")){
                    getPluginAdvert().loadInteraction(activity,listenter);
                }else {
                    listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
                }
            } catch (Exception e) {
                ZSLog.error(TAG,modthodName, "参数异常");
                DyeUtil.deleteDyeId(modthodName);
                e.printStackTrace();
            }
        }
        else if (
                "showInteraction".equals(modthodName)
        ){
            if (infos.length < 2) {
                ZSLog.error(TAG,modthodName, "参数异常" + infos.length);
                return;
            }
            try {

                final Activity activity = (Activity) infos[0];

                final IZSOpenListenter callback = (IZSOpenListenter) infos[1];
                IZSOpenListenter listenter = new IZSOpenListenter() {

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);
                    }
                };
                if (isSupportPlugin("advert")){
                    getPluginAdvert().showInteraction(activity,listenter);
                }else {
                    listenter.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
                }
            } catch (Exception e) {
                ZSLog.error(TAG,modthodName, "参数异常");
                DyeUtil.deleteDyeId(modthodName);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the plugin's result, or null for advert calls, unknown or unsupported types, and any
     * reflective failure.
     */
    public Object callFunction(@NotNull final String plugType, @NotNull final String modthodName, Object[] infos) {

        Object result = null;
        ZSLog.info(TAG, "callFunction222: " +  modthodName );

        if ("channel".equals(plugType)) {
            ZSLog.info(TAG, "callFunction: " +  modthodName);

            // The arguments are copied element by element into a new array. That array and the
            // method name are passed to ChannelUtil.callFunction(String, Object[]) as its two
            // parameters.
            Object[] infosCopy = new Object[infos.length];
            for (int i = 0; i < infos.length; i++) {
                infosCopy[i] = infos[i];
            }
            Object[] oArray = {modthodName,infosCopy};
            Class<?>[] paramTypeArray = {String.class, Object[].class};
            result = InvokeHelper.invokeMethod(sApplication, getClass().getName(), "com.solratec.zschannel.ChannelUtil", "callFunction", oArray, paramTypeArray);
        } else {
            // Every non-channel call gets a fresh dye id, set as the current log id, so the log
            // lines that follow are tagged with it.
            String dykey = DyeUtil.createDyeId(modthodName);
            ZSLog.setCurrentDyeId(dykey);

            logi("callFunction [ type ]: " + plugType + "  [ modthodName ] : " + modthodName + " [ infos.length ]: " + infos.length,modthodName);

            // This check runs before advert routing, so advert calls also return null when the
            // advert model was not created.
            BasePlugModel sObj = getModel(plugType);
            if (sObj == null ) {
                loge("callFunction: getplugin model fail： " + plugType,modthodName);
                return null;
            }

            if ("advert".equals(plugType)){
                callFunctionAD(modthodName,infos);
                return null;
            }

            boolean isSup = isSupportPluginFunction(plugType, modthodName);

            if (!isSup) {
                loge(plugType + " isSupportPluginFunction ："+ modthodName, modthodName);
                return null;
            }

            try {
                logi("callFunction: getplugin model : " + sObj.getClass().getName(), modthodName);

                // getDeclaredMethod finds only methods declared on the model's own class, not
                // inherited ones. A model that inherits callFunction throws NoSuchMethodException,
                // which is caught, and the call returns null.
                Method changeMethod = sObj.getClass().getDeclaredMethod("callFunction", String.class, Object[].class);

                Object[] cParams = new Object[]{modthodName, infos};
                result = changeMethod.invoke(sObj, cParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * The lifecycle forwarders below call each created model in turn with no per-model catch. An
     * exception from one model stops the models after it in that pass.
     */
    public void onResume(Activity activity) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onResume(activity);
        }

    }

    public void onPause(Activity activity) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onDestroy(activity);
        }

        // After the models, onDestroy also hides the report log view.
        ReportLogView.Hide();
    }

    public void onNewIntent(Activity context, Intent intent) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onNewIntent(context, intent);
        }
    }

    public void onRestart(Activity context) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onRestart(context);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        Set<String> keys = pluginModelMaps.keySet();
        for (String key : keys) {
            BasePlugModel sObj = pluginModelMaps.get(key);
            sObj.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }

    /**
     * "channel" counts as supported with no model. Every other type is supported only if its model
     * was created.
     */
    public boolean isSupportPlugin(String pluginType) {
        boolean isSupport;
        if ("channel".equals(pluginType)) {
            isSupport = true;
        } else {
            BasePlugModel mod = getModel(pluginType);
            isSupport = (mod != null);
        }
        return isSupport;
    }

    public boolean isSupportPluginFunction(String pluginType, String functionName) {
        boolean isSupport = false;
        if ("channel".equals(pluginType)) {
            ZSLog.info(TAG, "channel isSupportPluginFunction: " +  functionName);
            Object[] oArray = {functionName};
            Class<?>[] paramTypeArray = {String.class};
            // Asks ChannelUtil by reflection. A null or non-Boolean result makes the cast throw,
            // which is caught, and false is returned.
            Object status = InvokeHelper.invokeMethod(sApplication, getClass().getName(), "com.solratec.zschannel.ChannelUtil", "isSupportPluginFunction", oArray, paramTypeArray);
            try {
                isSupport = (boolean) status;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BasePlugModel mod = getModel(pluginType);
            if (mod != null) {
                isSupport = mod.isSupport(functionName);
            }
        }
        return isSupport;
    }

    /**
     * A model is built only when a class path exists and the type's config has status true. It is
     * constructed with the type key as its single argument, stored, and then initialised with its
     * config.
     */
    private void createModel(@NotNull String pluginType) {
        String plugclass = getPlugClassPath(pluginType);
        if (TextUtils.isEmpty(plugclass)) {
            loge(pluginType + " calss path get fail",ZSActionType.initApplication);
            return;
        }

        logi(pluginType + " calss path get succ : " + plugclass,ZSActionType.initApplication);

        JSONObject pluginData = getPluginData(pluginType,ZSActionType.initApplication);

        // Advert is enabled by a synthetic {"status":true} whatever its config says. The private
        // initApplication still reads the real config entry, which may be null, and passes it to
        // the model.
        if ("advert".equals(pluginType)) {
            pluginData = new JSONObject();
            try {
                pluginData.put("status", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only plugins enabled in the config are instantiated
        if (pluginData == null || !pluginData.optBoolean("status")) {
            return;
        }

        try {
            // If construction throws, no entry is stored for this type.
            BasePlugModel sObj = (BasePlugModel) ZSInvokeHelper.newInstance(plugclass, new Object[]{pluginType});
            pluginModelMaps.put(pluginType, sObj);

            // Must run after the put above, because the private initApplication finds the model
            // through getModel.
            initApplication(pluginType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BasePlugModel getModel(@NotNull String pluginType) {
        return pluginModelMaps.get(pluginType);
    }

    //获取配置
    public void parseConfig(Application app, ZSActionType actionType)
    {
        if (plugConfigObj == null) {
            String config = ZSProperties.getValue(app, "plugin",actionType);
            if (TextUtils.isEmpty(config)) {
                loge("properties plugin is null",actionType);
                return;
            }
            logi("properties plugin :" + config,actionType);
            try {
                plugConfigObj = new JSONObject(config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getPlugClassPath(String plugType) {
        return pulgPathMap.get(plugType);
    }

    /**
     * Passes the application and the type's config, possibly null, to the model. Any exception is
     * printed and swallowed.
     */
    private void initApplication(@NotNull String plugType) {
        try {
            JSONObject pluginData = getPluginData(plugType,ZSActionType.initApplication);
            if (pluginData != null) {
                logi(plugType + " pluginData : " + pluginData.toString(),ZSActionType.initApplication);
            }

            BasePlugModel mod = getModel(plugType);
            if (mod == null) {
                return;
            }
            mod.initApplication(sApplication,pluginData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each top-level entry is parsed as its own JSON object. optString turns a nested object into
     * text and it is then parsed again, so {"wechat":{"status":true}} gives {"status":true}. A
     * missing or malformed entry gives null.
     */
    public JSONObject getPluginData(@NotNull String plugType,ZSActionType actionType) {
        parseConfig(sApplication,actionType);

        if (plugConfigObj == null) {
            return null;
        }
        String pluginJson = plugConfigObj.optString(plugType);
        if (TextUtils.isEmpty(pluginJson)) {
            return null;
        }

        JSONObject object = null;
        try {
            object = new JSONObject(pluginJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Error and info log helpers. The ZSActionType overloads tag lifecycle steps, and the String
     * overloads tag by method name.
     */
    private void loge(String msg,ZSActionType actionType) {
        ZSLog.error(TAG,actionType, msg);

    }
    private void loge(String msg,String actionType) {
        ZSLog.error(TAG, actionType,msg);
    }
    private void logi(String msg,ZSActionType actionType) {
        ZSLog.info(TAG,actionType, msg);
    }
    private void logi(String msg,String actionType) {
        ZSLog.info(TAG, actionType,msg);
    }
}
