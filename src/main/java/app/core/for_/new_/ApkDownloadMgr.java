/*
 * Downloads an APK to a fixed folder on external storage and opens the system installer for it,
 * reporting progress, success and failure to a QMOLinkAdDownLoadHandler. download checks storage
 * and the URL, and reuses a file already fetched for the same package in this process. Otherwise
 * it starts an OkHttpUtils GET, and on error it retries once through ApkDownloadCallback. Both
 * callbacks share downloadedMap and lastProgressTime. installApk is static so the callback can
 * call it too, and jumpToApp launches an already installed package instead.
 */
package app.core.for_.new_;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dalrorex.core.api.def.GlobalDefine;
import com.dalrorex.core.api.enums.ErrorCode;
import com.dalrorex.core.api.handler.QMOLinkAdDownLoadHandler;
import com.dalrorex.core.api.error.FailError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ApkDownloadMgr {
    public final static  String TAG = GlobalDefine.TAG_FRONT+"QMOApkMgr";
    /**
     * Static and rewritten by each download call and each retry, so it holds the folder of the
     * most recent one.
     */
    public static String apkDir;
    /**
     * Kept only in memory, so after a process restart a file left on disk is deleted and
     * downloaded again.
     */
    public Map<String, Boolean> downloadedMap; //key--是否下载完成
    /**
     * Starts at construction time, so a first progress report is sent only once the throttle
     * interval has passed since then.
     */
    public long lastProgressTime;

    public ApkDownloadMgr(){
        this.downloadedMap = new HashMap<>();
        this.lastProgressTime = System.currentTimeMillis();
    }


    /**
     * Eagerly created; download reads and writes the map through this instance.
     */
    public final static ApkDownloadMgr instance = new ApkDownloadMgr();


    public void download(final Context context, final String url, final String pkgName,final String appName, final QMOLinkAdDownLoadHandler handler) {

        // Fails with ERROR_OTHERERROR when external storage is not mounted, before the URL is even
        // checked.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.e(TAG,"没有SD卡");
            handler.onFail(new FailError(ErrorCode.ERROR_OTHERERROR, "没有SD卡"));
            return;
        }
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "请传入下载地址！！！！");
            handler.onFail(new FailError(ErrorCode.ERROR_PARAMERROR, "请传入下载地址"));
            return;
        }

        // For example, with appName "game" the target is <external storage>/com.qmo.app/game.apk;
        // appName is used unchanged as the file name.
        apkDir = sdDir + File.separator + "com.qmo.app";
        final File file = new File(apkDir + "/" + appName + ".apk");

        // The download is skipped only if the map holds true for pkgName and the file exists. If
        // it was marked done but the file is gone, control falls through to a fresh download.
        if (instance.downloadedMap!=null && instance.downloadedMap.containsKey(pkgName) && instance.downloadedMap.get(pkgName)) {
            /**
             * 文件以存在  直接安装
             */
            if (file.isFile()) {
                Log.e(TAG, "file is exist");
                // Sends 0 and then 1 so the handler sees a full progress run even though nothing
                // was transferred.
                handler.onProgress(0f);
                handler.onProgress(1.0f);
                handler.onSuccess();
                installApk(context, file.getAbsolutePath());
                return;
            }
        }else {
            // A file not marked done in this process is removed so the download writes a fresh
            // one.
            if (file.isFile()) {
                file.delete();
            }
        }

        String fullUrl = url;
        if (!url.contains("https://") && !url.contains("http://")){
            fullUrl = "https://"+url;
        }

        Log.d(TAG, fullUrl);
        // 失败后按原地址重新下载一次，不改用http
        final String retryUrl = fullUrl;
        // OkHttpUtils runs the GET asynchronously; the FileCallBack saves the body to
        // apkDir/appName.apk and reports back through the overrides below.
        OkHttpUtils
                .get()
                .url(fullUrl)
                .build()
                .execute(new FileCallBack(apkDir, appName + ".apk")
                {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        DecimalFormat df = new DecimalFormat("0.00");
                        String from = df.format(progress);

                        // Throttles progress to one report per 300 ms, using the same
                        // lastProgressTime as the retry callback.
                        if (System.currentTimeMillis() - lastProgressTime > 300) {
                            handler.onProgress(Float.valueOf(from));
                            lastProgressTime = System.currentTimeMillis();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onError :" + e.getMessage());
                        // The retry checks storage again and rebuilds apkDir before sending a
                        // second request. Its callback has no retry of its own, so each call makes
                        // at most two attempts.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                            apkDir = sdDir + File.separator + "com.qmo.app";
                            Log.d(TAG, retryUrl);
                            OkHttpUtils
                                    .get()
                                    .url(retryUrl)
                                    .build()
                                    .execute(new ApkDownloadCallback(ApkDownloadMgr.this, apkDir, appName + ".apk", pkgName, handler, context));
                        } else {
                            Log.e(TAG, "没有SD卡");
                            handler.onFail(new FailError(ErrorCode.ERROR_OTHERERROR, "没有SD卡"));
                        }
                        }

                    @Override
                    public void onResponse(File file, int id) {
                        Log.e(TAG, "onResponse :" + file.getAbsolutePath());
                        // Marks the package through the shared instance before installing, which
                        // enables the skip path on the next call.
                        instance.downloadedMap.put(pkgName, true);
                        handler.onProgress(1.0f);
                        handler.onSuccess();
                        installApk(context, file.getAbsolutePath());
                    }
                });
    }

    //根据包名跳转APP
    public boolean  jumpToApp(Context context, String pkg ){
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; then nothing is started and false is returned.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null){
            context.startActivity(intent);
            return true;
        }else{
            Log.d(TAG,"jumpApp: "+pkg+" error:  intent == null");
            return false;
        }
    }


    /**
     * Opens the system package installer on the file at filePath, starting the intent from the
     * given context.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            // NEW_TASK lets the intent start even when context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below N the plain file URI is passed and no NEW_TASK flag is set.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
