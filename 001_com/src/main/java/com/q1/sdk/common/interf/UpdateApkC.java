/*
 * Model and presenter interfaces of the APK update dialog; the presenter fetches the APK's length
 * from its url, loads config, and ties a DownloadManager to a download url and file path for
 * status updates.
 */
package com.q1.sdk.common.interf;

import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.ui.base.IBaseModel;

/**
 * Contract of the APK update dialog.
 */
public interface UpdateApkC {

    interface M extends IBaseModel {
    }

    interface P {

        void getApkLength(String apkUrl);

        void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String downloadUrl, String filePath);

        void getConfigData(Object whichSdk);
    }
}
