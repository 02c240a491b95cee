package com.q1.sdk.user.contract;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * description： 头像界面，包括头像审核结果界面UI，为模块分解后的一个 UI 层接口类
 */
public interface AvatarContract {
    interface AvatarModel extends IBaseModel {
    }

    interface AvatarPresenter<K> extends IBasePresenter<K> {
        /**
         * Upload takes the picture, its path and a completion flag. Select and cancel report the
         * picker outcome.
         */
        void uploadAvatar(String pic, String avatarPath, boolean isComplete);
        void onAvatarSelected(String path);
        void onAvatarCancel();
    }
}
