/*
 * An empty view added straight to a WindowManager with float-ball layout params, used to measure
 * the status bar height and to tell a FloatBallListener when its layout changes. attach and detach
 * are guarded by the attached flag, so repeated calls in either direction do nothing. The layout
 * listener is registered on attach and removed on detach, keeping callbacks limited to the time
 * the view is in the window.
 */
package com.q1.sdk.user.ui.floatview.floatball;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.view.floatball.FloatBallListener;
import com.q1.sdk.user.view.floatball.FloatBallParams;

public class StatusBarView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FloatBallListener ballListener;
    public Context context;
    /**
     * Tracks whether the view is currently added, so addView and removeView are each called at
     * most once per cycle.
     */
    public boolean attached;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Forwards every layout change of this view to the listener without inspecting the new bounds.
     */
    public OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (!PatchProxy.proxy(new Object[]{v,Integer.valueOf(left),Integer.valueOf(top),Integer.valueOf(right),Integer.valueOf(bottom),Integer.valueOf(oldLeft),Integer.valueOf(oldTop),Integer.valueOf(oldRight),Integer.valueOf(oldBottom)},this,changeQuickRedirect,false,1376,new Class[]{View.class,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
                StatusBarView.this.ballListener.onLayoutChanged();
            }
        }
    };

    public StatusBarView(Context context, FloatBallListener ballListener) {
        super(context);
        this.context = context;
        this.ballListener = ballListener;
        // Params are built once in the constructor and reused for every attach.
        this.layoutParams = FloatBallParams.create(context);
    }

    public void attach(WindowManager windowManager) {
        if (!PatchProxy.proxy(new Object[]{windowManager},this,changeQuickRedirect,false,1372,new Class[]{WindowManager.class},Void.TYPE).isSupported && !this.attached) {
            // The listener is registered before addView so that the first layout pass after adding
            // is already reported.
            addOnLayoutChangeListener(this.layoutChangeListener);
            windowManager.addView(this,this.layoutParams);
            this.attached = true;
        }
    }

    public void detach(WindowManager windowManager) {
        if (!PatchProxy.proxy(new Object[]{windowManager},this,changeQuickRedirect,false,1373,new Class[]{WindowManager.class},Void.TYPE).isSupported && this.attached) {
            // The flag is cleared before removal, so a second detach call returns at the guard.
            this.attached = false;
            removeOnLayoutChangeListener(this.layoutChangeListener);
            // With an Activity context the view is removed synchronously; otherwise the ordinary
            // removeView is used.
            if (getContext() instanceof Activity) {
                windowManager.removeViewImmediate(this);
            } else {
                windowManager.removeView(this);
            }
        }
    }

    public int getStatusBarHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,1375,new Class[0],Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int[] windowLoc = new int[2];
        int[] screenLoc = new int[2];
        getLocationInWindow(windowLoc);
        getLocationOnScreen(screenLoc);
        // The offset between screen and window coordinates is the height above the window; for
        // example, a view at window y 0 whose screen y is 63 gives 63.
        return screenLoc[1] - windowLoc[1];
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,1374,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // No custom sizing: measurement is left to View's default once no patch handles it.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
