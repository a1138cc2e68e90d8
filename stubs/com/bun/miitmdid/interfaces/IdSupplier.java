// Stand-in for the MSA device-id SDK (com.bun.miitmdid): the ids it hands out.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
