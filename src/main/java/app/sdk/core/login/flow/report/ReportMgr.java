/*
 * Each method here only writes one log line under this class's tag, covering active positions,
 * progress values, step numbers, and positions or scene numbers; nothing else happens.
 */
package app.sdk.core.login.flow.report;

import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.ActiveReportPosition;
import com.dalrorex.core.api.utils.LogUtils;

/**
 * 管理器-上报：激活、进度与步骤。
 */
public class ReportMgr {
    public final static String TAG = GlobalDefine.TAG_FRONT + "ReportMgr";

    public void reportActive(ActiveReportPosition position) {
        LogUtils.i(TAG, "reportActive->" + position);
    }

    public void reportProgress(int progress) {
        LogUtils.i(TAG, "reportProgress->" + progress);
    }

    public void reportStep(int step) {
        LogUtils.i(TAG, "reportStep->" + step);
    }

    public void report(ActiveReportPosition position) {
        LogUtils.i(TAG, "report->" + position);
    }

    /**
     * This overload takes an int scene, and its log line has a scene prefix to set it apart from
     * the position form.
     */
    public void report(int scene) {
        LogUtils.i(TAG, "report->scene " + scene);
    }
}
