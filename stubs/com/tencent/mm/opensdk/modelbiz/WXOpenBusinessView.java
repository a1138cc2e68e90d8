// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: the answer (type 26) of an opened business view.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXOpenBusinessView {
    public static class Resp extends BaseResp {
        public String extMsg;
        public String businessType;

        public int getType() {
            return 26;
        }
    }
}
