/*
 * A LinearLayout that shrinks when pressed and then springs back. A touch-down starts a 250 ms
 * scale to 0.7 and posts scaleResetTask for 250 ms later. That task scales back to 1.0 over 50 ms
 * through the saved animator. Touch handling otherwise falls through to LinearLayout.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 弹性线性布局
 */
public class ScaleLinearLayout extends LinearLayout {
    /**
     * Consulted by PatchProxy.proxy at the top of each method; when the proxy result is supported,
     * that result replaces the method body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    public Handler handler = new Handler();
    /**
     * Stays null until the first touch-down, which is why scaleResetTask checks it before use.
     */
    public ViewPropertyAnimator animator;

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScaleLinearLayout(Context context) {
        super(context);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Runnable scaleResetTask = new Runnable() {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2094, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (animator != null) {
                animator.scaleX(1.0F).scaleY(1.0F).setDuration(50).start();
            }
        }
    };


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 2093, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 按下时，略微缩放
            animate().scaleX(0.7f).scaleY(0.7f).setDuration(250).start();
            animator = animate();
            // The delay equals the shrink duration, so the reset begins as the shrink ends; each
            // press posts its own reset.
            handler.postDelayed(scaleResetTask, 250);
        }
        // The animation does not consume the event, so normal click handling still runs.
        return super.onTouchEvent(event);
    }
}
