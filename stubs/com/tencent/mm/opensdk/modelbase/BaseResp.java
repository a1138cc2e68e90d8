// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: WeChat's answer to a request the app sent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String openId;

    public abstract int getType();
}
