/*
 * A horizontal progress bar drawn straight onto a Canvas: a rounded outline, a rounded fill whose
 * length grows with progress, a percentage label centred on the fill's end, and a bitmap placed at
 * the fill's right edge. Sizes and colours start from field defaults that layout attributes can
 * override in initDefStyleAttr. That runs before the paints are built, so the paints pick up the
 * overridden colours and text size. onMeasure records the width onDraw lays out against, and
 * setProgress updates the value and label, then requests a redraw.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.core.R;

import java.text.DecimalFormat;

public class HProgressBar extends View {
    /**
     * Passed to the PatchProxy.proxy check at the top of methods here; when it reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String TAG = "HProgressBar";
    /**
     * Stroke paint for the outline, one pixel wide in the outline colour.
     */
    public Paint mOutLinePaint;
    public Paint mProgressPaint;
    /**
     * Centre-aligned text paint for the percentage label; drawBox also hands it to drawBitmap.
     */
    public Paint mTextPaint;
    /**
     * 外部边框颜色
     */
    public int mProgress_outline_color = 0xff289ee3;
    /**
     * 进度条颜色
     */
    public int mProgress_color = 0xff289ee3;
    /**
     * 游戏盾图标颜色
     */
    public int mProgress_circle_color = 0xffd1f4de;
    /**
     * 进度文字颜色
     */
    public int mProgress_text_color = 0xffffffff;
    /**
     * 进度文字背景颜色
     */
    public int mProgress_text_bg_color = 0x50ffffff;
    /**
     * 游戏盾高度
     */
    public float mProgress_circle_height = 56;
    /**
     * 进度条高度
     */
    public float mProgress_height = 96;
    /**
     * 进度条中进度条明细的高度、
     */
    public float mProgress_bar_height = 90;
    /**
     * 进度文字居中高度
     */
    public float mProgress_text_height = 35;
    /**
     * 背景左右间距
     */
    public float mProgress_text_paddingH = 25;
    /**
     * 背景上下间距
     */
    public float mProgress_text_paddingV = 0;
    /**
     * 进度文字大小
     */
    public float mProgress_text_size = 25;
    /**
     * 最大进度条长度，
     */
    public float mMaxProgress = 100;
    /**
     * 进度条长度
     */
    public volatile float mProgress_progress_bar = 0;
    /**
     * 进度显示
     */
    public String mText = "0%";

    public HProgressBar(Context context) {
        this(context, null);
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Order matters: attributes are read first so the paint setters and the bitmap use the
        // final values; the bitmap height is cached for vertical centring in onDraw.
        initDefStyleAttr(attrs);
        setOutLinePaint();
        setProgressPaint();
        setTextPaint();
        leafBitmap = BitmapFactory
                .decodeResource(context.getResources(), R.mipmap.icon_fail);
        bitmapHeight = leafBitmap.getHeight();
    }

    /**
     * 初始化默认属性
     */
    private void initDefStyleAttr(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1385, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HProgress);
        mProgress_outline_color = ta.getColor(R.styleable.HProgress_hProgress_outline_color, mProgress_outline_color);
        mProgress_color = ta.getColor(R.styleable.HProgress_hProgress_color, mProgress_color);
        mProgress_circle_color = ta.getColor(R.styleable.HProgress_hProgress_circle_color, mProgress_circle_color);
        mProgress_text_color = ta.getColor(R.styleable.HProgress_hProgress_text_color, mProgress_text_color);
        mProgress_text_bg_color = ta.getColor(R.styleable.HProgress_hProgress_text_bg_color, mProgress_text_bg_color);
        // getDimension returns pixels and the int cast truncates, e.g. 56.7 px becomes 56;
        // progress and maximum are read as integers.
        mProgress_circle_height = (int) ta.getDimension(R.styleable.HProgress_hProgress_circle_height, mProgress_circle_height);
        mProgress_height = (int) ta.getDimension(R.styleable.HProgress_hProgress_height, mProgress_height);
        mProgress_bar_height = (int) ta.getDimension(R.styleable.HProgress_hProgress_bar_height, mProgress_bar_height);
        mProgress_text_height = (int) ta.getDimension(R.styleable.HProgress_hProgress_text_height, mProgress_text_height);
        mProgress_text_size = (int) ta.getDimension(R.styleable.HProgress_hProgress_text_size, mProgress_text_size);
        mProgress_text_paddingH = (int) ta.getDimension(R.styleable.HProgress_hProgress_text_paddingH, mProgress_text_paddingH);
        mProgress_text_paddingV = (int) ta.getDimension(R.styleable.HProgress_hProgress_text_paddingV, mProgress_text_paddingV);
        mProgress_progress_bar = ta.getInteger(R.styleable.HProgress_hProgress_progress_bar, (int) mProgress_progress_bar);
        mMaxProgress = ta.getInteger(R.styleable.HProgress_hProgress_maxProgress, (int) mMaxProgress);
        ta.recycle();
    }

    /**
     * 外边框画笔
     */
    private void setOutLinePaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOutLinePaint = new Paint();
        mOutLinePaint.setColor(mProgress_outline_color);
        mOutLinePaint.setAntiAlias(true);
        mOutLinePaint.setStrokeWidth(1);
        mOutLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 进度条画笔
     */
    private void setProgressPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressPaint = new Paint();
        mProgressPaint.setColor(mProgress_color);
        mProgressPaint.setAntiAlias(true);
    }

    /**
     * 文字画笔
     */
    private void setTextPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTextPaint = new Paint();
        mTextPaint.setColor(mProgress_text_color);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mProgress_text_size);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mProgress_text_size);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1386, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec size whatever its mode, while height is fixed at text
        // height plus circle height, 35 + 56 = 91 px with the defaults, so layout_height has no
        // effect.
        mProgressWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(mProgressWidth, (int) (mProgress_text_height + mProgress_circle_height));
    }

    /**
     * 显示进度条
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1387, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        Rect mTextBound = new Rect();
        mTextPaint.getTextBounds(String.valueOf(getProgress()), 0, String.valueOf(getProgress()).length(), mTextBound);

        // With the defaults oHeight = (56 - 96) / 2 = -20 and oHeight2 = (96 - 90) / 2 = 3.
        float oHeight = (mProgress_circle_height - mProgress_height) / 2L;
        float oHeight2 = (mProgress_height - mProgress_bar_height) / 2L;

        float left2 = 0L + oHeight2;
        // Travel length of the fill beyond its minimum: the fill always spans at least
        // mProgress_bar_height and gains progess * progress / max on top. For width 600 this is
        // 600 - 6 - 90 = 504, and at 50 of 100, xPosition = 3 + 45 + 252 = 300.
        float progess = mProgressWidth - left2 * 2L - mProgress_bar_height;
        float xPosition = left2 + +mProgress_bar_height / 2L + progess * getProgress() / mMaxProgress;

        // The outline is 600 by 96 - 20 = 76 px in that example.
        RectF mWholeLineRectF = new RectF(0L, 0L, mProgressWidth - 0L, mProgress_height + oHeight);
        canvas.drawRoundRect(mWholeLineRectF, mProgress_height / 2L, mProgress_height / 2L, mOutLinePaint);
        //画进度条
        RectF currentProgressRectF = new RectF(left2,
                oHeight2,
                left2 + +mProgress_bar_height + progess * getProgress() / mMaxProgress,
                oHeight2 + mProgress_bar_height + oHeight);
        canvas.drawRoundRect(currentProgressRectF, mProgress_bar_height / 2L, mProgress_height / 2L, mProgressPaint);
        //画进度百分比文字
        mTextPaint.getTextBounds(mText, 0, mText.length(), new Rect());
        // The label is centred horizontally on xPosition, the middle of the fill's rounded end,
        // with its baseline at mProgress_height / 2 (48 px with the defaults).
        canvas.drawText(mText, xPosition, mProgress_height / 2L, mTextPaint);

        // rawX is the fill's right edge (345 in the example); rawY centres the bitmap in the fill
        // height, (90 - bitmapHeight - 20) / 2 + 3.
        int rawX = (int) (left2 + mProgress_bar_height + progess * getProgress() / mMaxProgress);
        int rawY = (int) ((mProgress_bar_height - bitmapHeight + oHeight) / 2 + oHeight2);

        if (rawX > mProgressWidth - 0L - 30) {
            drawBox(canvas, (int) (rawX + 0L), rawY);
        } else {
            drawBox(canvas, rawX, rawY);
        }
    }

    /**
     * 进度
     */
    public int getProgress() {
        // Truncates the stored float to an int.
        return (int) mProgress_progress_bar;
    }

    /**
     * 进度
     */
    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 1389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values above mMaxProgress are ignored and the old progress stays; values below zero are
        // accepted.
        if (progress > mMaxProgress) {
            return;
        }
        mProgress_progress_bar = progress;
        // DecimalFormat "0%" multiplies by 100 and rounds, so 37 of 100 gives "37%" and 1 of 3
        // gives "33%".
        mText = new DecimalFormat("0%").format(mProgress_progress_bar / mMaxProgress);
        // postInvalidate can be called from any thread; onDraw then re-reads the volatile
        // progress.
        postInvalidate();
    }

    /**
     * 画图标
     */
    public void drawBox(Canvas canvas, int left, int top) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top)}, this, changeQuickRedirect, false, 1388, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Draws the bitmap unscaled with its top-left corner at (left, top) in pixels.
        canvas.drawBitmap(leafBitmap, left, top, mTextPaint);
    }

    /**
     * 最大进度条长度
     */
    public int mProgressWidth;
    /**
     * 图片高度
     */
    public int bitmapHeight;

    /**
     * Decoded once in the constructor and reused on every draw.
     */
    public Bitmap leafBitmap;
}
