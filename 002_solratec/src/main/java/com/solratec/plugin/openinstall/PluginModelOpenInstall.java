/*
 * Plugin model that wraps the OpenInstall SDK for install attribution and wake-up data.
 * initApplication initializes the SDK, and parseData reads the app key from the config.
 * setFunctionMap publishes four calls by name with their parameter types, and callFunction reaches
 * them through callFunctionEX. Wake-up data arrives from the launching intent in initActivity and
 * from onNewIntent. The shared wakeUpAdapter caches the channel and data in fields and forwards
 * them at once if getWakeupData has registered a callback. onPause clears that cache, so
 * getWakeupData only replays a wake-up received since the last pause.
 */
package com.solratec.plugin.openinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.solratec.listener.IZSAppAdapter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zslog.ZSActionType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelOpenInstall extends BasePlugModel{
    public PluginModelOpenInstall(@NotNull String modelType) {
        super(modelType);
    }
    
	private String mAppKey = "";
	private String mWakeupChannelCode;
	private String mWakeupData;

	
	@Override 
	protected void setFunctionMap() {
		functionMap.put("getInstallData", new Class[]{IZSAppAdapter.class});

		functionMap.put("getWakeupData", new Class[]{IZSAppAdapter.class});
		
		functionMap.put("reportRegister", new Class[]{});
		// The primitive long.class must match reportEffectPoint's long parameter for the name and
		// types to line up.
		functionMap.put("reportEffectPoint", new Class[]{String.class, long.class});
		
	}
	@Override
	protected void parseData(JSONObject data) {
		// optString yields an empty string when "appkey" is absent; the key is only logged here.
		mAppKey = data.optString("appkey");
		logi("data config mAppKey : " + mAppKey, ZSActionType.initApplication);
	}

    @Override
    public void initActivity(@NotNull Activity activity) {
    	// Checks the launching intent each time an activity is initialized, so a wake-up link that
    	// opened the app fills the cache.
    	OpenInstall.getWakeUp(activity.getIntent(), wakeUpAdapter);
    }

    @Override
    public Object callFunction(@NotNull String funcName, final Object... infos) {
        return callFunctionEX(funcName, infos);
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
    	OpenInstall.init(application);
    }
    
    
    @Override
    public void onNewIntent(final Activity context, final Intent intent) {
        // check the new intent for wake-up data
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }
    
    @Override
    public void onPause(Activity activity) {
    	super.onPause(activity);
    	// Clears both values together so a replay never pairs a channel from one wake-up with data
    	// from another.
    	mWakeupChannelCode = null;
    	mWakeupData = null;
    }
    
    /**
     * Set by getWakeupData; a later call replaces the earlier callback, so only the most recent
     * one receives live wake-ups.
     */
    private IZSAppAdapter mWakeupCallback;
    private AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            // The fields are written before the callback runs, so a callback registered later can
            // still replay this wake-up.
            String channelCode = appData.getChannel();
            String bindData = appData.getData();
            mWakeupChannelCode = channelCode;
            mWakeupData = bindData;
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            
            if(mWakeupCallback != null) {
            	mWakeupCallback.onData(channelCode, bindData);
            }
        }
    };
    
	public void getInstallData(final IZSAppAdapter installAdapter) {

        // Each call registers a fresh adapter, and its result goes straight to installAdapter
        // without being cached.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String channelCode = appData.getChannel();
                String bindData = appData.getData();
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
                
                installAdapter.onData(channelCode, bindData);
            }
        });
    
	}
	
	public void reportRegister() {
        OpenInstall.reportRegister();
	}
	

	public void reportEffectPoint(String pointId, long pointValue) {
        OpenInstall.reportEffectPoint(pointId, pointValue);
	}
	
	public void getWakeupData(final IZSAppAdapter installAdapter) {
		
		mWakeupCallback = installAdapter;
        Log.d("OpenInstall", "getInstall : getWakeupData 1= ");
        // Replay depends only on the channel code. For example, if a wake-up with channel "c1"
        // came before this call, installAdapter.onData("c1", data) runs at once and the adapter
        // also gets later wake-ups.
        if(mWakeupChannelCode != null) {
        	installAdapter.onData(mWakeupChannelCode, mWakeupData);
        }
	}
}
