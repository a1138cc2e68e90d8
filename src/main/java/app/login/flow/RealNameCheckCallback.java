/*
 * Receives the HTTP reply to the real-name verification request. A network error becomes a
 * LOGINERROR_REALNAMEFAIL failure on the handler. Any response body is handed to
 * MpsdkMgr.parseRealNameResult, which decides the outcome.
 */
package app.login.flow;

import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.RealNameHandler;
import com.dalrorex.core.api.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

// 实名校验网络返回
public class RealNameCheckCallback extends StringCallback {
    public final MpsdkMgr manager;
    public final RealNameHandler handler;

    public RealNameCheckCallback(MpsdkMgr instance, RealNameHandler handler) {
        super();
        this.manager = instance;
        this.handler = handler;
    }

    @Override
    public void onError(Call call, Exception error, int i) {
        LogUtils.i(MpsdkMgr.TAG, "CheckResultByServer->网络连接失败");
        this.handler.onFail(new FailError(ErrorCode.LOGINERROR_REALNAMEFAIL, "网络连接失败"));
    }

    @Override
    public void onResponse(String response, int i) {
        // Every body, whatever it contains, is parsed by the manager, and the manager decides what
        // the handler hears.
        MpsdkMgr.parseRealNameResult(this.manager, response, this.handler);
    }
}
