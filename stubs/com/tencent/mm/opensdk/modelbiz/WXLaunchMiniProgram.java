// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: the answer (type 19) of a launched mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXLaunchMiniProgram {
    public static class Resp extends BaseResp {
        public String extMsg;

        public int getType() {
            return 19;
        }
    }
}
