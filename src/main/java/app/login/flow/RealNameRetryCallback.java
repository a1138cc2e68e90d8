/*
 * Handles the reply to the real-name request in the same way as RealNameCheckCallback. A network
 * error becomes a LOGINERROR_REALNAMEFAIL failure on the handler, and any response body is passed
 * to MpsdkMgr.parseRealNameResult.
 */
package app.login.flow;

import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.RealNameHandler;
import com.dalrorex.core.api.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

// 实名校验重试网络返回
public class RealNameRetryCallback extends StringCallback {
    public final MpsdkMgr manager;
    public final RealNameHandler handler;

    public RealNameRetryCallback(MpsdkMgr instance, RealNameHandler handler) {
        super();
        this.manager = instance;
        this.handler = handler;
    }

    @Override
    public void onError(Call call, Exception error, int i) {
        LogUtils.i(MpsdkMgr.TAG, "CheckResultByServer->网络连接失败");
        // The error always maps to LOGINERROR_REALNAMEFAIL with a fixed network message; the
        // exception itself is not passed on.
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_REALNAMEFAIL, "网络连接失败"));
    }

    @Override
    public void onResponse(String response, int i) {
        MpsdkMgr.parseRealNameResult(this.manager, response, this.handler);
    }
}
