/*
 * Callbacks for an extraction's start, percentage progress, completion and failure.
 */
package com.norrovio.xny.version;

public interface Zip4jProgressListener {
    public void startZip();
    public void zipProgress(int progress);
    public void finishZip();
    public void failZip();
}
