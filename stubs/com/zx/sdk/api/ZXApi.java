// Stand-in for the ZX device-id SDK (com.zx.sdk.api.ZXApi): the id comes from the vendor's service,
// which is not rebuilt, so a request is answered through onFailed.
package com.zx.sdk.api;

import android.content.Context;

public class ZXApi {
    public final String appId;
    public Context context;
    public boolean permissionDialogAllowed;

    public ZXApi(String appId) {
        this.appId = appId;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void allowPermissionDialog(boolean yes) {
        permissionDialogAllowed = yes;
    }

    public void getZXID(ZXIDListener listener) {
        listener.onFailed(-1, "ZX id service not available (stand-in), appId " + appId);
    }
}
