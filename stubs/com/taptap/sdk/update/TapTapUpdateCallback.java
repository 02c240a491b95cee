// Stand-in for the TapTap update SDK's callback (com.taptap.sdk.update.TapTapUpdateCallback).
package com.taptap.sdk.update;

public interface TapTapUpdateCallback {
    void onCancel();
}
