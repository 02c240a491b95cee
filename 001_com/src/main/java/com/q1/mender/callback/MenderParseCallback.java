/*
 * Receives the outcome of parsing a patch: a ParseResult, or a code and a message.
 */
package com.q1.mender.callback;

import com.q1.mender.entity.ParseResult;

public interface MenderParseCallback {
  void onSuccess(ParseResult parseResult);

  void onFailure(int code, String message);
}
