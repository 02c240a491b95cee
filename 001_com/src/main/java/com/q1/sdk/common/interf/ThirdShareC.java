/*
 * Groups the model, view and presenter interfaces of the share dialog. The model and view declare
 * nothing of their own. The presenter loads config for a ThirdShareInfo and has four share
 * actions, named by target app and by friends or zone, each taking an activity and the
 * ThirdShareInfo.
 */
package com.q1.sdk.common.interf;

import android.app.Activity;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.entity.ThirdShareInfo;

/**
 * Contract of the share dialog.
 */
public interface ThirdShareC {

    interface M extends IBaseModel {
    }

    interface V {
    }

    interface P {

        void getConfigData(ThirdShareInfo shareInfo);

        void doWxShareFriends(Activity activity, ThirdShareInfo shareInfo);

        void doWxShareZone(Activity activity, ThirdShareInfo shareInfo);

        void doQqShareFriends(Activity activity, ThirdShareInfo shareInfo);

        void doQqShareZone(Activity activity, ThirdShareInfo shareInfo);
    }
}
