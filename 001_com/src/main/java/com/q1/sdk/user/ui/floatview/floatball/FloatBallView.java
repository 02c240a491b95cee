/*
 * Draws a draggable floating icon as its own window through WindowManager, moving it by editing
 * layoutParams x and y and pushing them with updateViewLayout. Touch events flow from onTouchEvent
 * into the down, move and up handlers. A drag beyond the touch slop moves the window, a release
 * without one is a click passed to the host, and any other release snaps the ball to the nearest
 * screen edge. When the sleep delay elapses the ball sleeps: it snaps half off an edge, then
 * onDraw slides the bitmap hideRatio of its size further by a timed canvas translation. The first
 * measure places it from the config anchor or the stored coordinates, which dismiss writes back.
 */
package com.q1.sdk.user.ui.floatview.floatball;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.user.repository.RedRepository;
import com.q1.sdk.user.login2.FloatBallManager;
import com.q1.sdk.user.widget.floatball.BallListener;
import com.q1.sdk.user.widget.floatball.FloatBallListener;
import com.q1.sdk.user.widget.floatball.FloatBallWindowParams;
import com.q1.sdk.user.widget.floatball.GestureTracker;
import com.q1.sdk.user.floatball.leave.FloatBallIcon;
import com.q1.sdk.user.floatball.motion.AnimatedScroller;
import com.q1.sdk.user.floatball.motion.DelayedRunnable;
import com.q1.sdk.user.floatball.motion.FloatHost;

public class FloatBallView extends View implements FloatHost {
    
    /**
     * Preference keys under which dismiss stores the window x and y and resetPosition reads them
     * back as the starting position.
     */
    public static final String KEY_HINT_LOCATION = "hintLocation";
    public static final String KEY_LOCATION_Y = "locationY";
    
    private final String tag = "FloatBallView";
    
    private final BallListener floatBallHost;
    private final FloatBallIcon config;
    private boolean firstLayout = true;
    private boolean isAttached = false;
    private boolean isActive = true;
    //滑出状态
    private boolean sleeping = false;
    private boolean sleepEnabled = true;
    //滑出边缘的比例
    private static float hideRatio = 0.65f;
    /**
     * Set on touch down from isActive and cleared for the rest of the gesture once the finger
     * passes touchSlop.
     */
    private boolean isClick;

    
    private GestureTracker gestureTracker;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private int size;
    private int downRawX, downRawY;
    private int lastRawX, lastRawY;
    /**
     * Fling velocity captured on release and zeroed again afterwards, so snaps outside a gesture
     * never see a fling.
     */
    private int velocityX, velocityY;
    private int touchSlop;
    private boolean needsLayout = false;

    /**
     * Puts the ball to sleep when its scheduled delay elapses; scheduleSleep arms it and
     * cancelSleep disarms it.
     */
    private final DelayedRunnable scheduler = new DelayedRunnable() {
        @Override
        public void execute() {
            triggerSleep(FloatBallView.this);
        }
    };

    /**
     * Edge coordinates recorded when a snap sleeps; onDraw uses only their sign to pick the slide
     * direction, and -1 means none recorded yet.
     */
    private int mSleepX = -1, mSleepY = -1;

    public FloatBallView(Context context, BallListener floatBallHost, FloatBallIcon config) {
        super(context);
        this.floatBallHost = floatBallHost;
        this.config = config;
        initView(context);
        initRotateAnimation();
    }

    /**
     * Turns a pixel distance into a snap animation duration at 250 per 800 px, e.g. 400 px gives
     * 400 / 800 * 250 = 125.
     */
    private int scaleToPx(int px) {
        return (int) ((float) px / 800 * 250);
    }

    // 从sp读取数据
    private int getSpInt(String key,int defaultValue){
        return SpUtils.getInt(key,defaultValue);
    }

