package com.solratec.plugin.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.solratec.listener.IZSOaidListenter;

/**
 * OAID lookup through the MSA SDK for the "oaid2" plugin. The init code goes to the listener
 * first (0 and 1008614 mean the answer follows); the OAID, or unsupported, follows in OnSupport.
 */
public class OaidHelper implements IIdentifierListener {
    private IZSOaidListenter mListener;

    public void getDeviceIds(Context cxt, IZSOaidListenter listener) {
        mListener = listener;
        int code = MdidSdkHelper.InitSdk(cxt, true, this);
        listener.onSupportOaid(code == 0 || code == 1008614, code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (mListener == null) {
            return;
        }
        if (isSupport && supplier != null) {
            mListener.onOnIdsAvalid(supplier.getOAID());
        } else {
            mListener.onSupportOaid(false, -1);
        }
    }
}
