/*
 * Adds elastic over-scroll to a list: when the content is already at its top and is pulled down,
 * or at its bottom and pulled up, the whole view is moved vertically with damping and then
 * animated back. Touch events reach onTouch, which hands moves and releases to the current
 * TouchHandler. DownHandler waits for an edge pull, MoveHandler tracks the drag, and
 * SpringBackHandler runs the return animation before handing control back to DownHandler. The
 * handlers share pointerState (pointer, rest translation and direction) and overScrollOffset (last
 * drag speed), which MoveHandler writes and SpringBackHandler reads.
 */
package com.q1.sdk.user.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class OverScrollRecyclerView extends EmptyRecyclerView implements View.OnTouchListener {
    /**
     * Divisor for finger movement opposite to the pull that started the over-scroll; a value of 1
     * leaves that movement undamped.
     */
    public static final float OVER_SCROLL_DAMPING_UP = 1f;
    /**
     * Divisor for movement in the pull's own direction, so 10 px of finger travel moves the view 5
     * px.
     */
    public static final float OVER_SCROLL_DAMPING_DOWN = 2f;
    /**
     * Divisor that turns the negated drag speed into the duration, in milliseconds, of the
     * overshoot animation.
     */
    public static final float SPRING_BACK_FACTOR = -2f;
    /**
     * A return over a distance equal to the view height takes this many milliseconds, and no
     * return is shorter than the minimum below.
     */
    public static final int MAX_ANIMATION_DURATION = 800;
    public static final int MIN_ANIMATION_DURATION = 200;

    public final RecyclerView recyclerView = this;
    /**
     * Filled in by DownHandler when an over-scroll starts: limit is the translation to return to,
     * and isDownward is the pull direction.
     */
    public final PointerState pointerState = new PointerState();
    public SpringBackHandler springBackHandler;
    public DownHandler downHandler;
    public MoveHandler moveHandler;
    /**
     * Speed of the last applied move in pixels per millisecond of event time, measured after
     * damping; its sign gives the direction.
     */
    public float overScrollOffset;
    public TouchHandler touchHandler;

    public static class PointerState {
        public boolean isDownward;
        public int pointerId;
        public float limit;
    }

    /**
     * Scratch result that computeMove fills in; each handler keeps its own.
     */
    public static class MoveState {
        public boolean isDownward;
        public float deltaY;
        public float translation;
    }

    public static class AnimationParams {
        public float viewHeight;
        public Property<View, Float> property;
        public float startValue;
    }

    private void translateView(View view, float translation) {
        view.setTranslationY(translation);
    }

    private void translateViewWithEvent(View view, float translation, MotionEvent event) {
        view.setTranslationY(translation);
        // Shifts the event so that its first pointer's y equals the translation value before the
        // event goes on to the list.
        event.offsetLocation(0, translation - event.getY(0));
    }

    /**
     * Read once when the spring-back starts: viewHeight scales the durations, and startValue is
     * the translation at release.
     */
    private void captureAnimationParams(View view, AnimationParams params) {
        params.property = View.TRANSLATION_Y;
        params.startValue = view.getTranslationY();
        params.viewHeight = view.getHeight();
    }

    /**
     * Each method reports whether the move or release was consumed; returning false lets the list
     * handle the event.
     */
    public interface TouchHandler {
        void onHandlerChanged(TouchHandler previousHandler);

        boolean onMove(MotionEvent event);

        boolean onRelease(MotionEvent event);
    }

    /**
     * Entering SpringBackHandler starts its animation through this callback, so any switch into
     * that state begins a return.
     */
    private void setTouchHandler(TouchHandler newHandler) {
        TouchHandler oldHandler = this.touchHandler;
        this.touchHandler = newHandler;
        newHandler.onHandlerChanged(oldHandler);
    }

    private boolean isAtTop(View view) {
        return !view.canScrollVertically(-1);
    }

    private boolean isAtBottom(View view) {
        return !view.canScrollVertically(1);
    }

    /**
     * Compares the current position with the oldest sample batched in the event. It returns false
     * when there is no batched history or when horizontal travel exceeds vertical travel, so a tie
     * counts as vertical. Example: y going from 100 to 112 while x goes from 100 to 105 gives
     * deltaY 12 and isDownward true.
     */
    private boolean computeMove(View view, MoveState moveState, MotionEvent event) {
        if (event.getHistorySize() == 0) {
            return false;
        }

        float dy = event.getY(0) - event.getHistoricalY(0, 0);
        float dx = event.getX(0) - event.getHistoricalX(0, 0);

        if (Math.abs(dy) < Math.abs(dx)) {
            return false;
        }

        moveState.translation = view.getTranslationY();
        moveState.deltaY = dy;
        moveState.isDownward = dy > 0;

        return true;
    }

    /**
     * Idle state that lets the list scroll normally until a vertical move pushes past an edge.
     */
    public class DownHandler implements TouchHandler {
        public final MoveState moveState = new MoveState();

        @Override
        public void onHandlerChanged(TouchHandler previousHandler) {
        }

        @Override
        public boolean onMove(MotionEvent event) {
            if (!computeMove(recyclerView, moveState, event)) {
                return false;
            }

            // Over-scroll only starts when pulling down at the top or pulling up at the bottom
            if ((!isAtTop(recyclerView) || !moveState.isDownward) &&
                    (!isAtBottom(recyclerView) || moveState.isDownward)) {
                return false;
            }

            // Records the current translation as the rest position, along with the pull direction,
            // then forwards the same event so the first move is applied at once.
            pointerState.pointerId = event.getPointerId(0);
            pointerState.limit = moveState.translation;
            pointerState.isDownward = moveState.isDownward;
            setTouchHandler(moveHandler);

            return moveHandler.onMove(event);
        }

        @Override
        public boolean onRelease(MotionEvent event) {
            return false;
        }
    }

    /**
     * Active drag that moves the view itself and consumes every move, so the list does not scroll
     * meanwhile.
     */
    public class MoveHandler implements TouchHandler {
        public final MoveState moveState = new MoveState();
        public final float ratioSameDirection = OVER_SCROLL_DAMPING_DOWN;
        public final float ratioOpposite = OVER_SCROLL_DAMPING_UP;

        @Override
        public void onHandlerChanged(TouchHandler previousHandler) {
        }

        @Override
        public boolean onMove(MotionEvent event) {
            // A different first pointer ends the drag and starts the return animation.
            if (pointerState.pointerId != event.getPointerId(0)) {
                setTouchHandler(springBackHandler);
                return true;
            }

            View view = recyclerView;

            if (!computeMove(view, moveState, event)) {
                // Moves with no usable history, or that are mostly horizontal, are still consumed
                // but otherwise ignored.
                return true;
            }

            // Example: the pull started downward; a 10 px move down is divided by 2 and adds 5 px,
            // while a 10 px move back up is divided by 1 and subtracts 10 px.
            float ratio = moveState.isDownward == pointerState.isDownward ? ratioSameDirection : ratioOpposite;

            float delta = moveState.deltaY / ratio;
            float translation = moveState.translation + delta;

            // Moving back past the rest position snaps the view to it and returns control to
            // DownHandler, so the rest of the motion scrolls the list.
            if ((pointerState.isDownward && !moveState.isDownward && translation <= pointerState.limit)
                    || (!pointerState.isDownward && moveState.isDownward && translation >= pointerState.limit)) {
                translateViewWithEvent(view, pointerState.limit, event);
                setTouchHandler(downHandler);
            } else {
                // Stops ancestors from intercepting the gesture while the view is being dragged.
                if (view.getParent() != null)
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                // Elapsed time since the oldest batched sample. When no time has passed, the
                // previous speed is kept instead of dividing by zero. Example: 6 px of damped
                // movement over 12 ms gives 0.5.
                long time = event.getEventTime() - event.getHistoricalEventTime(0);
                if (time > 0) {
                    overScrollOffset = delta / time;
                }
                translateView(view, translation);
            }

            return true;
        }

        @Override
        public boolean onRelease(MotionEvent event) {
            // Returns false even though the spring-back starts, so the release also reaches the
            // list.
            setTouchHandler(springBackHandler);
            return false;
        }
    }

    /**
     * Return state that consumes all touch events while the animation runs and hands control back
     * to DownHandler when it ends.
     */
    public class SpringBackHandler implements TouchHandler, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        public final float overScrollLimit = SPRING_BACK_FACTOR;
        public final float springFactor = -4f;
        public final Interpolator interpolator = new DecelerateInterpolator();
        public final View view = recyclerView;
        public final AnimationParams animationParams = new AnimationParams();

        @Override
        public void onHandlerChanged(TouchHandler previousHandler) {
            // Runs on every switch into this handler, so each release or pointer change starts a
            // new animation.
            Animator animator = createSpringBackAnimator();
            animator.addListener(this);
            animator.start();
        }

        @Override
        public boolean onMove(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onRelease(MotionEvent event) {
            return true;
        }

        private Animator createSpringBackAnimator() {
            captureAnimationParams(view, animationParams);

            // A plain return is used when no speed was recorded, or when the last move pointed
            // back toward the rest position given the pull direction.
            if (overScrollOffset == 0 || (overScrollOffset < 0 && pointerState.isDownward)
                    || (overScrollOffset > 0 && !pointerState.isDownward)) {
                return createAnimatorTo(animationParams.startValue);
            }

            // Still moving away from the edge: overshoot a little further, then return
            float translation = 0f - overScrollOffset;
            // Example: a speed of 3 px/ms gives translation -3 and a duration of -3 / -2 = 1.5,
            // cut down to 1 ms; a negative result becomes 0.
            float duration = translation / overScrollLimit;
            duration = duration < 0 ? 0 : (int) duration;

            // The overshoot is the speed squared over 4, added to startValue, so 3 px/ms gives
            // 2.25 px; because springFactor is negative, this is never negative.
            float distance = -overScrollOffset * overScrollOffset / springFactor;
            float target = animationParams.startValue + distance;

            ObjectAnimator expand = createTranslateAnimator(view, (int) duration, target);
            ObjectAnimator shrink = createAnimatorTo(target);

            AnimatorSet animatorSet = new AnimatorSet();
            // Moves out to the overshoot target first, then returns.
            animatorSet.playSequentially(expand, shrink);

            return animatorSet;
        }

        private ObjectAnimator createTranslateAnimator(View view, int duration, float translate) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, animationParams.property, translate);
            animator.setDuration(duration);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(this);
            return animator;
        }

        private ObjectAnimator createAnimatorTo(float translate) {
            // The duration comes from the distance passed in, while the end value is
            // pointerState.limit. Example: 100 px in a 1000 px view gives 80 ms, which is raised
            // to 200 ms; 500 px gives 400 ms. If the height is zero and the distance is not, the
            // cast yields Integer.MAX_VALUE.
            int duration = (int) (Math.abs(translate) / animationParams.viewHeight * MAX_ANIMATION_DURATION);

            ObjectAnimator animator = ObjectAnimator.ofFloat(view, animationParams.property, pointerState.limit);
            animator.setDuration(Math.max(duration, MIN_ANIMATION_DURATION));
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(this);

            return animator;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Only the end callback changes state; start, cancel, repeat and update do nothing.
            setTouchHandler(downHandler);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }


        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {

        }
    }

    public OverScrollRecyclerView(Context context) {
        this(context, null);
    }

    public OverScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHandlers();
    }

    private void initHandlers() {
        springBackHandler = new SpringBackHandler();
        moveHandler = new MoveHandler();
        downHandler = new DownHandler();

        // Assigned directly, so no onHandlerChanged runs during construction.
        touchHandler = downHandler;
        bindTouchListener();
    }

    public void bindTouchListener() {
        recyclerView.setOnTouchListener(this);
        // Turns off the platform edge glow while the custom over-scroll is active; unbinding turns
        // it back on.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void unbindTouchListener() {
        recyclerView.setOnTouchListener(null);
        recyclerView.setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinding on attach restores the listener that detaching removed.
        bindTouchListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbindTouchListener();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only move, up and cancel are routed; down and pointer actions return false and reach the
        // list untouched. A true result consumes the event, so the list's own touch handling is
        // skipped.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return touchHandler.onMove(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return touchHandler.onRelease(event);
        }
        return false;
    }


}
