// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device vendor's service that no registry
// serves: the listener that gets the device's ids.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
