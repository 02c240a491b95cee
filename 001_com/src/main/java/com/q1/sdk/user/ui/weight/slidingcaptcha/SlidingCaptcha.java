/*
 * Stacks a PuzzleView 150dp tall above a SeekBar whose 0 to 1000 progress becomes a 0 to 1
 * fraction that moves the piece across the picture. Pressing the slider stores the start time.
 * Releasing it runs check, which asks the PuzzleView whether the piece is within tolerance of the
 * hole and reports either the drag time or the running failure count to the listener. The
 * ShapeStyle picks the hole on the first draw after a reset, once the view has a size.
 */
package com.q1.sdk.user.ui.weight.slidingcaptcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.q1.sdk.user.drawing.AnimationCallback;
import com.q1.sdk.user.drawing.DefaultShapeStyle;
import com.q1.sdk.user.drawing.DensityUtils;
import com.q1.sdk.user.drawing.Point2;
import com.q1.sdk.user.drawing.ShapeStyle;

/**
 * A slide puzzle: a piece cut from a picture must be slid into its hole with the slider. On
 * release the listener hears onTimeout(elapsed ms) when the piece fits and onProgress(failures)
 * when it does not; refresh() places a new hole.
 */
public class SlidingCaptcha extends LinearLayout {

    public final PuzzleView puzzleView;
    public final SeekBar seekBar;
    public AnimationCallback captchaListener;
    /**
     * Counts failures since construction; refresh does not reset it.
     */
    public int failCount;
    /**
     * Uptime in ms at the start of the current drag; it is subtracted on release to give the time
     * reported on success.
     */
    public long dragStart;

    public SlidingCaptcha(Context context) {
        this(context, null);
    }

    public SlidingCaptcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzleView = new PuzzleView(context, new DefaultShapeStyle(context));
        addView(puzzleView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 150)));
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzleView.setProgress(progress / 1000f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragStart = SystemClock.uptimeMillis();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                check();
            }
        });
    }

    public void setCaptchaListener(AnimationCallback listener) {
        this.captchaListener = listener;
    }

    private void check() {
        if (captchaListener == null) {
            // Without a listener nothing is checked or counted.
            return;
        }
        if (puzzleView.fits()) {
            captchaListener.onTimeout(SystemClock.uptimeMillis() - dragStart);
        } else {
            failCount++;
            captchaListener.onProgress(failCount);
        }
    }

    /**
     * Places a new hole and puts the piece back at the start.
     */
    public void refresh() {
        // Moving the slider to 0 fires onProgressChanged, which puts the piece back at the left.
        // reset then clears the hole so the next draw chooses a new one.
        seekBar.setProgress(0);
        puzzleView.reset();
    }

    /**
     * Draws the picture, the hole and the piece at the slider's position.
     */
    public static class PuzzleView extends View {
        public final ShapeStyle style;
        public final Paint backgroundPaint = new Paint();
        public final Paint piecePaint = new Paint();
        public Point2 hole;
        public int pieceSize;
        public float progress;

        public PuzzleView(Context context, ShapeStyle style) {
            super(context);
            this.style = style;
            piecePaint.setColor(Color.parseColor("#F47A22"));
        }

        public void reset() {
            hole = null;
            progress = 0;
            invalidate();
        }

        public void setProgress(float progress) {
            this.progress = progress;
            invalidate();
        }

        public int pieceX() {
            // Left edge of the piece in pixels: width 600 and height 150 give pieceSize 50, and
            // progress 0.5 gives 0.5 * 550 = 275.
            return (int) (progress * (getWidth() - pieceSize));
        }

        public boolean fits() {
            // Only x is compared, since the piece is drawn at the hole's y. The tolerance is
            // pieceSize / 10 but at least 6px, so pieceSize 50 allows 6px either side. Before the
            // first draw the hole is null and this is false.
            return hole != null && Math.abs(pieceX() - hole.x) <= Math.max(6, pieceSize / 10);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            // Recomputed on every draw so it follows size changes: one third of the shorter side.
            pieceSize = Math.min(width, height) / 3;
            if (hole == null) {
                hole = style.createPosition(width, height, pieceSize);
            }
            // The picture: stripes in two blues.
            for (int i = 0; i * 40 < width; i++) {
                backgroundPaint.setColor(i % 2 == 0 ? Color.parseColor("#2D7BF4") : Color.parseColor("#6FB1FF"));
                canvas.drawRect(i * 40, 0, i * 40 + 40, height, backgroundPaint);
            }
            Path shape = style.createPath(pieceSize);
            // save and restore keep each translate from shifting the next drawing. The hole is
            // drawn at its own position and the piece at pieceX on the same row.
            canvas.save();
            canvas.translate(hole.x, hole.y);
            canvas.drawPath(shape, style.createShadowPaint());
            style.drawFrame(canvas, shape);
            canvas.restore();
            canvas.save();
            canvas.translate(pieceX(), hole.y);
            canvas.drawPath(shape, piecePaint);
            style.drawHighlight(canvas, shape);
            canvas.restore();
        }
    }
}
