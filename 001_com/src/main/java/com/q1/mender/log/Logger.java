/*
 * Writes messages to logcat under one tag and drops those below a minimum priority. Instances come
 * only from Builder, which defaults to the tag "Mender" and to every level.
 */
package com.q1.mender.log;

import android.util.Log;

/** Logcat lines under one tag, from a level up (2 verbose .. 6 error, as android.util.Log). */
public class Logger {
  private final String tag;
  private final int level;

  private Logger(Builder builder) {
    tag = builder.tag;
    level = builder.level;
  }

  public void v(Object msg) {
    log(Log.VERBOSE, msg);
  }

  public void d(Object msg) {
    log(Log.DEBUG, msg);
  }

  public void i(Object msg) {
    log(Log.INFO, msg);
  }

  public void w(Object msg) {
    log(Log.WARN, msg);
  }

  public void e(Object msg) {
    log(Log.ERROR, msg);
  }

  private void log(int priority, Object msg) {
    // Example: with level(Log.INFO), which is 4, v (2) and d (3) print nothing, while i, w and e
    // print.
    if (priority >= level) {
      // String.valueOf makes a null msg print as "null".
      Log.println(priority, tag, String.valueOf(msg));
    }
  }

  public static class Builder {
    private String tag = "Mender";
    private int level = Log.VERBOSE;

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder level(int level) {
      this.level = level;
      return this;
    }

    public Logger build() {
      return new Logger(this);
    }
  }
}
