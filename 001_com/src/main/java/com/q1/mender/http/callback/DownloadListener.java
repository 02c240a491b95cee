/*
 * Receives progress values from IHttpClient.download while it runs.
 */
package com.q1.mender.http.callback;

public interface DownloadListener {
  void onProgressUpdate(int progress);
}
