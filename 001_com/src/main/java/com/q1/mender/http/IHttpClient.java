/*
 * Declares blocking HTTP calls that each return an HttpResponse, plus a file download that saves
 * to a path and reports progress through a DownloadListener.
 */
package com.q1.mender.http;

import com.q1.mender.http.callback.DownloadListener;
import com.q1.mender.http.entity.DownloadResponse;
import com.q1.mender.http.entity.HttpResponse;

import java.util.Map;

/** Blocking HTTP calls. */
public interface IHttpClient {
  HttpResponse get(String url, Map<String, Object> params, Map<String, Object> headers);

  HttpResponse post(String url, Map<String, Object> params, Map<String, Object> headers);

  HttpResponse postJson(String url, Map<String, Object> params, Map<String, Object> headers);

  HttpResponse patch(String url, Map<String, Object> params, Map<String, Object> headers);

  HttpResponse patchJson(String url, Map<String, Object> params, Map<String, Object> headers);

  /**
   * Saves the body at saveFilePath and passes progress to listener while the call blocks.
   */
  DownloadResponse download(String url, Map<String, Object> headers, String saveFilePath, DownloadListener listener);
}
