/*
 * Gets the bytes transferred so far and the body's reported length.
 */
package com.q1.common.net.okhttp.body;

public interface ProgressListener {
    void onProgress(long bytes, long contentLength);
}
