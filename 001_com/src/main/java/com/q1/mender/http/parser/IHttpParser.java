/*
 * Turns a response body string into the callback's data type T.
 */
package com.q1.mender.http.parser;

import com.q1.mender.http.callback.ResponseCallback;

public interface IHttpParser {
  <T> T parse(String result, ResponseCallback<T> callback);
}
