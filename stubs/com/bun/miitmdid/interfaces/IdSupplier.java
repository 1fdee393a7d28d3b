// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device vendor's service that no registry
// serves: the ids the SDK hands to its listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