    /**
     * The computed spot is only a default: stored coordinates under KEY_HINT_LOCATION and
     * KEY_LOCATION_Y win whenever present.
     */
    private void resetPosition(int width, int height) {
        FloatBallIcon.Anchor anchor = config.anchor;
        sleepEnabled = config.visible;
        int gravity = anchor.getGravity();
        int top;
        int statusBarHeight = floatBallHost.getStatusBarHeight();

        final int left;
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            left = 0;
        } else {
            left = floatBallHost.screenWidth - width;
        }

        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            top = 0;
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            top = floatBallHost.screenHeight - height - statusBarHeight;
        } else {//默认放在屏幕中间
            // E.g. screenHeight 1920, icon height 130, status bar 60 gives 960 - 65 - 60 = 835.
            top = floatBallHost.screenHeight / 2 - height / 2 - statusBarHeight;
        }

        // Needs the cached activity to be present; in portrait the anchor's vertical choice is
        // replaced by half the screen height.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int orientation = activity.getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            top = floatBallHost.screenHeight / 2;
        }

        int margin = config.margin;
        if(margin != 0){
            top += margin;
        }
        if(top < 0 ){
            top = 0;
        }

        // A top that would push the icon below the screen falls back to the top edge rather than
        // being clamped to the bottom.
        if (top > (floatBallHost.screenHeight - height)){
            top = 0;
        }
        setWindowPosition(getSpInt(KEY_HINT_LOCATION,left), getSpInt(KEY_LOCATION_Y,top));
    }

    /**
     * Slide state for drawSlide; startX and startY stay 0, so each slide begins at the
     * untranslated origin and ends at the endX, endY offset.
     */
    private long startX = 0, endX;
    private long startY = 0, endY;
    private final long animDuration = 300;
    private long animStartTime = -1;
    private final long animDelay = 0;
    private final int initialDelay = 0;
    private boolean isAnimating = false;
    private Bitmap iconBitmap;//对外为bitmap对象
    private final int iconSize = 130;

    public void setBitmapIcon(Bitmap bitmapIcon) {
        iconBitmap = BitmapUtils.zoomImg(bitmapIcon, iconSize, iconSize);//将默认图标放大或缩小至固定大小
        postInvalidate();
    }

    /**
     * Records the offset to slide to and starts a slide, which onDraw runs on the next frame.
     */
    private void setTargetPosition(long x, long y) {
        endX = x;
        endY = y;
        isAnimating = true;
        invalidate();
    }

    /**
     * Time-based slide over animDuration: fraction = elapsed / 300, clamped to 0..1; e.g. 150
     * elapsed toward endX -84 gives fraction 0.5 and x = -42.
     */
    private void drawSlide(Canvas canvas) {
        if (animStartTime == -1) {
            animStartTime = SystemClock.uptimeMillis();
        }
        long startTime = initialDelay + animDelay;
        float elapsed = (SystemClock.uptimeMillis() - animStartTime - startTime);
        float fraction = max(0, min(elapsed / animDuration, 1f));
        int x = (int) lerp(startX, endX, fraction);
        int y = (int) lerp(startY, endY, fraction);
        boolean done = fraction >= 1f;
        canvas.save();
        // At fraction 0 the bitmap is drawn at the origin; translation is applied only once time
        // has started to pass.
        if (0 < fraction && fraction < 1) {
            isActive = !sleeping;
            canvas.translate(x, y);
        }
        if (fraction == 1) {
            canvas.translate(x, y);
        }
        canvas.drawBitmap(iconBitmap, 0, 0, null);
        canvas.restore();
        // Keeps invalidating until the slide finishes, then resets the clock so the next
        // setTargetPosition starts a fresh slide.
        if (!done) {
            invalidate();
        } else {
            animStartTime = -1;
            isAnimating = false;
        }
    }

    private void initView(Context context) {
        size = config.size;
        initLayoutParams(context);
        ViewConfiguration viewconfiguration = ViewConfiguration.get(context);
        touchSlop = viewconfiguration.getScaledTouchSlop();
        // The scroller receives this view as its FloatHost for the animated snaps.
        mover = new AnimatedScroller(this);
        gestureTracker = new GestureTracker(context);
        iconBitmap = config.icon;
        // The icon is always drawn at iconSize by iconSize, and onMeasure sizes the view to that
        // bitmap.
        iconBitmap = BitmapUtils.zoomImg(iconBitmap, iconSize, iconSize);//将默认图标放大或缩小至固定大小
        setAlpha(0.7f);
    }

    public void setOnFloatBallListener(FloatBallListener floatBallListener) {
        this.floatBallListener = floatBallListener;
    }

    private FloatBallListener floatBallListener;

    public static void triggerSleep(FloatBallView ball) {
        ball.sleep();
    }

    /**
     * Computes a horizontal and a vertical target, then snaps along the axis whose edge is closer;
     * sleeping comes from the sleep flag or from a fling toward that edge faster than the minimum
     * fling velocity.
     */
    private void snapToEdge(boolean animate, boolean sleep) {
        int width = floatBallHost.screenWidth;
        int ballWidth = getWidth();
        int centerX = width / 2 - ballWidth / 2;
        int targetX;
        int minVelocity = gestureTracker.getMinFlingVelocity();

        if (layoutParams.x < centerX) {
            sleeping = sleep || (abs(velocityX) > minVelocity && velocityX < 0);
            // E.g. screen 1080 and ball 130 give centerX 475; a ball at x 300 goes to 0 awake or
            // -65 asleep.
            targetX = sleeping ? -ballWidth / 2 : 0;
        } else {
            sleeping = sleep || (abs(velocityX) > minVelocity && velocityX > 0);
            targetX = sleeping ? width - ballWidth / 2 : width - ballWidth;
        }
        if (sleeping) {
            mSleepX = targetX;
        }
        // The vertical pass below overwrites sleeping, so the horizontal result is kept here and
        // restored if the horizontal axis wins.
        boolean sleepX = sleeping;
        int height = getHeight();
        int screenHeight = floatBallHost.screenHeight;
        // centerX is reused as the vertical midpoint of the screen.
        centerX = screenHeight / 2 - height / 2;
        int targetY;
        if (layoutParams.y < centerX) {
            sleeping = sleep || (abs(velocityY) > minVelocity && velocityY < 0);
            targetY = sleeping ? -height / 2 : 0;
        } else {
            sleeping = sleep || (abs(velocityY) > minVelocity && velocityY > 0);
            targetY = sleeping ? screenHeight - height / 2 : screenHeight - height;
        }
        if (sleeping) {
            mSleepY = targetY;
        }
        int x = layoutParams.x;
        int rightGap = width - x - ballWidth / 2;
        int y = layoutParams.y;
        int bottomGap = screenHeight - y - height / 2;
        // Gaps use the ball's centre on the far side: with x 300, y 900, 1080 by 1920 and a 130
        // ball, distX = min(300, 715) = 300 and distY = min(900, 955) = 900, so the snap is
        // horizontal.
        int distX = min(x, rightGap);
        int distY = min(y, bottomGap);
        if (distX < distY) {
            sleeping = sleepX;
            mIsHorizontal = true;
            snapHorizontal(animate, targetX);
        } else {
            mIsHorizontal = false;
            snapVertical(animate, targetY);
        }
        if (idleTimer != null) {
            // The idle rotation timer restarts only when the ball's pre-snap position lies fully
            // inside the screen.
            if (x >= 0 && rightGap >= 0 && y >= 0 && bottomGap >= 0) {
                isInBounds = true;
                idleTimer.start();
            } else {
                isInBounds = false;
            }
        }
    }

    private boolean isInBounds = true;
    /**
     * One-shot 500 delay after a snap; when it ends the ball spins once unless it is asleep or the
     * spin is already running.
     */
    private final CountDownTimer idleTimer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (rotateAnimator != null && !sleeping) {
                if (!rotateAnimatorSet.isRunning()) {
                    rotateAnimatorSet.start();//贴边后无操作时播放一次动画
                }
            }
        }
    };


    /**
     * targetX is absolute, but the vertical part is a delta that pulls y back into 0 .. screen
     * height minus status bar minus ball height; e.g. y -40 gives a delta of +40. The local named
     * width holds the ball height.
     */
    private void snapHorizontal(boolean animate, int targetX) {
        int statusBarHeight = floatBallHost.getStatusBarHeight();
        int height = floatBallHost.screenHeight - statusBarHeight;
        int width = getHeight();
        int targetY = 0;
        int currentY = layoutParams.y;
        if (currentY < 0) {
            targetY = 0 - currentY;
        } else if (currentY > height - width) {
            targetY = (height - width) - currentY;
        }
        if (animate) {
            int distance = targetX - layoutParams.x;
            int duration = scaleToPx(abs(distance));
            // The animated path leaves the following scheduleSleep to whoever ends the scroll; the
            // instant path schedules it at once.
            mover.scrollByDuration(distance, targetY, duration);
        } else {
            moveBy(targetX - layoutParams.x, targetY);
            scheduleSleep();
        }
    }

    /**
     * Mirror of snapHorizontal: targetY is absolute and x is pulled back inside 0 .. screen width
     * minus ball width as a delta.
     */
    private void snapVertical(boolean animate, int targetY) {
        int width = floatBallHost.screenWidth;
        int height = getWidth();
        int targetX = 0;
        int currentX = layoutParams.x;
        if (currentX < 0) {
            targetX = 0 - currentX;
        } else if (currentX > width - height) {
            targetX = (width - height) - currentX;
        }
        if (animate) {
            int distance = targetY - layoutParams.y;
            int duration = scaleToPx(abs(distance));
            mover.scrollByDuration(targetX, distance, duration);
        } else {
            moveBy(targetX, targetY - layoutParams.y);
            scheduleSleep();
        }
    }

    /**
     * Axis of the last snap; onDraw slides a sleeping ball along it.
     */
    private boolean mIsHorizontal = true;//滑动方向

    //hideRatio：滑出边缘的比例，alpha：透明度
    public void setSleepScale(float ratio, float alpha) {
        if(ratio != 0) {
            hideRatio = ratio;
        }
        setAlpha(alpha);
        postInvalidate();
    }

    /**
     * Makes the next onMeasure snap the ball to an edge again.
     */
    public void requestRelayout() {
        needsLayout = true;
        requestLayout();
    }

    public void scheduleSleep() {
        // Sleep needs config.visible, an awake ball and an attached window.
        if (!sleepEnabled || sleeping || !isAttached) {
            return;
        }
        scheduler.scheduleDelayed(FloatBallView.this, 2000);
    }

    public void cancelSleep() {
        scheduler.cancel(this);
    }

    /**
     * Snapping with sleep forced puts the ball half off the nearest edge; mSleepX is then set to
     * the actual x so onMeasure can spot a later move away from it.
     */
    private void sleep() {
        if (!sleepEnabled || !isAttached) {
            return;
        }
        sleeping = true;
        snapToEdge(false, true);
        mSleepX = layoutParams.x;
        isActive = false;
        postInvalidate();
    }

    private void initLayoutParams(Context context) {
        layoutParams = FloatBallWindowParams.createParams(context);
    }

    /**
     * Adds the difference between the target and current coordinates, ending at x and y; the
     * window updates only while a manager is held.
     */
    private void applyPosition(int x, int y) {
        int deltaX = x - layoutParams.x;
        layoutParams.x += deltaX;
        int deltaY = y - layoutParams.y;
        layoutParams.y += deltaY;

        if (windowManager != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public void setWindowPosition(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        if (windowManager != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Each time the window turns visible it re-snaps and schedules sleep, as for a
            // configuration change.
            onConfigurationChanged(null);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        needsLayout = true;
        snapToEdge(false, false);
        scheduleSleep();
    }

    private AnimatorSet rotateAnimatorSet;
    private ObjectAnimator rotateAnimator;

    /**
     * The manager is stored even when already attached, but the view is added only once.
     */
    public void attachToWindow(WindowManager windowManager) {
        this.windowManager = windowManager;
        if (!isAttached) {
            windowManager.addView(this, layoutParams);
            isAttached = true;
        }
    }

    /**
     * Clearing the manager first means later moves only change layoutParams until the next attach;
     * the reset state lets the ball start awake next time.
     */
    public void detachFromWindow(WindowManager windowManager) {
        this.windowManager = null;
        Log.d(tag, "detachFromWindow isAdded:" + isAttached + "");
        if (isAttached) {
            cancelSleep();
            Context context = getContext();
            if (context instanceof Activity) {
                // Removal is immediate when the view lives in an Activity context.
                windowManager.removeViewImmediate(this);
            } else {
                windowManager.removeView(this);
            }
            isAttached = false;
            sleeping = false;
            isActive = true;
        }
    }

    /**
     * Shifts the window by a delta, unlike setWindowPosition, which takes absolute coordinates.
     */
    private void moveBy(int x, int y) {
        Log.i("moveToY", "x=" + layoutParams.x + ", y=" + layoutParams.y);
        layoutParams.x += x;
        layoutParams.y += y;
        Log.i("moveToY", "x=" + layoutParams.x + ", y=" + layoutParams.y);
        if (windowManager != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    private AnimatedScroller mover;

    //保存数据到sp
    public void saveIntToSp(String key,int value){
        SpUtils.putInt(key,value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = iconBitmap.getHeight();
        int width = iconBitmap.getWidth();
        int currentX = layoutParams.x;
        // A sleeping ball moved off its recorded sleep x while no scroll runs counts as awake
        // again and rearms the sleep timer.
        if (sleeping && currentX != mSleepX && !mover.isScrolling()) {
            sleeping = false;
            scheduleSleep();
        }
        // Relayout requests made during a scroll are dropped so the snap does not fight the
        // running animation.
        if (mover.isScrolling()) {
            needsLayout = false;
        }
        if (((height != 0) && firstLayout) || needsLayout) {
            if (firstLayout && height != 0) {
                resetPosition(width, height);
            } else {
                snapToEdge(false, sleeping);
            }
            firstLayout = false;
            needsLayout = false;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the host's copy of the window position current after each layout.
        floatBallHost.savedX = layoutParams.x;
        floatBallHost.savedY = layoutParams.y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isAnimating) {
            drawSlide(canvas);
        } else {
            canvas.save();
            if (sleeping) {
                // With red enabled, the sleeping ball hands the collapse icon to FloatBallManager;
                // touch events hand over the expand icon.
                if (CacheFactory.obtainRepository(RedRepository.class).isOpenRed()) {
                    CacheFactory.obtainUseCase(FloatBallManager.class).setDataSource(CacheFactory.obtainRepository(RedRepository.class).getIconCollapse());
                }
                isActive = false;
                if (mIsHorizontal) {
                    if (mSleepX < 0) {
                        setTargetPosition((long) (-getWidth() * hideRatio), 0L);//滑出边缘的距离比例
                    }
                    if (mSleepX > 0) {
                        setTargetPosition((long) (getWidth() * hideRatio), 0L);
                    }
                } else {
                    if (mSleepY < 0) {
                        setTargetPosition(0L, (long) (-getHeight() * hideRatio));//滑出边缘的距离比例
                    }
                    if (mSleepY > 0) {
                        setTargetPosition(0L, (long) (getHeight() * hideRatio));
                        Log.i("FloatBallView", "mSleepY setEndLocation");
                    }
                }
            } else {
                Log.i("FloatBallView isAction:", "" + isActive);
                isActive = true;
            }
            canvas.drawBitmap(iconBitmap, 0, 0, null);//绘制背景图片
            canvas.restore();
        }
    }

    /**
     * Linear interpolation, e.g. lerp(0, -84, 0.5) = -42.
     */
    public float lerp(float from, float to, float amount) {
        return from + (to - from) * amount;
    }

    @Override
    public void dismiss() {
        scheduleSleep();

        //保存移动后的坐标位置
        saveIntToSp(FloatBallView.KEY_HINT_LOCATION,layoutParams.x);
        saveIntToSp(FloatBallView.KEY_LOCATION_Y,layoutParams.y);
    }

    @Override
    public void updateBounds(int oldX, int oldY, int newX, int newY) {
        moveBy(newX - oldX, newY - oldY);
    }

    /**
     * Wakes the ball, but isActive only turns true in the next onDraw, so a touch that lands while
     * the ball is inactive does not count as a click.
     */
    private void onTouchDown(int rawX, int rawY) {
        downRawX = rawX;
        downRawY = rawY;
        lastRawX = rawX;
        lastRawY = rawY;
        if (sleeping) {
            sleeping = false;
        }
        isClick = isActive;
        postInvalidate();
        Log.i("FloatBallView touchDown", "sleep:" + sleeping + "clickIndex:" + isActive);
        cancelSleep();
    }

    /**
     * Velocity is read before the tracker is recycled. Because touch down clears sleeping, the
     * first branch runs only if the ball went back to sleep during the gesture.
     */
    private void onTouchUp() {
        gestureTracker.computeVelocity();
        velocityX = (int) gestureTracker.getXVelocity();
        velocityY = (int) gestureTracker.getYVelocity();
        gestureTracker.recycle();
        if (sleeping) {
            returnToEdge();
        } else if (isClick) {//单击点击事件
            handleClick();
        } else {
            snapToEdge(true, false);
        }
        velocityX = 0;
        velocityY = 0;
    }

    private void handleClick() {
        Log.i(tag, "onClick:");
        floatBallHost.savedX = layoutParams.x;
        floatBallHost.savedY = layoutParams.y;
        floatBallHost.onBallClick();
        // Stores a boolean flag through SpUtils on every click.
        SpUtils.putBoolean("q1_get_vip", true);
    }

    /**
     * Brings a sleeping ball back flush with the nearer side edge using the animated horizontal
     * snap.
     */
    private void returnToEdge() {
        int screenWidth = floatBallHost.screenWidth;
        int width = getWidth();
        int centerX = screenWidth / 2 - width / 2;
        int targetX = layoutParams.x < centerX ? 0 : screenWidth - width;
        sleeping = false;
        snapHorizontal(true, targetX);
    }


    /**
     * The slide check uses total travel from the down point, and the move uses the step since the
     * last event; e.g. slop 24 and a finger moved from 100 to 130 makes it a drag.
     */
    private void onTouchMove(int rawX, int rawY) {
        int offsetX = rawX - downRawX;
        int offsetY = rawY - downRawY;
        int movedX = rawX - lastRawX;
        int movedY = rawY - lastRawY;
        if (abs(offsetX) > touchSlop || abs(offsetY) > touchSlop) {
            isClick = false;
        }
        lastRawX = rawX;
        lastRawY = rawY;
        if (!isClick) {
            moveBy(movedX, movedY);
        }
    }

    //拖动处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(floatBallListener!=null){
            floatBallListener.onTouchEvent(event);
        }
        int rawX;
        int rawY;
        int action = event.getAction();
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
        gestureTracker.addMovement(event);

        if (CacheFactory.obtainRepository(RedRepository.class).isOpenRed()) {
            CacheFactory.obtainUseCase(FloatBallManager.class).setDataSource(CacheFactory.obtainRepository(RedRepository.class).getIconExpand());
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(rawX, rawY);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(rawX, rawY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 浮标大小
     */
    public int getSize() {
        return size;
    }

    /**
     * Spins the view 0 to 360 in 200 with one repeat, so the idle timer triggers two full turns.
     */
    private void initRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(FloatBallView.this, "rotation", 0f, 360f);//无操作时候浮标图片旋转效果
        rotateAnimator.setDuration(200);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(1);
        rotateAnimatorSet = new AnimatorSet();
        rotateAnimatorSet.play(rotateAnimator);
    }
}
