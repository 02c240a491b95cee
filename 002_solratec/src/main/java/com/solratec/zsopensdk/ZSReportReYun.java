/*
 * Obtains the device OAID through OaidUtil and caches it in a static field that getOaid returns.
 * initApplication initializes OaidUtil and requests the id unless the channelName property is
 * "xiaomi". initActivity requests it for every channel, and getOaid returns "" until an id has
 * arrived.
 */
package com.solratec.zsopensdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.solratec.listener.IZSOaidListenter;
import com.solratec.util.OaidUtil;
import com.solratec.zscommon.ZSProperties;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

public class ZSReportReYun {
	final static String TAG = "ZSReportReYun";
	
	/**
	 * Overwritten by each listener callback, so a later support report clears an earlier id.
	 */
	private static String Re_Oaid = "";

    public static String getOaid() {
		
		return Re_Oaid;
	}
	public static void initApplication(Application app) {
		// Runs before the channel check, so OaidUtil is initialized for every channel.
		OaidUtil.initApplication(app);
		String cname = ZSProperties.getValue(app, "channelName", ZSActionType.initApplication);
		ZSLog.debug(TAG,"getChannelName :" + cname);
		if(!"xiaomi".equals(cname)){
			initMitt(app, ZSActionType.initApplication);
		}
		 
	}
	
	
	private static void initMitt(Context app,ZSActionType actionType ){
		IZSOaidListenter listenter = new IZSOaidListenter(){

			@Override
			public void onSupportOaid(boolean isSupportOaid,int code) {
				// Any support report resets the cached id to empty, whatever isSupportOaid or code
				// hold.
				Re_Oaid = "";
			}

			@Override
			public void onOnIdsAvalid(String oaid) {
				Re_Oaid = oaid;
			}
		};
		OaidUtil.getOaid(listenter, actionType);
	}
	
	public static void initActivity(Activity activity){
		
		// cname is only logged here; the request below runs regardless of channel.
		String cname = ZSProperties.getValue(activity, "channelName", ZSActionType.initApplication);
		ZSLog.debug(TAG,"getChannelName :" + cname);
		initMitt(activity, ZSActionType.initActivity);
		
	}
}
