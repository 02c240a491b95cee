// Stand-in for the TapTap SDK's module options type (com.taptap.sdk.core.TapTapSdkBaseOptions).
package com.taptap.sdk.core;

public interface TapTapSdkBaseOptions {
}
