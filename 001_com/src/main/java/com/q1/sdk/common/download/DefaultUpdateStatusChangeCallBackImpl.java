/*
 * No-op listener for every download and install event; DownloadManager falls back to it when no
 * listener is set, so events are silently ignored.
 */
package com.q1.sdk.common.download;

public class DefaultUpdateStatusChangeCallBackImpl implements OnUpdateStatusChangeListener {
    @Override
    public void onDownloadCompleted() {

    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadCancel() {

    }

    @Override
    public void onInstallStart() {

    }
}
