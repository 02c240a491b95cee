/*
 * Defines the strategy a shape drawing follows. Subclasses must supply the main and shadow paints,
 * the outline for a given width and the first placement rule, while frame and highlight drawing do
 * nothing by default. nextPosition reuses createPosition unless a subclass overrides it with a
 * different rule for later placements.
 */
package com.q1.sdk.user.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public abstract class ShapeStyle {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Context given at construction and returned unchanged by getContext.
     */
    public Context context;


    public ShapeStyle(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
    /**
     * @description 创建笔
     */
    public abstract Paint createPaint();

    /**
     * @description 创建光效笔
     */
    public abstract Paint createShadowPaint();

    /**
     * @description 创建形状
     */
    public abstract Path createPath(int width);

    /**
     * @description 如何定位位置
     */
    public abstract Point2 createPosition(int width, int height, int size);

    /**
     * @description 绘制边框
     */
    public void drawFrame(Canvas canvas, Path path) {

    }

    /**
     * @description 设置绘制位置
     */
    public Point2 nextPosition(int width, int height, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(size)}, this, patchRedirect, false, 2253, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Point2.class);
        if (result.isSupported) {
            return (Point2) result.result;
        }
        // Falls back to the first placement rule when PatchProxy does not report the call as
        // supported.
        return createPosition(width, height, size);
    }

    /**
     * @description 绘制高亮
     */
    public void drawHighlight(Canvas canvas, Path path) {

    }
}
