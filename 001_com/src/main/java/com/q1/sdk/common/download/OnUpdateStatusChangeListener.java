package com.q1.sdk.common.download;

/**
 * Progress of an APK download and install.
 */
public interface OnUpdateStatusChangeListener {

    void onDownloadStart();

    void onDownloading(int progress);

    void onDownloadCompleted();

    void onDownloadCancel();

    void onInstallStart();
}
