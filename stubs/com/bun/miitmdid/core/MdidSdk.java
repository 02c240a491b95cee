// Stand-in for the MSA OAID SDK's instance entry (com.bun.miitmdid.core.MdidSdk); see MdidSdkHelper.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public int InitSdk(Context context, com.bun.supplier.IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }
}
