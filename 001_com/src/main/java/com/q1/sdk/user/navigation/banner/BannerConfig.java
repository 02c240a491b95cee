/*
 * Holds the layout and style settings of a banner carousel: indicator size, margins and padding,
 * point transparency and drawables, caption text style, page count, animation duration and the
 * current index. Every setting is a public int or a colour string, reachable directly, through
 * get/set pairs, or through with-methods that return this so calls can be chained. copy() builds a
 * second instance through the copy constructor, field by field. Since all fields are primitives or
 * an immutable String, changes to the copy leave the original unchanged.
 */
package com.q1.sdk.user.navigation.banner;

import android.view.Gravity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;

public class BannerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int pointGravity = 0;// 底部点的位置
    public int indicatorWidth = 120;
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    public int indicatorHeight = 60;
    public int selectedWidth = 60;
    public int paddingStart = 5;
    public int paddingEnd = 5;
    public int paddingTop = 5;
    public int paddingBottom = 5;

    public int indexGravity = 0;// 页签显示控制
    public int indexMargin = 0;

    public int alpha = 80;// 点的透明度
    public int selectedAlpha = 100;

    public int textSize = 13;// banner标题大小
    /**
     * Holds a colour resource id, not an ARGB value, so whoever reads it must resolve it through
     * resources before drawing.
     */
    public int pointColor = android.R.color.white;
    public int textColor = 0;// 不设置
    public int textMarginLeft = 0;// banner标题的边距
    public int textMarginRight = 0;
    public int textMarginTop = 8;
    public int textMarginBottom = 8;


    public int selectedDrawable = R.drawable.selector_banner_point;// 底部点的颜色设置
    /**
     * Field initializers run in order, so this starts equal to the default selectedDrawable; a
     * later setSelectedDrawable does not carry over, and the two then differ.
     */
    public int unselectedDrawable = selectedDrawable;
    public int indicatorSpacing = 4;
    public int maxWidth = 4;
    public int gravity = Gravity.CENTER;//轮播图标题显示配置
    /**
     * Kept as a colour string rather than an int, so it is parsed wherever it is used; the copy
     * constructor shares the same String, which is immutable.
     */
    public String backgroundColor = "#33aaaaaa";
    public int pageCount = 3;
    /**
     * Defaults to 300 here, while BannerScroller starts at 800; a page animation uses whatever
     * value is handed to BannerScroller.attachToPager.
     */
    public int duration = 300;
    /**
     * No initializer, so a new config starts at index 0.
     */
    public int currentIndex;


    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getIndicatorSpacing() {
        return indicatorSpacing;
    }

    public void setIndicatorSpacing(int indicatorSpacing) {
        this.indicatorSpacing = indicatorSpacing;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public void setSelectedDrawable(int selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public int getUnselectedDrawable() {
        return unselectedDrawable;
    }

    public void setUnselectedDrawable(int unselectedDrawable) {
        this.unselectedDrawable = unselectedDrawable;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * No range check; zero or negative counts are stored as given.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public void setSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPointGravity() {
        return pointGravity;
    }

    public int getIndexGravity() {
        return indexGravity;
    }

    public void setIndexGravity(int indexGravity) {
        this.indexGravity = indexGravity;
    }

    public int getIndexMargin() {
        return indexMargin;
    }

    /**
     * Sets indexMargin, not any index; currentIndex has its own setter.
     */
    public void setIndexMargin(int index) {
        this.indexMargin = index;
    }

    /**
     * Mutates and returns this same instance, not a copy, so chaining on a shared config changes
     * it for every holder; call copy() first to keep the original.
     */
    public BannerConfig withIndexGravity(int gravity) {
        this.indexGravity = gravity;
        return this;
    }
    public BannerConfig withIndexMargin(int margin) {
        this.indexMargin = margin;
        return this;
    }

    /**
     * 点的位置
     */
    public BannerConfig withPointGravity(int pointGravity) {
        this.pointGravity = pointGravity;
        return this;
    }

    /**
     * Like withIndexGravity, this changes the receiver itself and returns it for chaining.
     */
    public BannerConfig withIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        return this;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setPointGravity(int pointGravity) {
        this.pointGravity = pointGravity;
    }

    public BannerConfig withIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        return this;
    }

    public BannerConfig withSelectedWidth(int selectedWidth) {
        this.selectedWidth = selectedWidth;
        return this;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getSelectedAlpha() {
        return selectedAlpha;
    }

    public void setSelectedAlpha(int selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextMarginLeft() {
        return textMarginLeft;
    }

    public void setTextMarginLeft(int textMarginLeft) {
        this.textMarginLeft = textMarginLeft;
    }

    public int getTextMarginRight() {
        return textMarginRight;
    }

    public void setTextMarginRight(int textMarginRight) {
        this.textMarginRight = textMarginRight;
    }

    public int getTextMarginTop() {
        return textMarginTop;
    }

    public void setTextMarginTop(int textMarginTop) {
        this.textMarginTop = textMarginTop;
    }

    public int getTextMarginBottom() {
        return textMarginBottom;
    }

    public void setTextMarginBottom(int textMarginBottom) {
        this.textMarginBottom = textMarginBottom;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only stores the value; nothing here checks it against pageCount or moves a pager.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Stored only; nothing in this class applies the duration to an animation.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Leaves every field at the initializer values declared above.
     */
    public BannerConfig() {
    }

    /**
     * Copies all 32 instance fields one by one, after the initializers have already run. A field
     * added to the class must be added here too, or copies will silently fall back to its default.
     * A null data throws NullPointerException on the first read.
     */
    public BannerConfig(BannerConfig data) {
        pointGravity = data.pointGravity;
        indicatorWidth = data.indicatorWidth;
        selectedWidth = data.selectedWidth;
        indicatorHeight = data.indicatorHeight;

        indexMargin = data.indexMargin;
        indexGravity = data.indexGravity;
        alpha = data.alpha;
        marginBottom = data.marginBottom;
        marginTop = data.marginTop;
        marginLeft = data.marginLeft;
        marginRight = data.marginRight;

        duration = data.duration;
        pageCount = data.pageCount;
        paddingBottom = data.paddingBottom;
        paddingTop = data.paddingTop;
        paddingStart = data.paddingStart;
        paddingEnd = data.paddingEnd;
        textColor = data.textColor;
        pointColor = data.pointColor;

        selectedAlpha = data.selectedAlpha;
        textSize = data.textSize;
        textMarginBottom = data.textMarginBottom;
        textMarginLeft = data.textMarginLeft;
        textMarginRight = data.textMarginRight;
        textMarginTop = data.textMarginTop;
        maxWidth = data.maxWidth;
        indicatorSpacing = data.indicatorSpacing;
        selectedDrawable = data.selectedDrawable;
        unselectedDrawable = data.unselectedDrawable;
        backgroundColor = data.backgroundColor;
        gravity = data.gravity;
        currentIndex = data.currentIndex;
    }

    /**
     * Unless PatchProxy supplies a result, returns a new instance built by the copy constructor,
     * so the two configs can then be changed independently.
     */
    public BannerConfig copy(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2186,
                new Class[0], BannerConfig.class);
        if (result.isSupported) {
            return (BannerConfig) result.result;
        }
        return new BannerConfig(this);
    }

}
