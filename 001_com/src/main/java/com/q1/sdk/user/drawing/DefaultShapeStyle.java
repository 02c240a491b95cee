/*
 * Supplies concrete drawing rules for ShapeStyle: a square outline with a tab on top and a notch
 * on the left, white frame and highlight strokes, a translucent black shadow paint, and two random
 * placement rules. Every method first asks PatchProxy through patchRedirect5, and when the proxy
 * reports the call as supported it returns that result instead of running its own body.
 */
package com.q1.sdk.user.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Random;

public class DefaultShapeStyle extends ShapeStyle {
    public static ChangeQuickRedirect patchRedirect5;

    /**
     * Pixel gap that createPosition keeps between the shape and the edges of the area.
     */
    public static final int MARGIN = 30;

    public DefaultShapeStyle(Context context) {
        super(context);
    }

    @Override
    public Paint createPaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 2258, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        return new Paint();
    }

    @Override
    public Paint createShadowPaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect5, false, 2257, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        // An alpha of 165 out of 255 leaves the black shadow about 65 percent opaque.
        paint.setAlpha(165);
        return paint;
    }

    @Override
    public Path createPath(int width) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width)}, this, patchRedirect5, false, 2254, new Class[]{Integer.TYPE}, Path.class);
        if (result.isSupported) {
            return (Path) result.result;
        }
        // The outline is measured in units of one fifth of the width, so a width of 100 gives a
        // size of 20.
        int size = (int) (width / 5f);

        Path path = new Path();

        // Traced for width 100: the path starts at (0,20), rises into a tab spanning x 40 to 60 up
        // to y 0, and runs on to (100,20) and down to (100,100). It then returns to (0,100) and
        // cuts a 20 by 20 notch inward between y 50 and 70, and close returns it to (0,20).
        path.moveTo(0, size);

        path.rLineTo(width / 2.5f, 0);
        path.rLineTo(0, -size);
        path.rLineTo(size, 0);

        path.rLineTo(0, size);
        path.rLineTo(size * 2, 0);
        path.rLineTo(0, size * 4);

        path.rLineTo(-size * 5, 0);
        path.rLineTo(0, -size * 1.5f);

        path.rLineTo(size, 0);

        path.rLineTo(0, -size);

        path.rLineTo(-size, 0);

        path.close();

        return path;
    }

    @Override
    public Point2 createPosition(int width, int height, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(size)}, this, patchRedirect5, false, 2255, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Point2.class);
        if (result.isSupported) {
            return (Point2) result.result;
        }
        Random random = new Random();

        // x is first drawn from 0 to width-size-30 and then raised to at least size+30. For width
        // 300 and size 60, nextInt(211) gives 0 to 210, which clamps to 90 to 210. Random.nextInt
        // throws IllegalArgumentException unless width-size-29 is positive.
        int x = random.nextInt(width - size - MARGIN + 1);

        if (x < size + MARGIN) {
            x = size + MARGIN;
        }

        // y falls between 0 and height-size-30 and is raised to at least 30. For height 150 and
        // size 60, the result lies between 30 and 60.
        int y = random.nextInt(height - size - MARGIN + 1);

        if (y < MARGIN) {
            y = MARGIN;
        }

        return new Point2(x, y);
    }

    @Override
    public void drawHighlight(Canvas canvas, Path path) {
        if (PatchProxy.proxy(new Object[]{canvas, path}, this, patchRedirect5, false, 2259, new Class[]{Canvas.class, Path.class}, Void.TYPE).isSupported) {
            return;
        }

        Paint paint = new Paint();

        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setPathEffect(new CornerPathEffect(0));

        // Strokes a copy of the path in white at 2 pixels wide. A CornerPathEffect radius of 0
        // keeps the corners sharp.
        canvas.drawPath(new Path(path), paint);
    }

    @Override
    public void drawFrame(Canvas canvas, Path path) {
        if (PatchProxy.proxy(new Object[]{canvas, path}, this, patchRedirect5, false, 2260, new Class[]{Canvas.class, Path.class}, Void.TYPE).isSupported) {
            return;
        }

        Paint paint = new Paint();

        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new CornerPathEffect(0));

        // The frame uses a thinner 1 pixel white stroke and draws directly on the given path.
        canvas.drawPath(path, paint);
    }

    @Override
    public Point2 nextPosition(int width, int height, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(size)}, this, patchRedirect5, false, 2256, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Point2.class);
        if (result.isSupported) {
            return (Point2) result.result;
        }
        Random random = new Random();

        // Unlike createPosition, no margin applies here. x ranges over 0 to width-size and y over
        // 0 to height-size, so a shape of that size stays inside the area.
        int x = random.nextInt(width - size + 1);
        int y = random.nextInt(height - size + 1);

        if (y < 0) {
            y = 0;
        }

        return new Point2(x, y);
    }
}
