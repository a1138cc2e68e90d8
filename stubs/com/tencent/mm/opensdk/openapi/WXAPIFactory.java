// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: WeChat starts the app's wxapi.WXEntryActivity with an
// intent whose extras carry "_wxapi_command_type" and the fields of the request or answer under their own names
// (errCode, errStr, openId, code, ...); handleIntent reads them back into the SDK's objects.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {
    /**
     * This stub ignores appId and checkSignature, so it never checks who sent the intent, unlike
     * the WeChat SDK, which checks the sender's signature when checkSignature is true. The IWXAPI
     * it returns offers only handleIntent. Any intent whose extras hold one of the handled command
     * types is read and passed to the handler.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return (intent, handler) -> {
            Bundle b = intent == null ? null : intent.getExtras();
            int type = b == null ? 0 : b.getInt("_wxapi_command_type");
            BaseResp resp;
            switch (type) {
                case 1:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = b.getString("code");
                    resp = auth;
                    break;
                case 3:
                    handler.onReq(new com.tencent.mm.opensdk.modelbase.BaseReq() {
                        public int getType() {
                            return 3;
                        }
                    });
                    return true;
                case 4:
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                    req.message = new WXMediaMessage();
                    req.message.description = b.getString("description");
                    WXAppExtendObject obj = new WXAppExtendObject();
                    obj.extInfo = b.getString("extInfo");
                    obj.filePath = b.getString("filePath");
                    req.message.mediaObject = obj;
                    handler.onReq(req);
                    return true;
                case 18:
                    SubscribeMessage.Resp sub = new SubscribeMessage.Resp();
                    sub.templateID = b.getString("templateID");
                    sub.scene = b.getInt("scene");
                    sub.action = b.getString("action");
                    sub.reserved = b.getString("reserved");
                    resp = sub;
                    break;
                case 19:
                    WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
                    mini.extMsg = b.getString("extMsg");
                    resp = mini;
                    break;
                case 25:
                    WXOpenBusinessWebview.Resp web = new WXOpenBusinessWebview.Resp();
                    web.businessType = b.getInt("businessType");
                    web.resultInfo = b.getString("resultInfo");
                    resp = web;
                    break;
                case 26:
                    WXOpenBusinessView.Resp view = new WXOpenBusinessView.Resp();
                    view.extMsg = b.getString("extMsg");
                    view.businessType = b.getString("businessType");
                    resp = view;
                    break;
                default:
                    return false;
            }
            resp.errCode = b.getInt("errCode");
            resp.errStr = b.getString("errStr");
            resp.openId = b.getString("openId");
            handler.onResp(resp);
            return true;
        };
    }
}
