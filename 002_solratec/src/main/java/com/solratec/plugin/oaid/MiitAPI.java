/*
 * Connects the MIIT device-identifier SDK to a single IZSOaidListenter held in static state.
 * initApplication stores the listener, starts the SDK library and asks a new MiitHelper for device
 * ids. The OAID comes back through appIdsUpdater, and an unsupported result comes back through one
 * of the setIsSupportOaid overloads. initApplication must run first, because every one of these
 * paths calls the stored listener directly.
 */
package com.solratec.plugin.oaid;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.solratec.listener.IZSOaidListenter;
import com.solratec.zslog.ZSLog;

import org.jetbrains.annotations.NotNull;

/**获取oaid接口
 *
 */
public class MiitAPI {
	private static String Tag = "MiitAPI";
	
	/**
	 * Starts as true and is only set to false by a failure path, so it reads true until some
	 * result says otherwise.
	 */
	private static boolean isSupportOaid = true;
	
	private static IZSOaidListenter OaidBack_listener;
	
    /**
     * Handed to each MiitHelper so that the OAID it finds reaches whatever listener
     * initApplication last stored.
     */
    private static MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(@NotNull String ids) {
            OaidBack_listener.onOnIdsAvalid(ids);
        }
    };

    /**
     * Stores the listener before starting the SDK so callbacks fired during getDeviceIds already
     * have a target. Any exception from init is printed and reported to the listener as unsupported.
     */
    public static void initApplication(Context context, IZSOaidListenter cals ) {
    	OaidBack_listener = cals;
    	try {
    		JLibrary.InitEntry(context);
        	MiitHelper miitHelper = new MiitHelper(appIdsUpdater);
        	miitHelper.getDeviceIds(context);
        } catch(Exception e) {
        	e.printStackTrace();
        	setIsSupportOaid(false);
        }
    }
    
    public static void setIsSupportOaid(boolean _isSupportOaid) {
    	isSupportOaid = _isSupportOaid;
    	ZSLog.info(Tag, "setIsSupportOaid:" + _isSupportOaid );
    	// With no SDK error code available, the listener gets 0 when supported and -1 when not.
    	int i=0;
    	if(isSupportOaid)
    		i = 0;
    	else
    		i=-1;
    	
    	OaidBack_listener.onSupportOaid(isSupportOaid, i);
    }
    
    /**
     * MiitHelper uses this overload to pass the SDK's init result code through unchanged as the
     * error code.
     */
    public static void setIsSupportOaid(boolean _isSupportOaid, int ErrorCode) {
    	isSupportOaid = _isSupportOaid;
    	ZSLog.info(Tag, "setIsSupportOaid:" + _isSupportOaid );
    	ZSLog.info(Tag, "setIsSupportOaid ErrorCode:" + ErrorCode );
    	OaidBack_listener.onSupportOaid(isSupportOaid, ErrorCode);
    }
}
