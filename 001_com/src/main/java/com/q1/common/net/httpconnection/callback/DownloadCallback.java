package com.q1.common.net.httpconnection.callback;

/** Outcome of a download; progress in percent. */
public interface DownloadCallback extends com.q1.mender.http.callback.DownloadCallback {
}
