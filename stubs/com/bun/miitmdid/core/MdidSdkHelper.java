// Stand-in for the MSA device-id SDK (com.bun.miitmdid): the ids come from the phone maker's MSA service, which
// this host has not, so it answers "not supported" with empty ids, as the SDK does on such a device.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            public String getOAID() { return ""; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
        });
        return 0;
    }
}
