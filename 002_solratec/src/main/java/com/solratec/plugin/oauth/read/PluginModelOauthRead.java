/*
 * Plugin model that reads the install channel through HumeSDK. The static getChannel queries the
 * channel and logs it together with the SDK version. setFunctionMap registers getChannel by name
 * with a Context parameter list, and callFunction hands every call to the base class's
 * callFunctionEX. initActivity and initApplication only keep the activity and the application, and
 * parseData ignores its config.
 */
package com.solratec.plugin.oauth.read;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.solratec.plugin.BasePlugModel;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelOauthRead extends BasePlugModel {
    public PluginModelOauthRead(@NotNull String modelType) {
        super(modelType);
    }
    /**
     * Assigned by initApplication.
     */
    private Application app;
    
    public static String getChannel(Context context) {
    	// Callers get an empty string, not an exception, when HumeSDK fails; any exception resets
    	// the channel to "".
    	String channel = "";
    	try {
    		channel = HumeSDK.getChannel(context);
            String version = HumeSDK.getVersion();
            Log.i("PluginModelOauthRead", "channel is :" + channel);
            Log.i("PluginModelOauthRead", "version is :" + version);
		} catch (Exception e) {
			e.printStackTrace();
			channel = "";
		}
    	return channel;
    }
		
    @Override
    protected void setFunctionMap() {
    	// Exposes getChannel to callFunction under this name; the caller passes the Context.
    	functionMap.put("getChannel", new Class[]{Context.class});
        
    }


	@Override
	protected void parseData(JSONObject data) {
		
	}
	
    @Override
    public Object callFunction(final String funcName, final Object... infos) {
        return callFunctionEX(funcName, infos);
    }
	
    @Override
    public void initActivity(Activity activity) {
    	logi("initActivity");
        mActivity = activity;
    }

    /**
     * Ignores the config JSON; only the application reference is kept.
     */
    @Override
    public void initApplication(Application application, JSONObject data) {
        logi("initApplication");
        app = application;
    }
}
