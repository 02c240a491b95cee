// Stand-in for the MSA OAID SDK 1.0.10 id listener (com.bun.miitmdid.core.IIdentifierListener).
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
