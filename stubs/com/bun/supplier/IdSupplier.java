// Stand-in for the MSA OAID SDK's id holder (com.bun.supplier.IdSupplier).
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
