/*
 * Callbacks for a file transfer: progress, success, failure, pause and cancel.
 */
package com.q1.sdk.apm.work;

public interface FileTransferListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed(String msg);

    void onPaused();

    void onCanceled();
}
