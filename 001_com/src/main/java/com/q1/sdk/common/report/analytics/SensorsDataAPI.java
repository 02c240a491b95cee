/*
 * Holds a process-wide singleton whose constructor hands the Application to SensorsDataPrivate to
 * register activity lifecycle callbacks, plus dialog click tracking. init builds the instance once
 * under mLock; getInstance only reads INSTANCE, so it returns null until init has run. trackDialog
 * hooks a dialog's decor view so that each global layout pass asks SensorsDataPrivate to delegate
 * click listeners for it, and getUiUploadValue reuses the resource-name rule of SdkBizDataApi.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class SensorsDataAPI {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static SensorsDataAPI INSTANCE = null;
    public final static Object mLock = new Object();
    public final String TAG = getClass().getSimpleName() + " SensorsDataAPI: ";


    public final static String SDK_VERSION = "1.0.0";

    public SensorsDataAPI(Application application){
        SensorsDataPrivate.registerActivityLifecycleCallbacks(application);
    }

  public static SensorsDataAPI getInstance(){
      return INSTANCE;
    }

    /**
     * Later calls return the first instance and ignore their application argument, so lifecycle
     * callbacks are registered once.
     */
    public static SensorsDataAPI init(Application application){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 706, new Class[]{Application.class}, SensorsDataAPI.class);
        if (result.isSupported) {
            return (SensorsDataAPI) result.result;
        }
       synchronized (mLock){
           if(INSTANCE == null){
               INSTANCE = new SensorsDataAPI(application);
           }
       }
       return SensorsDataAPI.INSTANCE;
    }

    public void trackDialog(final Activity activity, Dialog dialog){
        if (PatchProxy.proxy(new Object[]{activity, dialog}, this, changeQuickRedirect, false, 707, new Class[]{Activity.class, Dialog.class}, void.class).isSupported) {
            return;
        }
        // Dialogs with no window or decor view are left untracked.
        if(dialog.getWindow() == null){
            return;
        }
        final View decorView = dialog.getWindow().getDecorView();
        if(decorView == null){
            return;
        }
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        if(viewTreeObserver != null){
            // The listener stays attached, so delegation is repeated every time the dialog's view
            // tree is laid out again.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], void.class).isSupported) {
                        return;
                    }
                    SensorsDataPrivate.delegateViewsOnClickListener(activity,decorView);
                }
            });
        }



    }

    public String getUiUploadValue(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 708, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same result as SdkBizDataApi.getUiUploadValue: the text after the last _bc_,
        // upper-cased, or an empty string.
        return SdkBizDataApi.getUiUploadValue(id);
    }


}
