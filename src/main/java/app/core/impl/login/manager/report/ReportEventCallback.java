/*
 * Logs how an event report made through OkHttpUtils ended. A failure writes an error line with the
 * event id and exception message, and a success writes an info line with the event id and response
 * body.
 */
package app.core.impl.login.manager.report;

import app.login.flow.MpsdkMgr;

import com.dalrorex.core.api.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer of the event-log GET; only logged.
 */
public class ReportEventCallback extends StringCallback {
    public final String eventId;

    /**
     * The ConfigMgr argument is not stored; only eventId is kept, to label the two log lines.
     */
    public ReportEventCallback(ConfigMgr configMgr, String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.e(MpsdkMgr.TAG, "reportEvent->失败: " + eventId + " " + e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.i(MpsdkMgr.TAG, "reportEvent->" + eventId + " " + response);
    }
}
