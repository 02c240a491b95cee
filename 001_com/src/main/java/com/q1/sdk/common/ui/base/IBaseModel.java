package com.q1.sdk.common.ui.base;

/**
 * Marker of the models that a BasePresenter creates.
 */
public interface IBaseModel {
}
