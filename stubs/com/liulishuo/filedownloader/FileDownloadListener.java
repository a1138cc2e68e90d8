// Small replacement for FileDownloader (com.liulishuo.filedownloader), whose AAR downloads in a bound service this
// host does not run: the callbacks of a download, all on the main thread but blockComplete.
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes);

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void blockComplete(BaseDownloadTask task);

    protected abstract void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes);

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    protected abstract void error(BaseDownloadTask task, Throwable e);

    protected abstract void warn(BaseDownloadTask task);
}
