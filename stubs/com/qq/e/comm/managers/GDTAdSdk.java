// Stand-in for the GDT ad SDK (com.qq.e): no GDT ads are downloaded here, so there is never an app to open or
// install and the dialog is not shown (0, as the SDK answers when it has nothing to show). dialogsAsked counts the requests.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    private static final GDTAdSdk manager = new GDTAdSdk();
    public int dialogsAsked;

    public static GDTAdSdk getGDTAdManger() {
        return manager;
    }

    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        dialogsAsked++;
        return 0;
    }
}
