package com.q1.mender.http.callback;

/** Outcome of a download, on the main thread; progress in percent. */
public interface DownloadCallback {
  void onSuccess();

  void onFailure(Throwable ex);

  void onProgressUpdate(int fraction);
}
