// Stand-in for the TopOn ad SDK (com.anythink): no ad network is reached; the answer of the device detection.
package com.anythink.core.api;

public interface ATDetectionResultCallback {
    void onSucess(String did);

    void onError(String error);
}
