/*
 * Holds one content view and shows or hides its holder child to match the row's open state.
 * onInterceptTouchEvent takes any horizontal drag longer than the touch slop away from the
 * children. onTouchEvent then compares the release point with downX: it opens on a leftward drag
 * and closes on a rightward one. setStatus keeps the holder's visibility in step with status and
 * calls the listener only when the status changes.
 */
package com.q1.sdk.user.ui.weight.slidinglist;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.q1.sdk.user.R;

/**
 * A list row that shows its delete area (the view with id holder) after a swipe to the left and
 * hides it after a swipe to the right. The listener hears status 2 when the row opens and 0 when
 * it closes.
 */
public class SlideView extends FrameLayout {
    public static final int STATUS_CLOSED = 0;
    public static final int STATUS_OPENED = 2;

    public View contentView;
    public View deleteView;
    public OnSlideListener slideListener;
    /**
     * When false, open does nothing and the row is closed at once.
     */
    public boolean showDelete = true;
    public int status = STATUS_CLOSED;
    /**
     * X of the last ACTION_DOWN. Both touch methods set it, because after interception
     * onTouchEvent never sees the down event.
     */
    public float downX;
    public final int touchSlop;

    /**
     * Hears a row open (status 2) or close (status 0).
     */
    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    public SlideView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        removeAllViews();
        contentView = view;
        addView(view);
        deleteView = view.findViewById(R.id.holder);
        if (deleteView != null) {
            // The delete area starts hidden.
            deleteView.setVisibility(View.GONE);
        }
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.slideListener = listener;
    }

    public void setIsShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        if (!showDelete) {
            close();
        }
    }

    /**
     * Closes the row.
     */
    public void close() {
        setStatus(STATUS_CLOSED);
    }

    public void open() {
        if (showDelete) {
            setStatus(STATUS_OPENED);
        }
    }

    private void setStatus(int newStatus) {
        if (deleteView != null) {
            deleteView.setVisibility(newStatus == STATUS_OPENED ? View.VISIBLE : View.GONE);
        }
        // Visibility is set on every call, but the listener hears only real changes, so closing a
        // closed row is silent.
        if (status != newStatus) {
            status = newStatus;
            if (slideListener != null) {
                slideListener.onSlide(this, newStatus);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getX() - downX;
                // A drag within the slop changes nothing. With a slop of 16px, dx = -40 opens the
                // row and dx = 10 leaves it as it is.
                if (dx < -touchSlop) {
                    open();
                } else if (dx > touchSlop) {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
