// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: WeChat's request (type 4) to show a message in the app.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;

        public int getType() {
            return 4;
        }
    }
}
