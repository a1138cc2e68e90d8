// Stand-in for the MSA device-id SDK (com.bun.miitmdid), which asks the phone maker's id service
// for the OAID/VAID/AAID. This host has no such service, so the stand-in device keeps its own
// random ids in private preferences (stable across runs, as a device's are) and answers at once.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final SharedPreferences ids = context.getApplicationContext()
                .getSharedPreferences("miitmdid_ids", Context.MODE_PRIVATE);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id(ids, "oaid");
            }

            @Override
            public String getVAID() {
                return id(ids, "vaid");
            }

            @Override
            public String getAAID() {
                return id(ids, "aaid");
            }
        });
    }

    private static synchronized String id(SharedPreferences ids, String name) {
        String id = ids.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            ids.edit().putString(name, id).apply();
        }
        return id;
    }
}
