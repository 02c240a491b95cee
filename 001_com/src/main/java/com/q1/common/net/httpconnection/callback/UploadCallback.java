/*
 * A response callback with an extra hook for upload progress.
 */
package com.q1.common.net.httpconnection.callback;

import com.q1.common.net.callback.ResponseCallback;

public interface UploadCallback<T> extends ResponseCallback<T> {
    void onProgressUpload(int progress);
}
