/*
 * Checks a server for newer game releases and drives either a full APK replacement or a hot update
 * of a zipped resource pack. A request chain runs requestUpdateVersion or requestGameVersion, then
 * requestGameVersionPatch, then checkLocalVersion; that step either offers a forced APK download
 * when the server master version differs from the one VersionManager holds, or picks a patch entry
 * in compareLocalVersion and offers to download it. Downloaded APKs are handed to the system
 * installer, while resource zips are extracted under a folder keyed by master version and game
 * URL, after which the stored local version is advanced. Progress and outcomes go through
 * UpdateListener and Zip4jProgressListener, and failRequest doubles as the signal that no update
 * applies. Cancelling a dialog or launching the installer ends the whole process.
 */
package com.norrovio.xny.version;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.norrovio.xny.uikit.LogUtil;
import com.sxwl.qmlztfive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersion {
    private static final String TAG = "UpdateVersion";
    private Activity _activity;
    /**
     * Process-wide singleton shared with every other caller of VersionManager.getInstance; it
     * holds the master, local and latest versions that this class compares and advances.
     */
    private VersionManager _versionManager;
    private UpdateListener _updateListener;
    /**
     * Called by showZipProgress and zipFail without a null check, so it must be set before either
     * runs.
     */
    private Zip4jProgressListener _zip4jProgressListener;

    //zip包名
    private String _fileName = "";

    /**
     * The activity supplies the package name, the external files folder, the UI thread for dialogs
     * and the context for FileDownloader and FileProvider.
     */
    public UpdateVersion(Activity a) {
        _activity = a;
        _versionManager = VersionManager.getInstance(_activity);
    }

    /**
     * zip解压进度
     */
    public void showZipProgress(ZipFile zipFile) {
        final ProgressMonitor progressMonitor = zipFile.getProgressMonitor();
        // With run-in-thread set, later zip4j operations on this same ZipFile return at once and
        // work in the background, so the monitor fetched above advances while the polling thread
        // reads it; the caller must start the extraction on this ZipFile.
        zipFile.setRunInThread(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                _zip4jProgressListener.startZip();
                // Polls every 50 ms; the do-while reports at least once, even at 0 percent, and
                // stops when the percentage reaches 100 or the monitor reports ERROR.
                do {
                    _zip4jProgressListener.zipProgress(progressMonitor.getPercentDone());
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (progressMonitor.getPercentDone() < 100 && progressMonitor.getResult() != ProgressMonitor.Result.ERROR);

                if (progressMonitor.getResult() == ProgressMonitor.Result.ERROR) {
                    _zip4jProgressListener.failZip();
                    return;
                }
                // The last value polled inside the loop can be below 100, for example 96 before
                // the final jump, so 100 is sent explicitly before finishZip.
                _zip4jProgressListener.zipProgress(100);
                _zip4jProgressListener.finishZip();
            }
        }).start();
    }

    /**
     * 更新内容获取
     *
     * @param masterVersionUrl
     */
    @Deprecated
    public void requestGameVersion(String masterVersionUrl) {
        // Fetches a JSON array of version strings with the HTTP cache bypassed and hands the body
        // to updateGameVersion; a network failure reports failRequest.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(masterVersionUrl)
                .cacheControl(new CacheControl.Builder().noCache().build())
                .get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                requestFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not examined; whatever body arrives is parsed by
                // updateGameVersion, where unparseable text falls through to the patch request.
                updateGameVersion(response.body().string());
            }
        });
    }

    public void requestUpdateVersion(String masterVersionUrl) {
        LogUtil.I("requestUpdateVersion === " + masterVersionUrl);

        // Same request as requestGameVersion, but the body goes to checkGameVersion, which matches
        // against the built-in and installed versions instead of the stored resource version.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(masterVersionUrl)
                .cacheControl(new CacheControl.Builder().noCache().build())
                .get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                requestFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                checkGameVersion(response.body().string());
            }
        });

    }


    /**
     * An entry equal to VerConstants.CURRENT_VERSION or to the installed package's versionName
     * means no update and ends with failRequest; any other outcome moves on to the patch request.
     * Example: body ["1.2","1.3"] with versionName 1.3 stops at index 1.
     */
    public void checkGameVersion(String fromServer) {
        LogUtil.E("checkGameVersion===" + fromServer);
        String currentVersion = VerConstants.CURRENT_VERSION;
        try {
            String packageName = _activity.getPackageName();
            String versionName = "";
            PackageInfo packageInfo;
            try {
                // A failed package lookup is ignored and versionName keeps its initial value.
                packageInfo = this._activity.getPackageManager().getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            JSONArray allUpdateVerArray = new JSONArray(fromServer);
            for (int i = 0; i < allUpdateVerArray.length(); ++i) {
                if (allUpdateVerArray.getString(i).equals(currentVersion)) {
                    requestFail();
                    return;
                } else if (allUpdateVerArray.getString(i).equals(versionName)) {
                    requestFail();
                    return;
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged, so a malformed body leads to the patch request instead
            // of stopping.
            e.printStackTrace();
        }
        requestGameVersionPatch(VerConstants.PATCH_URL);
    }

    /**
     * Download and extraction callbacks call this listener without a null check, so set it before
     * any request starts.
     */
    public void setUpdateListener(UpdateListener ul) {
        _updateListener = ul;
    }

    public void setZip4jProgressListener(Zip4jProgressListener zl) {
        _zip4jProgressListener = zl;
    }

    /**
     * 请求补丁信息：主控版本MasterVersion与本地主版本不相等时弹窗强制更新APK，
     * 否则比较资源版本，决定是否热更。
     */
    public void requestGameVersionPatch(String patchUrl) {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(patchUrl)
                .cacheControl(new CacheControl.Builder().noCache().build())
                .get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                requestFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's callback thread; the dialogs reached from checkLocalVersion
                // post themselves to the UI thread.
                checkLocalVersion(response.body().string());
            }
        });
    }

    /**
     * 比较本地资源包版本与服务器最新的版本
     *
     * @param fromServer
     */
    private void checkLocalVersion(String fromServer) {
        try {
            JSONObject responseJSON = new JSONObject(fromServer);

            String latestVersion;
            String masterVersion;

            // Both the master and latest version keys must be present; a response missing either
            // is treated as no update.
            if (responseJSON.has(VerConstants.REQUEST_KEY_MASTER_VERSION) && responseJSON.has(VerConstants.REQUEST_KEY_LATEST_VERSION)) {
                latestVersion = responseJSON.getString(VerConstants.REQUEST_KEY_LATEST_VERSION);
                masterVersion = responseJSON.getString(VerConstants.REQUEST_KEY_MASTER_VERSION);
            } else {
                requestFail();
                return;
            }

            if (masterVersion == null || masterVersion.equals("")) {
                requestFail();
                return;
            }
            // A server master version different from the one in VersionManager forces an APK
            // replacement; hot patches are considered only when the two match.
            if (!masterVersion.equals(_versionManager.getMasterVersion())) {
                //Force Update Dialog
                showForceUpdateDialog(masterVersion);
                return;
            }

            //可不更新
            if (latestVersion.equals(VerConstants.CURRENT_VERSION)) {
                // A latest version equal to the built-in CURRENT_VERSION needs no patch.
                requestFail();
                return;
            }

            // The latest version is remembered before the patch lookup because unzipResource
            // copies it into the persisted local version after a successful extraction.
            if (!latestVersion.equals(_versionManager.getLocalVersion())) {
                _versionManager.setLatestVersion(latestVersion);
                // Throws JSONException if the patches key is missing or not an object, which the
                // catch below reports as failRequest.
                compareLocalVersion(responseJSON.getJSONObject(VerConstants.REQUEST_KEY_PATCH));
            } else {
                requestFail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestFail();
        }
    }

    /**
     * 比较本地资源包版本与服务拥有的补丁
     *
     * @param fromServer
     */
    private void compareLocalVersion(JSONObject fromServer) {
        Log.i(TAG, "compareLocalVersion");
        String versionArrayIndex;
        // Patches are keyed by the local version they apply to, with the any key as fallback.
        // Example: local 1.2 with keys 1.2 and any selects 1.2; local 1.0 with only any selects
        // any; with neither, failRequest.
        if (fromServer.has(_versionManager.getLocalVersion())) {
            versionArrayIndex = _versionManager.getLocalVersion();
        } else {
            versionArrayIndex = VerConstants.REQUEST_KEY_ANY;
        }

        try {
            if (fromServer.has(versionArrayIndex)) {
                JSONObject fileInfo = fromServer.getJSONObject(versionArrayIndex);
                // Kept in a field because the hot-update dialog and downloadResource read it
                // later, from other threads.
                _fileName = fileInfo.getString(VerConstants.REQUEST_KEY_FILENAME);
                int fileSize = fileInfo.getInt(VerConstants.REQUEST_KEY_FILESIZE);

                DecimalFormat fnum = new DecimalFormat("0.00");
                // Bytes to megabytes with two decimals: 3,145,728 bytes gives 3.00 and 1,572,864
                // gives 1.50.
                String fileSizeMB = fnum.format(fileSize / 1024f / 1024f);
                showHotUpdateDialog(fileSizeMB);
            } else {
                requestFail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestFail();
        }
    }

    /**
     * 强制APK更新弹窗
     *
     * @param version
     */
    private void showForceUpdateDialog(String version) {
        String FOLDER_PATH = _activity.getExternalFilesDir(null).getPath();
        File folder = new File(FOLDER_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The APK is saved as the version name plus .apk in the external files folder and fetched
        // under the same name from the apk folder of the resources server.
        String savePath = FOLDER_PATH + "/" + version + ".apk";
        String apkUrl = VerConstants.RESOURCES_URL + "apk/" + version + ".apk";

        final File apkFile = new File(savePath);
        // The version comes from the server and becomes part of the file name, so a value such as
        // ../x would resolve outside the folder; such a path is reported as a failed request.
        if (!isInsideFolder(folder, apkFile)) {
            requestFail();
            return;
        }
        // An APK already present for this version is offered for install instead of being fetched
        // again; both dialogs are built on the UI thread because this runs on the OkHttp callback
        // thread.
        if (new File(savePath).exists()) {
            _activity.runOnUiThread(() -> {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(_activity)
                        .content(_activity.getText(R.string.game_install))
                        .positiveText(_activity.getText(R.string.game_ok))
                        .negativeText(_activity.getText(R.string.game_cancel))
                        .onPositive((dialog, which) -> installApk(apkFile))
                        .onNegative((dialog, which) -> cancelUpdate());
                builder.show();
            });
        } else {
            _activity.runOnUiThread(() -> {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(_activity)
                        .content(_activity.getText(R.string.game_force_update))
                        .positiveText(_activity.getText(R.string.game_ok))
                        .negativeText(_activity.getText(R.string.game_cancel))
                        .onPositive((dialog, which) -> downloadAPK(savePath, apkUrl))
                        .onNegative((dialog, which) -> cancelUpdate());
                builder.show();

            });

        }
    }

    /**
     * 热更——更新资源弹窗
     *
     * @param showSize
     */
    private void showHotUpdateDialog(String showSize) {
        _activity.runOnUiThread(() -> {
            // The URL is the resources base plus the server-given file name, which may include
            // subfolders; the size string fills the format specifier in the game_hot_update text.
            String url = VerConstants.RESOURCES_URL + _fileName;
            MaterialDialog.Builder builder = new MaterialDialog.Builder(_activity)
                    .content(String.format(_activity.getString(R.string.game_hot_update), showSize))
                    .positiveText(_activity.getText(R.string.game_ok))
                    .negativeText(_activity.getText(R.string.game_cancel))
                    .onPositive((dialog, which) -> downloadResource(url))
                    .onNegative((dialog, which) -> cancelUpdate());
            builder.show();
        });
    }

    private void forceUpdate() {
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // Canonical paths resolve .. and symbolic links before the prefix test, and the
            // appended separator stops a sibling such as /data/files2/a.apk from matching the base
            // /data/files; any IOException counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载热更资源包，保存到 外部文件目录/主版本号/游戏目录 下并解压
     *
     * @param url （资源包地址）
     */

    private void downloadResource(String url) {
        //下载路径  sdcard/Android/data/包名/files/主版本号/游戏目录
        String FOLDER_PATH = _activity.getExternalFilesDir(null).getPath() + "/" + _versionManager.getMasterVersion()
                + "/" + getFileDirByUrl(VerConstants.GAME_URL);
        // Only the last segment of _fileName names the saved file, so a server name like
        // patches/1.3/res.zip is saved as res.zip.
        String[] split = _fileName.split("/");

        File folder = new File(FOLDER_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // FOLDER_PATH already ends with a slash because getFileDirByUrl keeps the trailing one, so
        // no separator is added here.
        String savePath = FOLDER_PATH + split[split.length - 1];
        // setup is called before getImpl on every download; setAutoRetryTimes(3) lets a failed
        // transfer retry up to three times before error fires.
        FileDownloader.setup(_activity);
        FileDownloader.getImpl().create(url).setPath(savePath).setAutoRetryTimes(3).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                _updateListener.beginUpdate();
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Float ratio times 100, truncated: 512 of 2,048 bytes gives 0.25 × 100 = 25.
                _updateListener.updateProgress((int) (soFarBytes * 1.0f / totalBytes * 100));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Extraction runs on a new thread so this callback returns immediately;
                // unzipResource then reports finishUpdate or failZip.
                new Thread(() -> unzipResource(savePath, FOLDER_PATH)).start();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Reached once the automatic retries are used up, and reported through failUpdate.
                updateFail();
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
                                      int totalBytes) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes,
                                 final int soFarBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task != null) {
                    // Uses the long byte counts, so the ratio also holds for files larger than an
                    // int can count.
                    int p = (int) ((float) task.getLargeFileSoFarBytes() / task.getLargeFileTotalBytes() * 100.0F);
                    _updateListener.updateProgress(p);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

        }).start();
    }

    /**
     * Same download setup as downloadResource, but completion hands the file straight to
     * installApk instead of extracting it.
     */
    private void downloadAPK(String savePath, String apkUrl) {
        FileDownloader.setup(_activity);
        FileDownloader.getImpl().create(apkUrl).setPath(savePath).setAutoRetryTimes(3).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                _updateListener.beginUpdate();
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                _updateListener.updateProgress((int) (soFarBytes * 1.0f / totalBytes * 100));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                File apkFile = new File(savePath);
                installApk(apkFile);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                updateFail();
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
                                      int totalBytes) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes,
                                 final int soFarBytes) {
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task != null) {
                    int p = (int) ((float) task.getLargeFileSoFarBytes() / task.getLargeFileTotalBytes() * 100.0F);
                    _updateListener.updateProgress(p);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

        }).start();
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(_activity, _activity.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        _activity.startActivity(intent);
        // cancelUpdate ends this app right after the installer activity is launched.
        cancelUpdate();
    }

    /**
     * Extracts the downloaded pack into the folder it was saved in, then deletes the archive
     * whether or not extraction succeeded.
     */
    private void unzipResource(String zipFilePath, String uncompressFilePath) {
        boolean zipError = false;
        File zipFile = new File(zipFilePath);
        try {
            ZipFile zip4j = new ZipFile(zipFile);
            zip4j.extractAll(uncompressFilePath);
        } catch (ZipException e) {
            e.printStackTrace();
            zipError = true;
        }
        zipFile.delete();
        if (zipError) {
            zipFail();
        } else {
            // Copying the latest version that checkLocalVersion stored into the persisted local
            // version makes the next check see this pack as installed.
            _versionManager.setLocalVersion(_versionManager.getLatestVersion());
            _updateListener.finishUpdate();
        }

    }

    /**
     * Streams an OkHttp response body to disk in 1,024-byte chunks, reporting progress after each
     * chunk, then extracts the archive into the same folder.
     */
    private void writeFile(Response response) {
        InputStream inputStream = response.body().byteStream();
        FileOutputStream outputStream = null;

        //下载路径  sdcard/Android/data/包名/files/主版本号/游戏目录
        String FOLDER_PATH = _activity.getExternalFilesDir(null).getPath() + "/" + _versionManager.getMasterVersion()
                + "/" + getFileDirByUrl(VerConstants.GAME_URL);
        String[] split = _fileName.split("/");

        File folder = new File(FOLDER_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String savePath = FOLDER_PATH + "/" + split[split.length - 1];

        boolean writeError = false;
        try {
            _updateListener.beginUpdate();
            byte[] fileReader = new byte[1024];

            outputStream = new FileOutputStream(new File(savePath));

            long fileSize = response.body().contentLength();
            long fileSizeDownloaded = 0;

            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
                // Example: 10,240 of 40,960 bytes gives 0.25, reported as 25.
                float f = (float) fileSizeDownloaded / fileSize;
                _updateListener.updateProgress((int) (f * 100));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            writeError = true;
        } finally {
            // Both streams are closed whether or not the copy failed; a close error is only
            // logged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On a write error extraction is skipped and failUpdate is reported.
        if (writeError) {
            updateFail();
            return;
        }
        boolean zipError = false;
        try {
            ZipFile zip4j = new ZipFile(savePath);
            zip4j.extractAll(FOLDER_PATH);
        } catch (ZipException e) {
            e.printStackTrace();
            zipError = true;
        }
        if (zipError) {
            zipFail();
        } else {
            _versionManager.setLocalVersion(_versionManager.getLatestVersion());
            _updateListener.finishUpdate();
            // The archive is deleted only after a successful extraction; on failure it stays on
            // disk.
            File file = new File(savePath);
            file.delete();
        }

    }

    public static String getFileDirByUrl(String url) {
        return url.substring(0, url.lastIndexOf('/') + 1)
                .replaceFirst("://", "/")
                .replace(":", "#0A");
    }

    /**
     * 本地资源版本在服务器列表中则结束，否则请求补丁信息
     *
     * @param fromServer
     */
    public void updateGameVersion(String fromServer) {
        // Matches against the persisted local resource version, reread from preferences on every
        // comparison; a parse error is only logged and falls through to the patch request.
        try {
            JSONArray allUpdateVerArray = new JSONArray(fromServer);
            for (int i = 0; i < allUpdateVerArray.length(); ++i) {
                //若一样则结束
                if (allUpdateVerArray.getString(i).equals(_versionManager.getLocalVersion())) {
                    requestFail();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGameVersionPatch(VerConstants.PATCH_URL);
    }

    private void updateFail() {
        _updateListener.failUpdate();
    }

    /**
     * Reported for network errors, parse errors and every outcome where no update applies.
     */
    private void requestFail() {
        _updateListener.failRequest();
    }

    /**
     * Finishes the activity, then kills the process and exits the VM, so nothing after this call
     * in the caller can be relied on.
     */
    private void cancelUpdate() {
        _activity.finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Extraction failures go to the Zip4j listener, not to UpdateListener.failUpdate.
     */
    private void zipFail() {
        _zip4jProgressListener.failZip();
    }
}
