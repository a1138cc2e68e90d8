/*
 * Logs the outcome of a report that carries three parameters, under MpsdkMgr's log tag. A failure
 * is written as an error with the exception message, and a success as an info line with the raw
 * response. The answer is used for nothing else.
 */
package app.core.impl.login.manager.report;

import app.login.flow.MpsdkMgr;

import com.dalrorex.core.api.utils.LogUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer of the event-log GET; only logged.
 */
public class ReportEventParam3Callback extends StringCallback {
    public final String eventId;
    public final String param1;
    public final String param2;
    public final String param3;

    /**
     * The ConfigMgr argument is unused; the event id and all three parameters are kept final so
     * that every log line shows which report it belongs to.
     */
    public ReportEventParam3Callback(ConfigMgr configMgr, String eventId, String param1, String param2, String param3) {
        this.eventId = eventId;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.e(MpsdkMgr.TAG, "reportEvent->失败: " + eventId + " param1: " + param1 + " param2: " + param2 + " param3: " + param3 + " " + e.getMessage());
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.i(MpsdkMgr.TAG, "reportEvent->" + eventId + " param1: " + param1 + " param2: " + param2 + " param3: " + param3 + " " + response);
    }
}
