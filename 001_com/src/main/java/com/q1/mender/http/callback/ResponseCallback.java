package com.q1.mender.http.callback;

/** onStart, then onSuccess (the body parsed into T) or onFailure, then onFinish. */
public interface ResponseCallback<T> {
  void onStart();

  void onSuccess(T data);

  void onFailure(int code, Throwable error);

  void onFinish();
}
