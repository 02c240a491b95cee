/*
 * Exposes OaidHelper through static calls. initApplication creates the helper, and getDeviceIds
 * does nothing until that has happened. Once it has, getDeviceIds stores the caller's listener and
 * gives the helper a fixed forwarding listener. That forwarder relays both callbacks to whichever
 * listener was stored most recently.
 */
package com.solratec.plugin.oaid;

import android.content.Context;

import com.solratec.listener.IZSOaidListenter;

/**统一oaid调用文件
 *
 */
public class OaidAPI {
	private static String Tag = "OaidAPI";
	
	private static OaidHelper miitHelper;
	
	private static IZSOaidListenter OaidBack_listener;
	
    /**
     * Checks for null on each call, so helper callbacks that arrive with no stored listener are
     * dropped instead of failing.
     */
    private static IZSOaidListenter appIdsUpdater = new IZSOaidListenter() {
		@Override
		public void onSupportOaid(boolean isSupport, int id) {
			if(OaidBack_listener != null)
				OaidBack_listener.onSupportOaid(isSupport, id);
		}

		@Override
		public void onOnIdsAvalid(String oaid) {
			if(OaidBack_listener != null) 
				OaidBack_listener.onOnIdsAvalid(oaid);
		}
    };

    public static void initApplication(Context context ) {
    	miitHelper = new OaidHelper();
    }
    public static void getDeviceIds(Context context, IZSOaidListenter cals  ) {
    	if(miitHelper != null) {
        	OaidBack_listener = cals;
    		miitHelper.getDeviceIds(context, appIdsUpdater);
        }
    }
}
