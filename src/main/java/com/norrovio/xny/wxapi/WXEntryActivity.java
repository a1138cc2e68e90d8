/*
 * Receives requests and responses from the WeChat Open SDK. onCreate and onNewIntent pass the
 * intent to IWXAPI.handleIntent with this activity as the handler, and the SDK then calls onReq or
 * onResp. Request types 3 and 4 are routed to helpers, and the activity finishes after every
 * request. Subscribe-message, mini-program, business-view and business-webview responses are shown
 * as long toasts. An auth response forwards its code to MainActivity in an extra named "code".
 * MyHandler parses a token JSON from messages whose what is 1 and holds the activity only weakly.
 */
package com.norrovio.xny.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norrovio.xny.AdConstants;
import com.norrovio.xny.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    /**
     * Built in onCreate; MyHandler keeps only a weak link back, so a queued message does not keep
     * a finished activity reachable.
     */
    private MyHandler handler;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api must exist before any handleIntent call, including later ones from onNewIntent. The
        // false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, AdConstants.WX_ID, false);

        handler = new MyHandler(this);
        // Failures while handling the launch intent are only printed, whereas onNewIntent lets
        // them propagate.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the launch
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, "onReq ======== " + req.getType());

        switch (req.getType()) {
            case 3: // 从微信获取消息
                goToGetMsg();
                break;
            case 4: // 在第三方应用中展示微信消息
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        Log.v(TAG, "resp======" + resp.errCode);

        // 订阅消息
        if(resp.getType()== 18){
            SubscribeMessage.Resp sendResp = (SubscribeMessage.Resp) resp;
            Toast.makeText(this,
                    String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                    sendResp.openId,sendResp.templateID,sendResp.scene,sendResp.action,sendResp.reserved),
                    Toast.LENGTH_LONG).show();
        }

        // 拉起小程序
        if(resp.getType()== 19){
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String msg = String.format("openid=%s\nextMsg=%s\nerrStr=%s",launchMiniProgramResp.openId,launchMiniProgramResp.extMsg,launchMiniProgramResp.errStr);
            Toast.makeText(this, msg,
                    Toast.LENGTH_LONG).show();
        }

        // 打开业务视图
        if(resp.getType()==26){
            WXOpenBusinessView.Resp tmpResp = (WXOpenBusinessView.Resp) resp;
            String msg = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",tmpResp.openId,tmpResp.extMsg,tmpResp.errStr,tmpResp.businessType);
            Toast.makeText(this, msg,
                    Toast.LENGTH_LONG).show();
        }

        // 打开业务网页
        if(resp.getType() == 25){
            WXOpenBusinessWebview.Resp opBusWebviewResp = (WXOpenBusinessWebview.Resp) resp;
            // The value shown as ret is the response's errCode.
            String msg = String.format("businessType=%d\nresultInfo=%s\nret=%d", opBusWebviewResp.businessType, opBusWebviewResp.resultInfo, opBusWebviewResp.errCode);
            Toast.makeText(this, msg,
                    Toast.LENGTH_LONG).show();
        }

        // 授权登录
        if(resp.getType() == 1){
            SendAuth.Resp authResp = (SendAuth.Resp) resp; //这里用Resp直接强制转换就可以

            String authCode = authResp.code; //即为所需的code

            Log.e(TAG, "authResp ======== " + authCode);
            goToGetCode(authCode);
        }
        // Every response closes the activity, as every request does.
        finish();
    }

    /**
     * Declared static so it holds no implicit reference to the activity; the weak reference is its
     * only link.
     */
    static private class MyHandler extends Handler{

        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wx){
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wx);
        }

        @Override
        public void handleMessage(Message msg){
            // Expects a "result" string in the message data. Invalid JSON, or a missing openid,
            // access_token, refresh_token or scope, raises JSONException, which is logged.
            if(msg.what == 1){
                Bundle bundle = msg.getData();
                try{
                    JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                    Log.e(TAG, "handleMessage ======== " + jsonObject.toString());
                    String openId = jsonObject.getString("openid");
                    String access_token = jsonObject.getString("access_token");
                    String refresh_token = jsonObject.getString("refresh_token");
                    String scope = jsonObject.getString("scope");

                }catch (JSONException e){
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    private void goToGetCode(String code){
        // MainActivity receives the auth code as the "code" extra, and this activity then
        // finishes.
        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }

    /**
     * Finishes straight away; onReq also calls finish after this returns.
     */
    private void goToGetMsg() {
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		// The cast requires the message's media object to be a WXAppExtendObject; any other media
		// type throws ClassCastException.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);

        finish();
    }

}
