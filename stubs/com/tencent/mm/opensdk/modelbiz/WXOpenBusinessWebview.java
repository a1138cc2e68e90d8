// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: the answer (type 25) of an opened business web page.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXOpenBusinessWebview {
    public static class Resp extends BaseResp {
        public int businessType;
        public String resultInfo;

        public int getType() {
            return 25;
        }
    }
}
