// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: a request WeChat sends to the app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
