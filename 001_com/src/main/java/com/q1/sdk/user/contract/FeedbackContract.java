/*
 * Declares an empty model and an empty presenter generic in K; any methods come only from the base
 * interfaces.
 */
package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * @description: 我要反馈UI的Model和Presenter
 */
public interface FeedbackContract {
    interface FeedbackModel extends IBaseModel {

    }

    interface FeedbackPresenter<K> extends IBasePresenter<K> {

    }

}
