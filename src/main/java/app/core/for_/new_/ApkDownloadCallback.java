/*
 * Download callback used for the retry attempt of an APK download. It writes the body to
 * apkDir/fileName and forwards throttled progress and any failure to the QMOLinkAdDownLoadHandler.
 * On success it marks pkgName as done in the manager's map and opens the installer.
 */
package app.core.for_.new_;

import android.content.Context;
import android.util.Log;

import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.error.FailError;
import com.dalrorex.core.api.handler.QMOLinkAdDownLoadHandler;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;

public class ApkDownloadCallback extends FileCallBack {
    public final ApkDownloadMgr manager;
    public final QMOLinkAdDownLoadHandler handler;
    public final Context context;
    public final String pkgName;

    public ApkDownloadCallback(ApkDownloadMgr manager, String apkDir, String fileName, String pkgName, QMOLinkAdDownLoadHandler handler, Context context) {
        super(apkDir, fileName);
        this.manager=manager;
        this.pkgName=pkgName;
        this.handler=handler;
        this.context=context;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        // Rounds progress to two decimals by formatting and parsing it again, e.g. 0.4567 becomes
        // 0.46.
        DecimalFormat df = new DecimalFormat("0.00");
        String from = df.format(progress);
        // Reports at most once per 500 ms, using the manager's lastProgressTime, so the first
        // attempt's reports also count toward this throttle.
        if (System.currentTimeMillis() - manager.lastProgressTime > 500) {
            handler.onProgress(Float.valueOf(from));
            manager.lastProgressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(ApkDownloadMgr.TAG, "onError :" + e.getMessage());
        handler.onFail(new FailError(ErrorCode.DOWNLOADERROR_NETERROR, e.getMessage()));
    }

    @Override
    public void onResponse(File file, int id) {
        Log.e(ApkDownloadMgr.TAG, "onResponse :" + file.getAbsolutePath());
        // The package is marked done so that a later download call for it can install the existing
        // file without fetching it again.
        manager.downloadedMap.put(pkgName, true);
        handler.onProgress(1.0f);
        handler.onSuccess();
        ApkDownloadMgr.installApk(context, file.getAbsolutePath());
    }
}
