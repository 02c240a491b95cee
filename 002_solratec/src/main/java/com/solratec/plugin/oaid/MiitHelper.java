/*
 * Runs the MIIT SDK's identifier query and sends the outcome back to MiitAPI. getDeviceIds starts
 * the SDK with this object as its IIdentifierListener. The integer the SDK returns is checked
 * against five codes, and any of them marks OAID as unsupported with that code. OnSupport receives
 * the SDK's verdict: unsupported goes to MiitAPI, and a supported OAID goes to the AppIdsUpdater
 * given to the constructor.
 */
package com.solratec.plugin.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import org.jetbrains.annotations.NotNull;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener = null;

    public MiitHelper(AppIdsUpdater callback){
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
    	
        long timeb = System.currentTimeMillis();
        int nres = CallFromReflect(cxt);
        
        long timee = System.currentTimeMillis();
        long offset = timee - timeb;
        
        // SDK init error codes: report OAID as unsupported
        if(nres == 1008612) {
        	MiitAPI.setIsSupportOaid(false, nres);
        }else if(nres == 1008613) {
        	MiitAPI.setIsSupportOaid(false, nres);
        }else if(nres == 1008611) {
        	MiitAPI.setIsSupportOaid(false, nres);
        }else if(nres == 1008614) {
        	MiitAPI.setIsSupportOaid(false, nres);
        }else if(nres == 1008615) {
        	MiitAPI.setIsSupportOaid(false, nres);
        }
    	// Codes other than the five checked above are only logged, with no call to MiitAPI. For
    	// example, 1008613 becomes setIsSupportOaid(false, 1008613) before this log runs.
    	Log.d(getClass().getSimpleName(), "getDeviceIds: " + String.valueOf(nres));
    }

    private int CallFromReflect(Context cxt) {
        // Passes this helper as the SDK's identifier listener, so the SDK's results come back
        // through OnSupport.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    /**
     * Alternative start through an MdidSdk instance, which returns the SDK's code in the same way.
     */
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
    	Log.d(getClass().getSimpleName(), "设备MiitHelper OnSupport called");
        // A null supplier ends the callback with nothing reported, even when isSupport is false.
        if (_supplier == null)
            return;

        if(!isSupport) {
        	// Uses the one-argument overload, so the listener receives -1 as the code.
        	MiitAPI.setIsSupportOaid(isSupport);
        } else {
        	String oaid = _supplier.getOAID();
        	Log.d(getClass().getSimpleName(), "设备oaid:: " + oaid);
			
        	if(_listener != null) {
        		_listener.OnIdsAvalid(oaid);
            }
        
        }
    }

    /**
     * Callback that receives the OAID string read from the supplier.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NotNull String ids);
    }
}
