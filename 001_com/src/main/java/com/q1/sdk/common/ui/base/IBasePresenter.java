package com.q1.sdk.common.ui.base;

/**
 * Presenter contract of a page; K is the type of the data the page hands in to fill itself.
 */
public interface IBasePresenter<K> {

    /**
     * Loads the page's data; data may be null.
     */
    void getConfigData(K data);
}
