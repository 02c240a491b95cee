/*
 * Shows a drop target at the bottom of the window while the float ball is dragged. When the ball
 * is released over the target, it asks for confirmation to hide the ball. The constructor inflates
 * the target, scales its two bitmaps and registers itself as the ball's touch listener.
 * onTouchEvent follows down, move and up events, checks overlap through isOverLeave using screen
 * positions, and calls updateLeaveState to swap the icon and visibility. show adds the view to a
 * WindowManager and hide removes it; the added flag keeps either one from acting twice.
 */
package com.q1.sdk.user.floatball.leave;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.widget.floatball.FloatBallListener;
import com.q1.sdk.user.widget.floatball.FloatBallWindowParams;
import com.q1.sdk.user.login2.FloatBallManager;
import com.q1.sdk.user.ui.floatview.floatball.FloatBallView;

/**
 * @Desc: 浮动球离开视图
 */
public class FloatBallLeaveView implements FloatBallListener {

    public final Activity activity;
    public final FloatBallView floatBall;

    /**
     * True from the show call that added leaveView to the window until the next hide.
     */
    public boolean added;
    public boolean dragging = false;
    /**
     * Extra pixels that calcLeaveSize adds to the computed width.
     */
    public final int padding = 40;
    public float downX, downY;
    public View leaveView;
    public ImageView leaveIcon;
    public Bitmap deleteBitmap;
    public Bitmap showBitmap;

    public FloatBallLeaveView(Activity activity, FloatBallView floatBallView) {
        this.activity = activity;
        this.floatBall = floatBallView;
        initViews(activity);
        floatBall.setOnFloatBallListener(this);
    }

    private void initViews(Context context) {
        leaveView = LayoutInflater.from(context).inflate(R.layout.q1_user_float_leave_window, null);
        leaveIcon = (ImageView) leaveView.findViewById(R.id.iv_leave);

        // Both bitmaps are scaled through zoomImg to width and width / 2. For example, a 1080-wide
        // portrait screen gives 360 + 40 = 400, and so 400 by 200.
        int width = calcLeaveSize();
        deleteBitmap = BitmapFactory.decodeResource(ResUtils.getResources(), com.q1.sdk.R.mipmap.bc_common_icon_floatball_delete, null);
        showBitmap = BitmapFactory.decodeResource(ResUtils.getResources(), com.q1.sdk.R.mipmap.bc_common_bg_floatball_show, null);
        deleteBitmap = BitmapUtils.zoomImg(deleteBitmap, width, width / 2);
        showBitmap = BitmapUtils.zoomImg(showBitmap, width, width / 2);
    }

    /**
     * Takes a fifth of the screen width in landscape or a third in portrait. If that is at most
     * 130, it falls back to a quarter or a half, then clamps the result to at least 130 and adds
     * padding. For example, a 600-wide landscape screen goes 120, then 150, then 190.
     */
    private int calcLeaveSize() {
        // lower bound for the width of the leave area
        int minSize = 130;
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        boolean landscape = DisplayUtil.isScreenLandscape(activity);
        int size = landscape ? screenWidth / 5 : screenWidth / 3;
        size = (size <= minSize) ? (landscape ? screenWidth / 4 : screenWidth / 2) : size;
        size = (size <= minSize) ? minSize : size;
        return size + padding;
    }

    private boolean isOverLeave() {
        // A width is 0 until the view has been laid out, so no overlap is reported before both
        // views are measured.
        if (floatBall.getWidth() == 0 || leaveView.getWidth() == 0) {
            return false;
        }

        int floatWidth = floatBall.getWidth();
        int leaveWidth = leaveView.getWidth();

        int[] location = new int[2];
        leaveView.getLocationOnScreen(location);
        int leaveX = location[0];
        int leaveY = location[1];

        int[] floatLocation = new int[2];
        floatBall.getLocationOnScreen(floatLocation);
        int floatX = floatLocation[0];
        int floatY = floatLocation[1];

        // Overlap means the ball's top lies below the target's top and the ball fits between the
        // target's left and right edges; vertically, only the top edges are compared.
        return floatY > leaveY && floatX > leaveX && (floatX + floatWidth < leaveX + leaveWidth);
    }

    /**
     * @param show 1 while the leave area is shown, else 0
     * @param over 1 if the float ball is over the leave area, else 0
     */
    private void updateLeaveState(int show, int over) {
        // While the target is shown, over selects the delete icon (state 1). Once it is hidden,
        // over maps to -1, which also opens the confirmation dialog.
        if (show == 1) {
            setLeaveState((over == 1) ? 1 : 0);
            leaveView.setVisibility(View.VISIBLE);
        } else {
            setLeaveState((over == 1) ? -1 : 0);
            leaveView.setVisibility(View.GONE);
        }
    }

    public void setLeaveState(int state) {
        // State 1 shows deleteBitmap and any other value shows showBitmap. State -1 also opens a
        // tip dialog; confirming it mutes and stops the FloatBallManager use case.
        Bitmap bitmap = (state == 1) ? deleteBitmap : showBitmap;
        leaveIcon.setImageBitmap(bitmap);
        if (state == -1) {
            ShowBizUtil.showTipDialog(ResUtils.getString(R.string.q1_leave_float), new ShowBizUtil.OnDialogListener() {
                @Override
                public void onConfirmClick(View view) {
                    CacheFactory.obtainUseCase(FloatBallManager.class).setMuted(true);
                    CacheFactory.obtainUseCase(FloatBallManager.class).stop();
                }
            });
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // movement threshold in pixels before a drag starts
        boolean isMoving = Math.abs(event.getRawX() - downX) > 130
                || Math.abs(event.getRawY() - downY) > 130;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once the 130-pixel threshold has been crossed, dragging stays true, so small
                // moves afterwards still update the target until the gesture ends.
                if (isMoving || dragging) {
                    dragging = true;
                    if (isOverLeave()) {
                        updateLeaveState(1, 1);
                    } else {
                        updateLeaveState(1, 0);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release without a drag, or away from the target, just hides it. A release over
                // the target hides it with state -1, which raises the dialog, and leaves dragging
                // true until the next ACTION_DOWN resets it.
                if (!dragging || !isOverLeave()) {
                    updateLeaveState(0, 0);
                    dragging = false;
                } else {
                    updateLeaveState(0, 1);
                }
                break;
            }
        }
    }

    public void show(WindowManager windowManager) {
        if (!added) {
            // A wrap-content window anchored with Gravity.BOTTOM; its other settings come from
            // FloatBallWindowParams.
            WindowManager.LayoutParams layoutParams = FloatBallWindowParams.createLayoutParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            windowManager.addView(leaveView, layoutParams);
            added = true;
        }
    }

    public void hide(WindowManager windowManager) {
        if (!added) {
            return;
        }
        if (leaveView != null) {
            // Views with an Activity context are removed at once through removeViewImmediate;
            // other views go through removeView.
            boolean isActivityContext = leaveView.getContext() instanceof Activity;
            if (isActivityContext) {
                windowManager.removeViewImmediate(leaveView);
            } else {
                windowManager.removeView(leaveView);
            }
            added = false;
        }
    }

}
