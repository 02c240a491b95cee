/*
 * Abstract base for plugins that are driven by method name. Each subclass registers its callable
 * method names and parameter types in functionMap from setFunctionMap. callFunctionEX looks a name
 * up, converts the loose arguments through PluginTransformUtil and invokes the matching method by
 * reflection, while isSupport answers whether a name is registered. The empty Activity lifecycle
 * hooks are default no-ops for subclasses to override, and alog records calls in the shared
 * ZSPlugin report log under this plugin's type.
 */
package com.solratec.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 所有插件基类
 */
public abstract class BasePlugModel {

    /**
     * Replaced in the constructor by the concrete class's simple name, so log lines name the
     * subclass rather than the base.
     */
    protected String TAG = "BasePlugModel";

    // 方法名 -> 参数类型，供反射调用
    protected HashMap<String, Class[]> functionMap = new HashMap<String, Class[]>();

    protected Activity mActivity;

    protected String myModelType = "";

    protected String mVersion = "";

    /**
     * setFunctionMap runs here, before the subclass's own field initializers and constructor body,
     * so it must not depend on subclass fields; functionMap itself is already created by then.
     */
    public BasePlugModel(@NotNull String modelType) {
        TAG = this.getClass().getSimpleName();
        myModelType = modelType;
        setFunctionMap();
    }

    /**
     * True only when functionName has a registered entry; an empty map answers false for every
     * name.
     */
    public boolean isSupport(String functionName) {
        boolean exist = true;
        if (functionMap == null || functionMap.size() == 0) {
            exist = false;
        } else {
            Class[] paramsTypes = functionMap.get(functionName);
            if (paramsTypes == null) {
                exist = false;
            }
        }
        return exist;
    }

    /**
     * Arguments beyond the registered parameter count are ignored, and fewer throw. An
     * unregistered name only logs and returns null. Any failure while converting or invoking, such
     * as a wrong argument type, a missing method or an exception thrown by the target, is printed
     * and also yields null, so a null result does not tell a failure from a void method.
     */
    protected Object callFunctionEX(@NotNull String funcName, Object... infos) {
        Object retobj = null;
        Class[] paramsTypes = functionMap.get(funcName);
        if (paramsTypes == null) {
            loge("function name is not exeist functionMap :" + funcName);
        } else {
            if (infos.length < paramsTypes.length) {
                loge(funcName + " param length error,need " + paramsTypes.length + "  param, now length is " + infos.length);
                throw new RuntimeException(funcName + " param length error,need " + paramsTypes.length + "  param, now length is " + infos.length);
            }
            try {
                Object[] ars = new Object[paramsTypes.length];
                ars = PluginTransformUtil.setMethodValue(ars, paramsTypes, funcName, infos);
                Class sClazz = this.getClass();
                // getDeclaredMethod searches only the concrete class, so a registered method must
                // be declared there, not inherited, with exactly these parameter types.
                Method method = sClazz.getDeclaredMethod(funcName, paramsTypes);
                retobj = method.invoke(this, ars);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retobj;
    }

    public abstract Object callFunction(@NotNull String funcName, Object... infos);

    protected void loge(String msg, ZSActionType actionType) {
        ZSLog.error(TAG, actionType, msg);
    }

    protected void loge(String msg, String actionType) {
        ZSLog.error(TAG, actionType, msg);
    }

    protected void logi(String msg, ZSActionType actionType) {
        ZSLog.info(TAG, actionType, msg);
    }

    protected void logi(String msg, String actionType) {
        ZSLog.info(TAG, actionType, msg);
    }

    protected void loge(String msg) {
        ZSLog.error(TAG, msg);
    }

    protected void logi(String msg) {
        ZSLog.info(TAG, msg);
    }

    protected void logw(String msg) {
        ZSLog.warning(TAG, msg);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity context, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
    }

    protected abstract void setFunctionMap();

    protected abstract void parseData(JSONObject data);

    /**
     * application中初始化
     *
     * @param application
     */
    public abstract void initApplication(@NotNull Application application, @NotNull JSONObject data);

    public abstract void initActivity(@NotNull Activity context);

    /**
     * status is the flag shown after 开关 in each row of the report dialog.
     */
    protected void alog(String funcname, String funcdesc, String param, boolean status) {
        ZSPlugin.getInstance().addReportLog(this.myModelType, status, funcname, funcdesc, param);
    }

}
