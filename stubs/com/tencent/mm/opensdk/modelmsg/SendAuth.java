// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: the sign-in answer (type 1) with its code.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Resp extends BaseResp {
        public String code;

        public int getType() {
            return 1;
        }
    }
}
