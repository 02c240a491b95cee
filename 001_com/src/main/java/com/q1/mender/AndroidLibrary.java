/*
 * Holds a log level chosen through Builder, then on init keeps the application context and starts
 * the shared preference, toast and log utilities with them. Build with Builder, then call init;
 * until then getContext returns null.
 */
package com.q1.mender;

import android.content.Context;
import android.util.Log;

import com.q1.mender.utils.CommLogUtils;
import com.q1.mender.utils.SpUtils;
import com.q1.mender.utils.ToastUtils;

@SuppressWarnings("WeakerAccess")
public class AndroidLibrary {

  private Context mContext;
  private int mLogLevel;

  private AndroidLibrary(Builder builder) {
    mLogLevel = builder.logLevel;
  }

  public Context getContext() {
    return mContext;
  }

  public void init(Context context) {
    // Keeps the application context, but ToastUtils receives the caller's context as passed.
    mContext = context.getApplicationContext();
    //  自定义初始化SpUtils
    SpUtils.init(mContext);
    //  自定义初始化Toast
    ToastUtils.init(context);
    //  自定义初始化Log
    CommLogUtils.init(mLogLevel);

  }

  public static class Builder {
    private int logLevel = Log.VERBOSE;

    public AndroidLibrary builder() {
      return new AndroidLibrary(this);
    }

    public Builder logLevel(int logLevel) {
      this.logLevel = logLevel;
      return this;
    }
  }
}
