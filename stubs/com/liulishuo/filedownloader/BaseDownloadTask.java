// Small replacement for FileDownloader (com.liulishuo.filedownloader), whose AAR downloads in a bound service this
// host does not run: one download of a URL to a file through okhttp3 on its own thread, retried as set, with the
// listener's callbacks in FileDownloader's order (pending, connected, progress..., blockComplete, completed; or error).
// A client is built per download, so each takes the JVM's proxy and trust settings of its time.
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaseDownloadTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private String path;
    private int autoRetryTimes;
    private FileDownloadListener listener;
    private volatile long soFar, total;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setAutoRetryTimes(int times) {
        autoRetryTimes = times;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public long getLargeFileSoFarBytes() {
        return soFar;
    }

    public long getLargeFileTotalBytes() {
        return total;
    }

    public int start() {
        main.post(() -> listener.pending(this, 0, 0));
        new Thread(() -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    download();
                    listener.blockComplete(this);
                    main.post(() -> listener.completed(this));
                    return;
                } catch (IOException e) {
                    if (attempt >= autoRetryTimes) {
                        main.post(() -> listener.error(this, e));
                        return;
                    }
                    int retrying = attempt + 1;
                    main.post(() -> listener.retry(this, e, retrying, (int) soFar));
                }
            }
        }).start();
        return url.hashCode();
    }

    private void download() throws IOException {
        soFar = 0;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            total = response.body().contentLength();
            main.post(() -> listener.connected(this, response.header("ETag"), false, 0, (int) total));
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(path))) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    int so = (int) soFar, to = (int) total;
                    main.post(() -> listener.progress(this, so, to));
                }
            }
        }
    }
}
