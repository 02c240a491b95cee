// Stand-in for the TapTap share SDK (com.taptap.sdk.share.TapTapShare): the TapTap app is not here, so
// nothing is shared and share answers -1.
package com.taptap.sdk.share;

import android.app.Activity;

public class TapTapShare {
    public final TapTapShareBuilder content;

    TapTapShare(TapTapShareBuilder content) {
        this.content = content;
    }

    public int share(Activity activity) {
        return -1;
    }
}
