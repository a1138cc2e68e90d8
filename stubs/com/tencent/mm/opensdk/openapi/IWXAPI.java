// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
