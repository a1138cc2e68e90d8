// Small replacement for FileDownloader (com.liulishuo.filedownloader), whose AAR downloads in a bound service this
// host does not run: creates the tasks, which download through okhttp3.
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {
    private static final FileDownloader impl = new FileDownloader();

    public static void setup(Context context) {
    }

    public static FileDownloader getImpl() {
        return impl;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
