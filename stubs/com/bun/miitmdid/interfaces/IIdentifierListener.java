// Stand-in for the MSA device-id SDK (com.bun.miitmdid): receives the device's ids once read.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
