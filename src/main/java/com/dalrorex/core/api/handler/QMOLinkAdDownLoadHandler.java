/*
 * Download callbacks: a float progress value, success with no data, or failure as a FailError.
 */
package com.dalrorex.core.api.handler;

import com.dalrorex.core.api.error.FailError;

public interface QMOLinkAdDownLoadHandler {

    void onProgress(float progress);

    void onSuccess();

    void onFail(FailError error);

}
