/*
 * Builds the float ball, the status bar view and the leave view over one activity, and adds them
 * to or removes them from its WindowManager. screenWidth and screenHeight are read from the
 * display metrics at construction and again on a configuration or layout change, after which the
 * ball is asked to lay itself out again. Icons, opacity and the sleep offset go straight to the
 * FloatBallView, and ball clicks go on to an optional click listener.
 */
package com.q1.sdk.user.widget.floatball;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.user.drawing.ImageDownloadTask;
import com.q1.sdk.user.floatball.leave.FloatBallIcon;
import com.q1.sdk.user.floatball.leave.FloatBallLeaveView;
import com.q1.sdk.user.ui.floatview.floatball.FloatBallView;
import com.q1.sdk.user.ui.floatview.floatball.StatusBarView;
import com.q1.sdk.user.view.floatball.FloatBallListener;
import com.q1.sdk.user.wechat.api.PlaybackControls;

/**
 * Hosts the float ball over the game activity: the ball itself, the status bar view that measures
 * the status bar, and the leave area the ball is dragged onto to close it.
 */
public class BallListener implements FloatBallListener {

    public final Activity activity;
    public final WindowManager windowManager;
    public final FloatBallView ballView;
    public final StatusBarView statusBarView;
    public final FloatBallLeaveView leaveView;
    /**
     * Re-prepared by FloatBallManager.reset when set; nothing sets it by default.
     */
    public PlaybackControls controls;
    /**
     * Screen size in pixels, refreshed by measureScreen.
     */
    public int screenWidth;
    public int screenHeight;
    public int savedX;
    public int savedY;
    public FloatBallClickListener clickListener;

    public interface FloatBallClickListener {
        void onFloatBallClick();
    }

    public BallListener(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        measureScreen();
        // The default icon is the company logo resource id from the ConfigUseCase cache.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                CacheFactory.obtainUseCase(ConfigUseCase.class).getCompanyLogo());
        // When the resource does not decode, the icon size falls back to 130.
        int size = icon == null ? 130 : icon.getWidth();
        ballView = new FloatBallView(activity, this, new FloatBallIcon(size, icon, FloatBallIcon.Anchor.LEFT_CENTER));
        statusBarView = new StatusBarView(activity, this);
        leaveView = new FloatBallLeaveView(activity, ballView);
    }

    private void measureScreen() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Shows the ball with the icon at the given URL, once it is downloaded.
     */
    public void setData(String url) {
        // An empty or null URL starts no download and keeps the current icon.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new ImageDownloadTask(new ImageDownloadTask.OnBitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // A failed download leaves the current icon in place.
                if (bitmap != null) {
                    ballView.setBitmapIcon(bitmap);
                }
            }
        }).execute(url);
    }

    /**
     * Shows the ball with a bundled icon.
     */
    public void setData(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        if (bitmap != null) {
            ballView.setBitmapIcon(bitmap);
        }
    }

    public void show() {
        // The status bar view is attached first and the leave view last. The leave view is then
        // hidden at once, so only the ball is visible after show.
        statusBarView.attach(windowManager);
        ballView.attachToWindow(windowManager);
        leaveView.show(windowManager);
        leaveView.leaveView.setVisibility(View.GONE);
        ballView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Removes the windows in the reverse order of show.
        leaveView.hide(windowManager);
        ballView.detachFromWindow(windowManager);
        statusBarView.detach(windowManager);
    }

    public void setVisible() {
        ballView.setVisibility(View.VISIBLE);
    }

    public void setGone() {
        ballView.setVisibility(View.GONE);
    }

    /**
     * Sets the ball's opacity, 0 to 100.
     */
    public void setProgress(int progress) {
        // For example, 50 gives alpha 0.5.
        ballView.setAlpha(progress / 100f);
    }

    /**
     * Sets how far a sleeping ball slides past the edge and the ball's opacity.
     */
    public void setPosition(float hideRatio, float alpha) {
        ballView.setSleepScale(hideRatio, alpha);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // A rotation swaps width and height, so the size is read again before the ball relays out.
        measureScreen();
        ballView.requestRelayout();
    }

    public void setOnFloatBallClickListener(FloatBallClickListener listener) {
        this.clickListener = listener;
    }

    public int getStatusBarHeight() {
        return statusBarView.getStatusBarHeight();
    }

    public void onBallClick() {
        // Does nothing if no click listener is set.
        if (clickListener != null) {
            clickListener.onFloatBallClick();
        }
    }

    @Override
    public void onLayoutChanged() {
        measureScreen();
        ballView.requestRelayout();
    }
}
