/*
 * Keeps a single process-wide IViewLayoutChangeListener slot; the nested holder class creates the
 * one instance on first access to it, and the getter returns whatever listener was set last, or
 * null before any set.
 */
package com.q1.sdk.common.ui;

import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;

public class ViewLayoutManager {
    public IViewLayoutChangeListener mViewLayoutChangeListener;

    public static class SingletonHolder {
        public static ViewLayoutManager instance = new  ViewLayoutManager();
    }

    private ViewLayoutManager() {

    }

    /**
     * 获取管理器
     */
    public static ViewLayoutManager getInstance() {
        return SingletonHolder.instance;
    }

    public IViewLayoutChangeListener getViewLayoutChangeListener() {
        return mViewLayoutChangeListener;
    }

    public void setViewLayoutChangeListener(IViewLayoutChangeListener viewLayoutChangeListener) {
        mViewLayoutChangeListener = viewLayoutChangeListener;
    }
}
