/*
 * Declares an empty model and a presenter whose one method takes an Activity and a MapInfo; it is
 * the only contract here that passes an Activity in.
 */
package com.q1.sdk.user.contract;

import android.app.Activity;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.MapInfo;

/**
 * @description: 浏览地图的页面
 */
public interface MapContract {

    interface MapModel extends IBaseModel {

    }

    interface MapPresenter<K> extends IBasePresenter<K> {
        void navigateToMap(Activity context, MapInfo mMapInfo);
    }

}
