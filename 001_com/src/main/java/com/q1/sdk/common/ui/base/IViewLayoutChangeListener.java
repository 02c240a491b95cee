package com.q1.sdk.common.ui.base;

/**
 * Told when an SDK dialog has come on screen, so floating views can be put back on top.
 */
public interface IViewLayoutChangeListener {

    void onDialogShow();
}
