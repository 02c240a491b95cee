/*
 * Draws a 270-degree orange arc that moves on 10 degrees about every 16 ms while started. start
 * and stop flip a flag and ask for a redraw, and onDraw schedules its own next frame only while
 * the flag is set.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc shown while a request runs.
 */
public class RotateLoading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isStart;
    private int angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF8A00"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        isStart = true;
        invalidate();
    }

    public void stop() {
        isStart = false;
        invalidate();
    }

    public boolean isStart() {
        return isStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }
        float inset = paint.getStrokeWidth();
        // Insets the arc by the stroke width so the thick line stays inside the view's bounds.
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(rect, angle, 270, false, paint);
        // The modulo keeps the angle in 0..350; for example, 350 + 10 wraps to 0.
        angle = (angle + 10) % 360;
        // After stop no further frame is scheduled, because the early return above skips this
        // line.
        postInvalidateDelayed(16);
    }
}
