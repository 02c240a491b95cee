package com.q1.sdk.callback;

/**
 * Progress and outcome of a file download, by the file's name.
 */
public interface DownloadFileCallback {

    void onSuccess(String absoluteFilePath);

    void onFailure(String absoluteFilePath, Throwable e);

    void onProgressUpdate(String absoluteFilePath, int progress);
}
