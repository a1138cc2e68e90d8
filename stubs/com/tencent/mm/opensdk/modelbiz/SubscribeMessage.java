// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: the answer (type 18) to a one-time subscribe-message request.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SubscribeMessage {
    public static class Resp extends BaseResp {
        public String templateID;
        public int scene;
        public String action;
        public String reserved;

        public int getType() {
            return 18;
        }
    }
}
