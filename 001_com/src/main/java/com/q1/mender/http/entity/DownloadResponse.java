/*
 * An HttpResponse for a download that also carries the DownloadListener given for it.
 */
package com.q1.mender.http.entity;

import com.q1.mender.http.callback.DownloadListener;

public class DownloadResponse extends HttpResponse {
  /**
   * Null until setDownloadListener is called.
   */
  private DownloadListener mDownloadListener;

  public DownloadListener getDownloadListener() {
    return mDownloadListener;
  }

  public void setDownloadListener(DownloadListener downloadListener) {
    mDownloadListener = downloadListener;
  }
}
