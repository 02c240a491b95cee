/*
 * Groups the model, view and presenter interfaces of the map navigation dialog; only the presenter
 * declares methods, one to load config for a MapInfo and one to open a map app from an activity.
 */
package com.q1.sdk.common.interf;

import android.app.Activity;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.ui.base.IBaseModel;

/**
 * Contract of the map navigation dialog.
 */
public interface ThirdMapC {

    interface M extends IBaseModel {
    }

    interface V {
    }

    interface P {

        void goIntent(Activity activity, MapInfo mapInfo);

        void getConfigData(MapInfo mapInfo);
    }
}
